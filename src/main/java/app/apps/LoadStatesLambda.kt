/*
 * Function object that passes each CombinedLoadStates update to AMSMyAppsView.handleLoadStates,
 * together with the view it was built for.
 */
package app.apps

import com.appmysite.baselibrary.myapp.AMSMyAppsView
import androidx.paging.CombinedLoadStates

class LoadStatesLambda(val view: AMSMyAppsView) : Function1<CombinedLoadStates, Unit> {
    override fun invoke(loadStates: CombinedLoadStates) {
        AMSMyAppsView.handleLoadStates(view, loadStates)
    }
}
