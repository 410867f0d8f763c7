/*
 * Load-state listener that hides the view's progress bar once refresh is no longer Loading,
 * whether it finished or failed. It never shows the bar again.
 */
package app.apps

import android.view.View
import com.appmysite.baselibrary.myapp.AMSMyAppsView
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

class HideProgressLambda(val view: AMSMyAppsView) : Function1<CombinedLoadStates, Unit> {
    override fun invoke(loadStates: CombinedLoadStates) {
        if (loadStates.refresh != LoadState.Loading) {
            view.progressBar.visibility = View.GONE
        }
    }
}
