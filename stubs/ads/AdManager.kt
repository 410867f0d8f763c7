// Stand-in for the app's ad helper (the ads SDK can't be had here): the app is unpaid and no ad is shown.
package ads

import android.app.Activity

class AdManager(private val activity: Activity) {
    fun shouldShowAds(): Boolean = false
}
