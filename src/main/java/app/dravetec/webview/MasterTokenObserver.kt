/*
 * On success, saves the access_token in the private "CMS_SHARED_PREFERENCES" file under
 * "masterToken" and sets AppConstants.masterToken. It then asks the splash view model to fetch
 * settings with that token. Any failure or other result shows a "Please try again later!" alert
 * whose OK button is handled by ErrorDialogListener.
 */
package app.dravetec.webview

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.dravetec.android.network.response.MasterTokenResponse
import network.ApiResult
import network.AppConstants
import dialog.ErrorDialogListener

/**
 * Observer that handles the master token API response.
 */
class MasterTokenObserver(private val fragment: SplashFragment) : Observer<ApiResult<*>> {
    override fun onChanged(apiResult: ApiResult<*>) {
        if (apiResult is ApiResult.Success) {
            // The value must be a MasterTokenResponse, or the cast throws.
            val masterTokenData = apiResult.value as MasterTokenResponse
            val masterToken = masterTokenData.access_token
            val context = fragment.requireContext()
            val sharedPrefs = context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            sharedPrefs.edit().apply {
                putString("masterToken", masterToken)
                // apply() writes in the background, so the lines below use the value directly
                // rather than reading it back.
                apply()
            }
            // A null access_token throws here, after the null has already been stored, and
            // settings are never fetched.
            AppConstants.masterToken = (apiResult.value as MasterTokenResponse).access_token!!
            val viewModel = fragment.viewModel
            viewModel.fetchSettings((apiResult.value as MasterTokenResponse).access_token!!)
        } else if (apiResult is ApiResult.Failure) {
            val alertDialogBuilder = AlertDialog.Builder(fragment.requireActivity())
            alertDialogBuilder.setMessage("Please try again later!")
            alertDialogBuilder.setPositiveButton("OK", ErrorDialogListener(fragment.requireActivity()))
            val dialog = alertDialogBuilder.create()
            dialog.show()
        } else {
            val alertDialogBuilder = AlertDialog.Builder(fragment.requireActivity())
            alertDialogBuilder.setMessage("Please try again later!")
            alertDialogBuilder.setPositiveButton("OK", ErrorDialogListener(fragment.requireActivity()))
            val dialog = alertDialogBuilder.create()
            dialog.show()
        }
    }
}
