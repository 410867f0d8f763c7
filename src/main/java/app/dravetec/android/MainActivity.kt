/*
 * Starts the app's single activity. It sets up error reporting with a mapped environment name,
 * installs the Android 12+ starting theme and splash screen, and applies the saved language before
 * the layout is inflated. It writes the device's Android ID into AppConstants, along with client
 * credentials when the launch intent carries them. It then shows the layout, adds SplashFragment
 * into the container and pads the root view by the system-bar insets.
 */
package app.dravetec.android

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.dravetec.android.base.BaseActivity
import io.sentry.SentryOptions
import io.sentry.Sentry
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.SentryAndroidOptions
import network.AppConstants
import icons.IconPaths
import app.dravetec.webview.SplashFragment

class MainActivity : BaseActivity() {

    companion object {
        /**
         * Its string form "0" is the fallback for langLocal, which applyLanguage reads as no
         * language chosen and replaces with defaultLang.
         */
        const val DEFAULT_INDEX = 0
    }

    /**
     * Assigned only after setContentView in onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var imagesGroup: Group

    @SuppressLint("HardwareIds")
    override fun onCreate(savedInstanceState: Bundle?) {

        // Maps the app environment to the reporting name: "live" becomes "production" and the
        // other listed names stay as they are. Any unlisted value, such as "qa", also passes
        // through unchanged because the variable starts with it.
        var sentryEnv = AppConstants.environment
        when (AppConstants.environment) {
            "dev" -> sentryEnv = "dev"
            "live" -> sentryEnv = "production"
            "test" -> sentryEnv = "test"
            "stage" -> sentryEnv = "stage"
        }
        // The lambda captures sentryEnv as read here, before the intent extras below may replace
        // AppConstants.environment, so events keep the launch-time name.
        SentryAndroid.init(this) { options: SentryAndroidOptions ->
            options.dsn = AppConstants.sentryDsn
            // Add a callback that will be used before the event is sent to Sentry.
            // With this callback, you can modify the event or, when returning null, also discard the event.
            options.beforeSend =
                SentryOptions.BeforeSendCallback { event, _ ->
                    event.environment = sentryEnv
                    event
                }
        }
        Sentry.configureScope { scope -> scope.setTag("environment", sentryEnv) }
        Sentry.configureScope { scope -> scope.setTag("package", packageName) }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            setTheme(R.style.Theme_App_Starting)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                installSplashScreen()
            } else {
                installSplashScreen()
            }
        }
        super.onCreate(savedInstanceState)
        val langPref = getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE)
        // Applied after super.onCreate but before setContentView so the inflated layout resolves
        // its strings with the chosen locale.
        applyLanguage(
            langPref.getString(
                "langLocal", DEFAULT_INDEX.toString()
            ).toString()
        )
        val androidId = Settings.Secure.getString(
            contentResolver, Settings.Secure.ANDROID_ID
        )
        AppConstants.androidId = androidId
        try {
            // If AmsClientSecret or AMSEnvironment is missing, the !! throws and the catch skips
            // the rest, so nothing is saved or changed.
            if (intent != null && intent.extras != null) {
                val bundle = intent.extras
                if (bundle!!.containsKey("AmsClientID")) {
                    val clientId = intent.getStringExtra("AmsClientID")!!
                    val clientSecret = intent.getStringExtra("AmsClientSecret")!!
                    val env = intent.getStringExtra("AMSEnvironment")!!
                    if (clientId.isNotEmpty() and clientSecret.isNotEmpty()) {
                        IconPaths.saveClientCredentials(
                            this,
                            clientId,
                            clientSecret
                        )
                        AppConstants.environment = env
                        AppConstants.amsEnabled = true
                    }
                }
            }
        } catch (e: Exception) {
        }
        setContentView(R.layout.activity_main)
        val imgBg: ImageView = findViewById(R.id.img_background)
        imagesGroup = findViewById(R.id.images_group)

        // Open splash fragment
        supportFragmentManager.beginTransaction()
            .add(R.id.container, SplashFragment(), null)
            .commit()
        try {
            val rootView = findViewById<View>(android.R.id.content).rootView
            // the app's views keep clear of the system bars
            ViewCompat.setOnApplyWindowInsetsListener(rootView) { v, insets ->
                val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
                WindowInsetsCompat.CONSUMED
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
