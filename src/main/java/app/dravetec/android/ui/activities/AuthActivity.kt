package app.dravetec.android.ui.activities

import android.app.ActivityManager
import android.content.Intent
import android.os.Build
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction

import app.dravetec.android.R
import app.dravetec.android.services.LoginService

import app.dravetec.webview.GettingStartedFragment
import app.dravetec.webview.MyAppsFragment

class AuthActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth)
        var fromStartUp = true
        val extras = intent.extras
        if (extras != null) {
            try {
                if (extras.containsKey("FromStartUp")) {
                    fromStartUp = extras.getBoolean("FromStartUp")
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        if (savedInstanceState != null) return // the fragment manager restores the screen
        val ft: FragmentTransaction = supportFragmentManager.beginTransaction()
        if (fromStartUp) {
            ft.add(R.id.container, GettingStartedFragment())
        } else {
            ft.replace(R.id.container, MyAppsFragment())
        }
        ft.commit()
    }

    override fun onDestroy() {
        val intent = Intent(this, LoginService::class.java)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
            for (
            // iterating through the service information
            serviceInfo in manager.getRunningServices(
                Int.MAX_VALUE
            )
            ) {
                if (LoginService::class.java.name == serviceInfo.service.className) {
                    stopService(intent)
                    break
                }
            }
        }
        super.onDestroy()
    }
}
