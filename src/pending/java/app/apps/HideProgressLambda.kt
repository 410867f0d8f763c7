package app.apps

import com.appmysite.baselibrary.myapp.AMSMyAppsView
import m4.k0_2
import m4.p_2

class HideProgressLambda(val view: AMSMyAppsView) : Function1<p_2, Unit> {
    override fun invoke(it: p_2) {
        if (it.a != k0_2.b_2.b) {
            view.progressBar.setVisibility(8)
        }
    }
}
