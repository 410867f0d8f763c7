/*
 * Holds the web view settings as mutable fields and has no methods of its own. Whatever reads the
 * settings writes these fields, and any reader sees the defaults below until then.
 */
package app.webview

import app.ui.Placement
import model.BarTextColor

/** The web view settings of the app ("1"/"0" flags as the settings give them). */
class WebViewConfig {
    /**
     * The string flags stay null until set, so null here means the setting was not given, which is
     * distinct from "1" and "0".
     */
    var showAppHeader: String? = null
    var showWebViewHeader: String? = null
    var showWebViewFooter: String? = null
    var showWebViewSidebar: String? = null
    var hideHtmlElementByClass: String? = null
    var hideHtmlElementById: String? = null
    var showDomain: String? = null
    var showBackAndForthArrows: String? = null
    var showOptionsShortcut: String? = null
    var enablePinchToZoom: String? = null
    var rememberCookies: String? = null
    var customTitle: String = ""
    var apiCodeVersion: String? = null
    var showLoader = true
    var showCustomTitle = false
    var pullToRefresh = false
    var enableCameraPermission = false
    var enableContactsPermission = false
    var enableMicrophonePermission = false
    var enablePhotoPermission = false
    var enableVideoPermission = false
    var configured = false
    var nativeLoaderDuration = 2
    var titleAlignment = Placement.START
    /**
     * The four colours stay null until set.
     */
    var backgroundColor: BarTextColor? = null
    var borderColor: BarTextColor? = null
    var iconColor: BarTextColor? = null
    var textColor: BarTextColor? = null
}
