/*
 * Refresh-state callback that hands each CombinedLoadStates update, with its view, to
 * AMSPostListComposeView.handleLoadState.
 */
package app.post.list

import com.appmysite.baselibrary.custompost.AMSPostListComposeView

import androidx.paging.CombinedLoadStates

class RefreshStateObserver(
    private val view: AMSPostListComposeView
) : Function1<CombinedLoadStates, Unit> {

    override fun invoke(loadStates: CombinedLoadStates) {
        AMSPostListComposeView.handleLoadState(view, loadStates)
    }
}
