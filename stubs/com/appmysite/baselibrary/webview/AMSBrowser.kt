// Stand-in for the maker's UI library (com.appmysite.baselibrary): the WebView inside AMSWebView, holding
// the page's pending geolocation request and file-chooser callback until the screen answers them.
package com.appmysite.baselibrary.webview

import android.content.Context
import android.net.Uri
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebView

class AMSBrowser(context: Context) : WebView(context) {
    /** The origin asking for the location, and its callback. */
    @JvmField var A: String? = null
    @JvmField var B: GeolocationPermissions.Callback? = null
    /** The camera-capture path offered to the file chooser (none: the chooser offers files only). */
    @JvmField var G: String? = null
    /** The page's file-chooser callback. */
    @JvmField var H: ValueCallback<Array<Uri>>? = null
}
