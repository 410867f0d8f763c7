package app.post.list

import com.appmysite.baselibrary.custompost.AMSPostListComposeView

import r0.j_2

class PostListContentWrapper(
    private val view: AMSPostListComposeView,
    private val pos: Int
) : Function2<j_2, Int, Unit> {

    override fun invoke(p1: j_2, p2: Int) {
        val updatedChanged =
            pos or 1
        AMSPostListComposeView.content(view,p1, updatedChanged)
    }


}
