// Stand-in for the maker's UI library (com.appmysite.baselibrary): a plain page view (title bar whose back
// button goes back, loader, WebView), as the terms screen uses it.
package com.appmysite.baselibrary.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.activity.ComponentActivity
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import listeners.ItemClickListener

class AMSSimpleWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val titleBar = AMSTitleBar(context)
    private val loader = ProgressBar(context).apply { visibility = GONE }
    private val webView = WebView(context)

    init {
        orientation = VERTICAL
        addView(titleBar)
        // the title bar's back button goes back as the device's back button does
        titleBar.listener = object : ItemClickListener {
            override fun onLeftButtonClick(b: AMSTitleBar.LeftButton) {
                (context as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed()
            }
        }
        addView(loader)
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                loader.visibility = GONE
            }
        }
    }

    fun setTitleHeading(title: String) = titleBar.setTitleBarHeading(title)

    fun loadWebUrl(url: String) {
        loader.visibility = VISIBLE
        webView.loadUrl(url)
    }
}
