/*
 * Sets the shared loading state to true, then calls onRetry on the view's listener when one is
 * set.
 */
package app.post.list

import com.appmysite.baselibrary.custompost.AMSPostListComposeView

import androidx.compose.runtime.MutableState

class LoadMoreClickAction(
    private val view: AMSPostListComposeView,
    private val loading: MutableState<Boolean>
): Function0<Unit>  {
    override fun invoke() {
        loading.value = true
        view.listener?.onRetry()
    }
}
