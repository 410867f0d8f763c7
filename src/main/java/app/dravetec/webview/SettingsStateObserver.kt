/*
 * Handles each settings request result for a SplashFragment. On success it replaces the cached
 * settings JSON, clears and reloads SettingsManager, and, when the user has no chosen locale,
 * applies the API's default language before calling checkForUpdate. On failure, an invalid master
 * token triggers a new token fetch. Any other failure continues with cached settings if there are
 * some, or shows an error alert if there are none. Any other kind of result shows a short
 * snackbar.
 */
package app.dravetec.webview

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import network.ApiResult
import network.SettingsManager
import app.dravetec.android.MainActivity
import app.dravetec.android.network.response.settingsResponse.SettingsResponse
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import dialog.ErrorDialogListener
import logging.AppLogger
import prefs.PreferenceStore

class SettingsStateObserver(val fragment: SplashFragment) : Observer<ApiResult<SettingsResponse?>?> {

    override fun onChanged(apiResult: ApiResult<SettingsResponse?>?) {
        if (apiResult is ApiResult.Success) {
            PreferenceStore.remove(fragment.requireContext(), "settingsData")
            // The manager is created on demand, and its data is cleared before the new JSON is
            // cached.
            if (SettingsManager.instance == null) SettingsManager.instance = SettingsManager()
            SettingsManager.instance!!.setData(null)
            val jsonString: String = Gson().toJson(apiResult.value)
            PreferenceStore.put(fragment.requireContext(), jsonString, "settingsData")

            val lang: String = PreferenceStore.get(fragment.requireContext(), "langLocal")
            // Reloads settings from the freshly written cache through the same manager; the result
            // is null-safe if loading fails.
            val settingsResponse: SettingsResponse? = (if (SettingsManager.instance == null) SettingsManager().let {
                SettingsManager.instance = it
                it
            } else SettingsManager.instance)?.loadSettings(fragment.requireContext())

            // An empty or "0" langLocal means the user never confirmed a language, so the API
            // default decides.
            if (lang.isEmpty() || lang == "0") {
                try {
                    if (settingsResponse?.general1 != null && settingsResponse.general1?.default_language != null) { // API default
                        // Only the part before the first underscore is kept: "en_US" becomes "en".
                        val defLang: String = settingsResponse.general1!!.default_language!!.split("_")[0]
                        val savedDefLang: String = PreferenceStore.get(fragment.requireContext(), "defaultLang")
                        // Stored defaults are rewritten only on the first run or when the API
                        // default changes, for example saved "en" against API "fr"; applyLanguage
                        // below still runs every time.
                        if (savedDefLang == "0" || defLang != savedDefLang) {
                            AppLogger.log("CustomApp", "Default Language set -- $defLang")
                            PreferenceStore.remove(fragment.requireContext(), "defaultLang")
                            PreferenceStore.remove(fragment.requireContext(), "defLanguageName")
                            PreferenceStore.put(fragment.requireContext(), defLang, "defaultLang")
                            val defLanguageName = fragment.saveDefaultLanguageName()
                            if (defLanguageName.isNotEmpty()) {
                                PreferenceStore.put(fragment.requireContext(), defLanguageName, "defLanguageName")
                            }
                        }

                        (fragment.requireActivity() as MainActivity).applyLanguage(defLang)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                AppLogger.log("CustomApp", "Language set")
            }
            fragment.checkForUpdate()
        } else if (apiResult is ApiResult.Failure) {
            // Invalid master token
            if (apiResult.errorCode == 419 &&
                apiResult.errorBody?.message.toString().equals("Unauthenticated. Invalid Master token.", ignoreCase = true)) {
                // Returns early, so neither the alert nor checkForUpdate runs for this result.
                fragment.viewModel.fetchToken()
                return
            }
            // "0" or an empty value means no earlier successful settings response has been cached.
            val settings: String = fragment.requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getString("settingsData", "0").toString()
            if (settings == "0" || settings.isEmpty()) {
                val activity = fragment.requireActivity()
                AlertDialog.Builder(activity)
                    .setMessage("Please try again later!")
                    .setPositiveButton("OK", ErrorDialogListener(activity))
                    .create()
                    .show()
            } else {
                fragment.checkForUpdate()
            }
        } else {
            fragment.requireActivity()
            // A null view means the fragment has no layout, and then no message is shown.
            val view = fragment.view
            if (view != null) {
                Snackbar.make(view, "Please try again later!", Snackbar.LENGTH_SHORT).show()
            }
        }
    }
}
