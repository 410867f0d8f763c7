package app.post.list

import com.appmysite.baselibrary.custompost.AMSPostListComposeView

import androidx.compose.runtime.Composer

class PostListContentWrapper(
    private val view: AMSPostListComposeView,
    private val pos: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(p1: Composer, p2: Int) {
        val updatedChanged =
            pos or 1
        AMSPostListComposeView.content(view,p1, updatedChanged)
    }


}
