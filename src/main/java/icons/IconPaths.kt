package icons

import android.content.Context
import network.AppConstants
import prefs.PreferenceStore

// Icon folders (from the settings), the client credentials, screen tracking.
object IconPaths {
    /**
     * Null until the settings set them, so readers must handle null.
     */
    var light: String? = null
    var bold: String? = null
    var regular: String? = null
    var flaticon: String? = null

    // The icon folders come from the settings (HomeActivity); none depends on the environment.
    fun init(environment: String) {}

    /**
     * Updates AppConstants and PreferenceStore together, so the two hold the same credentials.
     */
    fun saveClientCredentials(ctx: Context, clientId: String, clientSecret: String) {
        AppConstants.clientId = clientId
        AppConstants.clientSecret = clientSecret
        PreferenceStore.put(ctx, clientId, "client_id")
        PreferenceStore.put(ctx, clientSecret, "client_secret")
    }

    // No analytics in this build.
    fun trackScreen(name: String) {}
}
