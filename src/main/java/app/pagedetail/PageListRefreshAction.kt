/*
 * Pull-to-refresh handler. It marks the list as refreshing and checks for a Wi-Fi or cellular
 * network. With a network it redraws the list and asks the listener to reload; without one it
 * shows the no-internet screen. It then clears the refreshing flag.
 */
package app.pagedetail

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.runtime.MutableState
import logging.AppLogger
import com.appmysite.baselibrary.custompages.AMSPageListComposeView

class PageListRefreshAction(
    private val listView: AMSPageListComposeView,
    private val refreshing: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        refreshing.value = true
        AppLogger.log("Base Library", "refresh")
        refreshing.value = true
        // viewContext, and composeView on the network branch, must be set before a refresh,
        // because both are read with !!.
        val context = listView.viewContext!!
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Only Wi-Fi or cellular transport counts; no active network, no capabilities, or any
        // other transport alone gives false.
        val hasNetwork = connectivityManager.activeNetwork?.let { network ->
            connectivityManager.getNetworkCapabilities(network)?.run {
                hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            }
        } ?: false
        if (hasNetwork) {
            listView.composeView!!.setContent(PageDetailComposables.contentLambda)
            listView.pageListListener?.reload()
        } else {
            listView.showNoInternet()
        }
        // Cleared on both branches before invoke returns; this state drives the pull indicator in
        // PageListRefreshContent.
        refreshing.value = false
    }
}
