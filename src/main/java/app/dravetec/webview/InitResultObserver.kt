/*
 * Picks the next splash step from the init API result. On success, it compares the response's _id
 * and init_updated_at with the settings saved by SettingsManager. If both match, it goes straight
 * to checkForUpdate; otherwise it asks the view model to fetch settings with the current master
 * token. A 419 failure whose message names an invalid master token calls fetchToken instead. Every
 * other failure or result also fetches settings and shows a short Snackbar when the fragment's
 * view exists.
 */
package app.dravetec.webview

import androidx.lifecycle.Observer
import app.dravetec.android.network.response.InitApiResponse
import app.dravetec.android.network.response.settingsResponse.SettingsResponse
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import network.ApiResult
import network.AppConstants
import network.SettingsManager

/**
 * Observer that handles the result of the init API call.
 * It processes the response, checks for app updates, and fetches master token or settings.
 */
class InitResultObserver(private val fragment: SplashFragment) : Observer<ApiResult<*>> {
    override fun onChanged(apiResult: ApiResult<*>) {
        if (apiResult is ApiResult.Success) {
            val gson = Gson()
            // A round trip through Gson turns whatever value type arrived into an InitApiResponse.
            val json: String? = gson.toJson(apiResult.value)
            try {
                if (json != null) {
                    val response = gson.fromJson(
                        json,
                        InitApiResponse::class.java
                    )
                    val savedSettings: SettingsResponse? = SettingsManager.getInstance().loadSettings(fragment.requireContext())
                    // All four fields must be non-null and equal pairwise; e.g. a saved
                    // init_updated_at "A" against a response "B" falls through to fetchSettings.
                    if (savedSettings != null && savedSettings._id != null && savedSettings.init_updated_at != null && response?._id != null && response.init_updated_at != null && savedSettings._id == response._id && savedSettings.init_updated_at == response.init_updated_at
                    ) {
                        fragment.checkForUpdate()
                    } else {
                        val viewModel = fragment.viewModel
                        viewModel.fetchSettings(AppConstants.masterToken)
                    }
                } else {
                    val viewModel = fragment.viewModel
                    viewModel.fetchSettings(AppConstants.masterToken)
                }
            } catch (e: Exception) {
                // A parse or settings-load error still moves on by fetching settings.
                fragment.viewModel.fetchSettings(AppConstants.masterToken)
            }
        } else if (apiResult is ApiResult.Failure) {
            val errorCode = apiResult.errorCode
            if (errorCode != null && errorCode == 419) {
                val errorBody = apiResult.errorBody
                val msg = errorBody?.message ?: ""
                // The message is matched as a substring, ignoring case.
                if (msg.contains("Unauthenticated. Invalid Master token.", ignoreCase = true)) {
                    // This is the only path that refreshes the token instead of fetching settings.
                    val viewModel = fragment.viewModel
                    viewModel.fetchToken()
                    return //Need to call return method to stop further execution
                }
            }
            val viewModel = fragment.viewModel
            viewModel.fetchSettings(AppConstants.masterToken)
            fragment.requireActivity()
            val view = fragment.view
            // After the view is destroyed, view is null and the Snackbar is skipped.
            if (view != null){
                Snackbar.make(view,
                    "Please try again later!",
                    Snackbar.LENGTH_SHORT).show()
            }
        } else {
            val viewModel = fragment.viewModel
            viewModel.fetchSettings(AppConstants.masterToken)
            fragment.requireActivity()
            val view = fragment.view
            if (view != null){
                Snackbar.make(view,
                    "Please try again later!",
                    Snackbar.LENGTH_SHORT).show()
            }
        }
    }
}
