package app.dravetec.android

import android.content.SharedPreferences
import l4.a_2
import l4.b_2

open class MainApplication : b_2() {
    lateinit var prefs: SharedPreferences
    final override fun onCreate() {
        super.onCreate()
        prefs = applicationContext.getSharedPreferences("MY_NEW_PREFERENCES", MODE_PRIVATE)
        prefs.getString("AMS_CLIENT_ID", "")
        prefs.getString("AMS_CLIENT_SECRET", "")
        a_2.d(this)
    }
}
