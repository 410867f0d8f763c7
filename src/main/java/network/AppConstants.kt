package network

// The app's settings: environment, base URLs of the CMS API, credentials and tokens.
object AppConstants {
    /**
     * These are plain mutable globals, read directly by the screens and the repository.
     */
    var environment: String = "live"
    var androidId: String? = null
    var amsEnabled: Boolean = false

    // Content API (ends in "/api/") and admin API; set by the start (or the tests) before the app runs.
    var baseUrl: String = ""
    var adminBaseUrl: String = ""

    var clientId: String = ""
    var clientSecret: String = ""
    /**
     * masterToken is sent by every content call after the token call; adminToken is written by the
     * sign-in socket.
     */
    var masterToken: String = ""
    var adminToken: String = ""
    var currentLanguage: String = ""

    // Sentry DSN of the app; empty keeps Sentry off (a run on this machine has no Sentry project).
    var sentryDsn: String = ""

    // Pusher server on which the portal sign-in reports the login; set by the start.
    var pusherHost: String = ""
    var pusherWsPort: Int = 80
    var pusherUseTls: Boolean = true

    const val INIT_DATA = "initData"
    val screenName = "Splash"

    /**
     * Always "English", whatever currentLanguage holds.
     */
    fun getDefaultLanguageTitle(): String = "English"
}
