package app.post.list

import com.appmysite.baselibrary.custompost.AMSPostListComposeView

import r0.h1_2

class LoadMoreClickAction(
    private val view: AMSPostListComposeView,
    private val loading: h1_2<Boolean>
): Function0<Unit>  {
    override fun invoke() {
        AMSPostListComposeView.stateFlags
        loading.value = true
        view.listener?.onRetry()
    }
}
