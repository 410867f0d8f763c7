package app.post.list

import com.appmysite.baselibrary.custompost.AMSPostListComposeView

import m4.p_2

class LoadStateObserver(
    private val view: AMSPostListComposeView
) : Function1<p_2, Unit> {

    override fun invoke(p1: p_2) {
        AMSPostListComposeView.handleLoadState(view, p1)
    }
}
