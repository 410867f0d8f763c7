// Stand-in for the maker's UI library (com.appmysite.baselibrary): the website screen. A header (title bar
// with back/forward arrows, the page's domain), pull-to-refresh, a loader and an AMSBrowser, set up by a
// WebViewConfig and reporting to a WebFragmentCallback.
package com.appmysite.baselibrary.webview

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.GradientBrushes
import app.ui.Placement
import app.webview.WebFragmentCallback
import app.webview.WebViewConfig
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import listeners.ItemClickListener
import model.BarTextColor

class AMSWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** The browser. */
    @JvmField val m = AMSBrowser(context)
    /** The screen's callback. */
    @JvmField var M: WebFragmentCallback? = null
    /** The scroll listener the screen installs while pull-to-refresh is on. */
    @JvmField var R: ViewTreeObserver.OnScrollChangedListener? = null
    /** Pull-to-refresh is on. */
    @JvmField var C = false
    /** The pull-to-refresh container of the browser. */
    @JvmField val o = SwipeRefreshLayout(context)

    val topAdView = LinearLayout(context)
    val bottomAdView = LinearLayout(context)
    val currentUrl: String? get() = m.url

    private var config = WebViewConfig()
    private var loaderUntil = 0L
    private val header = AMSTitleBar(context)
    private val back = header.button { if (m.canGoBack()) m.goBack() }.apply { text = "‹" }
    private val forward = header.button { if (m.canGoForward()) m.goForward() }.apply { text = "›" }
    private val domain = TextView(context).apply { setPadding(48, 0, 0, 8) }
    private val border = View(context)
    private val loader = ProgressBar(context).apply { visibility = GONE }

    init {
        orientation = VERTICAL
        header.addView(back, 1)
        header.addView(forward)
        header.listener = object : ItemClickListener {
            override fun onLeftButtonClick(b: AMSTitleBar.LeftButton) {
                M?.onTitleBarButtonClick(b)
            }
        }
        addView(topAdView)
        addView(header)
        addView(domain)
        addView(border, LayoutParams(LayoutParams.MATCH_PARENT, 1))
        addView(loader, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        o.addView(m)
        o.setOnRefreshListener { m.reload() }
        addView(o, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(bottomAdView)
        m.settings.javaScriptEnabled = true
        m.settings.domStorageEnabled = true
        m.settings.setGeolocationEnabled(true)
        m.webViewClient = Client()
        m.webChromeClient = ChromeClient()
    }

    fun setLeftButton(b: AMSTitleBar.LeftButton) = header.setLeftButton(b)

    fun setConfig(c: WebViewConfig) {
        config = c
        C = c.pullToRefresh
        o.isEnabled = C
        header.visibility = if (c.showAppHeader == "0") GONE else VISIBLE
        back.visibility = if (c.showBackAndForthArrows == "1") VISIBLE else GONE
        forward.visibility = back.visibility
        domain.visibility = if (c.showDomain == "1") VISIBLE else GONE
        if (c.showCustomTitle) header.setTitleBarHeading(c.customTitle)
        header.heading.gravity = if (c.titleAlignment == Placement.CENTER) Gravity.CENTER else Gravity.START
        c.backgroundColor?.let { header.setBackgroundColor(argb(it, Color.WHITE)) }
        c.borderColor?.let { border.setBackgroundColor(argb(it, Color.TRANSPARENT)) }
        c.textColor?.let { header.heading.setTextColor(argb(it, Color.BLACK)) }
        c.iconColor?.let { color -> listOf(header.left, back, forward).forEach { it.setTextColor(argb(color, Color.BLACK)) } }
        val zoom = c.enablePinchToZoom == "1"
        m.settings.setSupportZoom(zoom)
        m.settings.builtInZoomControls = zoom
        m.settings.displayZoomControls = false
        if (c.rememberCookies == "0") CookieManager.getInstance().removeAllCookies(null)
        c.apiCodeVersion?.let { m.settings.userAgentString = m.settings.userAgentString + " " + it }
    }

    /** Turns pull-to-refresh off. */
    fun m() {
        o.isEnabled = false
    }

    fun loadWebUrl(url: String) {
        m.loadUrl(url)
    }

    private fun argb(color: BarTextColor, default: Int): Int =
        color.colors?.firstOrNull()?.let { GradientBrushes.toColor(it).toArgb() } ?: default

    /** Hides the page's header, footer, sidebar and the elements the settings name. */
    private fun hideElements() {
        val selectors = mutableListOf<String>()
        if (config.showWebViewHeader == "0") selectors += "header"
        if (config.showWebViewFooter == "0") selectors += "footer"
        if (config.showWebViewSidebar == "0") selectors += "aside"
        config.hideHtmlElementByClass?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }?.forEach { selectors += ".$it" }
        config.hideHtmlElementById?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }?.forEach { selectors += "#$it" }
        if (selectors.isNotEmpty()) m.evaluateJavascript(
            "document.querySelectorAll('${selectors.joinToString(",")}').forEach(function(e){e.style.display='none'})", null
        )
    }

    private inner class Client : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val url = request.url
            if (url.scheme != "http" && url.scheme != "https") {
                try {
                    context.startActivity(Intent(Intent.ACTION_VIEW, url))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return true
            }
            if (!request.isRedirect && url.host != Uri.parse(view.url ?: "").host) {
                M?.onRedirect(url.toString())
                return true
            }
            return false
        }

        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
            if (config.showLoader) loader.visibility = VISIBLE
            loaderUntil = SystemClock.uptimeMillis() + config.nativeLoaderDuration * 1000L
            M?.onPageStarted()
        }

        override fun onPageFinished(view: WebView, url: String?) {
            o.isRefreshing = false
            postDelayed({ loader.visibility = GONE }, maxOf(0L, loaderUntil - SystemClock.uptimeMillis()))
            if (!config.showCustomTitle) header.setTitleBarHeading(view.title ?: "")
            domain.text = Uri.parse(url ?: "").host
            back.alpha = if (view.canGoBack()) 1f else 0.3f
            forward.alpha = if (view.canGoForward()) 1f else 0.3f
            hideElements()
            M?.onPageReady()
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            if (request.isForMainFrame) M?.onPageError()
        }
    }

    private inner class ChromeClient : WebChromeClient() {
        override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
            val permission = Manifest.permission.ACCESS_FINE_LOCATION
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                callback?.invoke(origin, true, false)
                return
            }
            m.A = origin
            m.B = callback
            (context as? Activity)?.requestPermissions(arrayOf(permission, Manifest.permission.ACCESS_COARSE_LOCATION), 54)
        }

        override fun onShowFileChooser(view: WebView, callback: ValueCallback<Array<Uri>>, params: FileChooserParams): Boolean {
            m.H?.onReceiveValue(null)
            m.H = callback
            M?.startIntentForResult(params.createIntent())
            return true
        }

        override fun onPermissionRequest(request: PermissionRequest) {
            val allowed = request.resources.filter {
                (it == PermissionRequest.RESOURCE_VIDEO_CAPTURE && config.enableCameraPermission) ||
                    (it == PermissionRequest.RESOURCE_AUDIO_CAPTURE && config.enableMicrophonePermission)
            }
            if (allowed.isEmpty()) request.deny() else request.grant(allowed.toTypedArray())
        }

        private var fullScreen: View? = null

        override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
            fullScreen = view
            o.visibility = GONE
            addView(view, indexOfChild(o), LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
            M?.onHideBottomBar()
        }

        override fun onHideCustomView() {
            removeView(fullScreen)
            o.visibility = VISIBLE
            M?.onUpdateBottomBar()
        }

        override fun onCloseWindow(window: WebView?) {
            M?.onPushFragment()
        }
    }
}
