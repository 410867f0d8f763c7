// The host's part, not the app's: the device's web engine, which Robolectric's WebView lacks. It keeps the
// history of the pages the app loads, reports each load (an address or the app's own HTML) to the app's
// WebViewClient, reads a page (title, texts, the source of an embed) from its server or from that HTML, and
// does what a tap on the page does: a link is followed (the app's WebViewClient asked first), a file input
// opens the app's file chooser, a button asking for the location asks the app's WebChromeClient.
package launcher

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowWebView
import java.net.URI
import java.net.URL

@Implements(WebView::class)
class WebEngine : ShadowWebView() {
    @RealObject private lateinit var view: WebView
    private var data: String? = null
    private val html get() = data ?: url?.let { pages.getOrPut(it) { runCatching { URL(it).readText() }.getOrDefault("") } }.orEmpty()

    @Implementation
    override fun loadUrl(url: String, headers: MutableMap<String, String>?) {
        data = null
        pushEntryToHistory(url)
        super.loadUrl(url, headers)
        loaded()
    }

    @Implementation
    override fun loadDataWithBaseURL(baseUrl: String?, data: String, mimeType: String?, encoding: String?, historyUrl: String?) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
        this.data = data
        loaded()
    }

    @Implementation
    override fun goBack() {
        if (canGoBack()) super.goBack().also { loaded() }
    }

    @Implementation
    override fun goForward() {
        if (canGoForward()) super.goForward().also { loaded() }
    }

    @Implementation
    override fun getTitle(): String = Regex("<title>(.*?)</title>").find(html)?.groupValues?.get(1) ?: super.getTitle()

    private fun loaded() {
        val url = url
        // Both callbacks arrive together after a post, with a null favicon and no load between
        // them, whereas a real WebView calls onPageFinished only once the page has loaded.
        Handler(Looper.getMainLooper()).post {
            webViewClient?.onPageStarted(view, url, null)
            webViewClient?.onPageFinished(view, url)
        }
    }

    /** The page as it shows: its texts and embeds, each with what a tap on it does (null: nothing). */
    fun page(): List<Pair<String, (() -> Unit)?>> =
        Regex("<a href=\"([^\"]*)\">([^<]*)</a>|<input type=\"file\" accept=\"([^\"]*)\">|<button onclick=\"navigator\\.geolocation[^\"]*\">([^<]*)</button>|<(?:iframe|video|source)[^>]* src=\"([^\"]*)\"[^>]*>|<[^>]*>|([^<>]+)")
            .findAll(html.substringAfter("<body>").substringBefore("</body>")).mapNotNull { match ->
                val (href, link, accept, locate, embed, text) = match.destructured
                when {
                    href.isNotEmpty() -> link to { follow(URI(url).resolve(href).toString()) }
                    accept.isNotEmpty() -> "[Choose file]" to { chooseFile(accept) }
                    locate.isNotEmpty() -> locate to { locate() }
                    embed.isNotEmpty() -> "[embed $embed]" to null
                    text.isNotBlank() -> text.trim() to null
                    else -> null
                }
            }.toList()

    private fun follow(target: String) {
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(target)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        if (webViewClient?.shouldOverrideUrlLoading(view, request) != true) view.loadUrl(target)
    }

    private fun chooseFile(accept: String) {
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf(accept)
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType(accept)
        }
        // The chosen files are only printed and never reach the page's file input, as they would
        // in a real WebView.
        webChromeClient?.onShowFileChooser(view, { println("   page: got the files ${it?.toList()}") }, params)
    }

    private fun locate() {
        val origin = Uri.parse(url).run { "$scheme://$authority/" }
        webChromeClient?.onGeolocationPermissionsShowPrompt(origin) { _, allow, _ ->
            println("   page: the location is ${if (allow) "shared" else "refused"}")
        }
    }

    companion object {
        private val pages = HashMap<String, String>()
    }
}
