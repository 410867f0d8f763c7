package app.webview

import android.view.ViewTreeObserver
import com.appmysite.baselibrary.webview.AMSWebView

/** Lets the web view be pulled to refresh only while its page is scrolled to the top. */
class ScrollChangeListener(private val webView: AMSWebView) : ViewTreeObserver.OnScrollChangedListener {
    override fun onScrollChanged() {
        // Runs on every scroll, so it turns off when scrollY leaves 0 and back on once it returns
        // to 0.
        webView.o.isEnabled = webView.m.scrollY == 0
    }
}
