/*
 * Application subclass that opens the MY_NEW_PREFERENCES store at startup and keeps it in prefs
 * for other code.
 */
package app.dravetec.android

import android.app.Application
import android.content.SharedPreferences

open class MainApplication : Application() {
    /**
     * Usable only once onCreate has run.
     */
    lateinit var prefs: SharedPreferences
    final override fun onCreate() {
        super.onCreate()
        prefs = applicationContext.getSharedPreferences("MY_NEW_PREFERENCES", MODE_PRIVATE)
        prefs.getString("AMS_CLIENT_ID", "")
        prefs.getString("AMS_CLIENT_SECRET", "")
    }
}
