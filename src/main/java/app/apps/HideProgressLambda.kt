package app.apps

import com.appmysite.baselibrary.myapp.AMSMyAppsView
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

class HideProgressLambda(val view: AMSMyAppsView) : Function1<CombinedLoadStates, Unit> {
    override fun invoke(it: CombinedLoadStates) {
        if (it.refresh != LoadState.Loading) {
            view.progressBar.setVisibility(8)
        }
    }
}
