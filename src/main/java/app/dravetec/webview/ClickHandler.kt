/*
 * Handles two kinds of click, chosen by the integer type. With type 0, the held object must be a
 * GettingStartedFragment. The handler reads the device's ANDROID_ID, opens a sign-in URL carrying
 * it in a Custom Tab, and on Android O and later starts LoginService as a foreground service. With
 * any other type, the object must be an AMSWebViewTitleBar, and the handler forwards a CLOSE
 * left-button click to its listener. Both casts run before their try blocks, so an object of the
 * wrong class throws out of onClick.
 */
package app.dravetec.webview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import app.dravetec.android.services.LoginService
import app.dravetec.android.ui.activities.AuthActivity
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSWebViewTitleBar
import network.AppConstants
import logging.AppLogger

/**
 * fragment is typed Any, so the caller must pair type 0 with a GettingStartedFragment and every
 * other value with an AMSWebViewTitleBar.
 */
class ClickHandler(private val fragment: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                fragment as GettingStartedFragment
                try {
                    val deviceId = Settings.Secure.getString(
                        fragment.requireActivity().getContentResolver(),
                        Settings.Secure.ANDROID_ID
                    )
                    // The ID is appended as is, with no URL encoding.
                    val url = AppConstants.baseUrl + "sign-in?deviceid=" + deviceId
                    // Open the Chrome Custom Tab with the URL
                    val customTabsIntent =
                        CustomTabsIntent.Builder().build() // custom tabs configurations
                    customTabsIntent.launchUrl(
                        fragment.requireContext(),
                        Uri.parse(url)
                    )
                    AppLogger.log("Custom", "------UDID-----$deviceId")
                    // The host activity must be an AuthActivity; a failed cast lands in the catch
                    // below.
                    val context: Context = (fragment.requireActivity() as AuthActivity)
                    val intent = Intent(context, LoginService::class.java)
                    // Below API 26 no service is started at all.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        context.startForegroundService(intent)
                    }
                } catch (e: Exception) {
                    // If launchUrl throws, the service start that follows is skipped and the error
                    // is only printed.
                    e.printStackTrace()
                }
            }
            else -> {
                fragment as AMSWebViewTitleBar
                try {
                    val listener = fragment.listener
                    // A null listener makes the click a no-op.
                    listener?.onLeftButtonClick(AMSTitleBar.LeftButton.CLOSE)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
