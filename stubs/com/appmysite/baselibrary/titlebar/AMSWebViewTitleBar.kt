// Stand-in for the maker's UI library (com.appmysite.baselibrary): the web view's title bar, a title bar
// whose left button closes the page.
package com.appmysite.baselibrary.titlebar

import android.content.Context
import android.util.AttributeSet

class AMSWebViewTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AMSTitleBar(context, attrs) {
    init {
        setLeftButton(LeftButton.CLOSE)
    }
}
