package app.apps

import com.appmysite.baselibrary.myapp.AMSMyAppsView
import m4.p_2

class LoadStatesLambda(val view: AMSMyAppsView) : Function1<p_2, Unit> {
    override fun invoke(loadStates: p_2) {
        AMSMyAppsView.handleLoadStates(view, loadStates)
    }
}
