package app.apps

import com.appmysite.baselibrary.myapp.AMSMyAppsView

// Passes the selected item on to the view's listener
class ItemSelectedLambda(val view: AMSMyAppsView) : Function1<AppItem, Unit> {
    override fun invoke(item: AppItem) {
        // Copying to a local lets the null check and the call use the same value.
        val listener = view.listener
        if (listener != null) {
            listener.onAppSelected(item)
        }
    }
}
