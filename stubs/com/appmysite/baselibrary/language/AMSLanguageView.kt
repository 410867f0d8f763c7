// Stand-in for the maker's UI library (com.appmysite.baselibrary): the language screen, a title bar above
// a Compose area that the screen fills with the language list.
package com.appmysite.baselibrary.language

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.compose.ui.platform.ComposeView
import com.appmysite.baselibrary.titlebar.AMSTitleBar

class AMSLanguageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val amsTitleBar = AMSTitleBar(context)
    val amsComposeView = ComposeView(context)

    init {
        orientation = VERTICAL
        addView(amsTitleBar)
        addView(amsComposeView, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }
}
