package app.post.list

import com.appmysite.baselibrary.custompost.AMSPostListComposeView

import r0.h1_2

class ToggleGridAction(private val view: AMSPostListComposeView, private val gridState: h1_2<Boolean>
): Function0<Unit> {
    override fun invoke() {
        view.setGrid(!view.isGrid)
        gridState.value = !gridState.value
        view.updateLayout()
    }
}
