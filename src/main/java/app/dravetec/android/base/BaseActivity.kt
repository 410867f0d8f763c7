/*
 * Base activity whose applyLanguage switches the app's resources to a locale taken from a language
 * code or a saved default.
 */
package app.dravetec.android.base

import android.content.res.Configuration
import android.content.res.Resources
import android.util.DisplayMetrics
import androidx.appcompat.app.AppCompatActivity
import java.util.Locale

abstract class BaseActivity : AppCompatActivity() {

    fun applyLanguage(language: String) {

        val langPref = getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE)
        val defaultLang = langPref.getString("defaultLang", "0")
        var lang = language
        // Empty or "0" falls back to defaultLang, which is itself "0" when never saved.
        if (language.isEmpty() || language == "0") {
            lang = defaultLang.toString()
        }

        // If the result is still empty or "0", nothing changes. For example, "ar" gives
        // Locale("ar"), becomes the default locale and sets a right-to-left layout direction.
        if ((lang.isNotEmpty()) and (lang != "0")) {
            val locale = Locale(lang)
            val resources: Resources = resources
            val displayMetrics: DisplayMetrics = resources.displayMetrics
            Locale.setDefault(locale)
            val configuration: Configuration = resources.configuration
            configuration.setLayoutDirection(locale)
            configuration.setLocale(locale)
            // Updates the resources in place, so only views inflated afterwards pick up the new
            // locale.
            resources.updateConfiguration(configuration, displayMetrics)
        }
    }
}
