package app.post.list

import com.appmysite.baselibrary.custompost.AMSPostListComposeView

class PostSelectListener(
    private val view: AMSPostListComposeView
) : Function1<PostItem, Unit> {

    override fun invoke(p1: PostItem) {
        view.listener?.onPostClick(p1)
    }
}
