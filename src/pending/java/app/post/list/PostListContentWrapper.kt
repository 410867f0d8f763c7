/*
 * Composable body that draws the view's content with the stored flags, always sets the lowest bit,
 * and does not use the incoming changed value.
 */
package app.post.list

import com.appmysite.baselibrary.custompost.AMSPostListComposeView

import androidx.compose.runtime.Composer

class PostListContentWrapper(
    private val view: AMSPostListComposeView,
    private val flags: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        AMSPostListComposeView.content(view, composer, flags or 1)
    }


}
