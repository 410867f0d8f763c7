/*
 * Inverts the view's grid flag and the separate Compose grid state, then asks the view to update
 * its layout. Each value is inverted on its own, so the two stay equal only if they started equal.
 */
package app.post.list

import com.appmysite.baselibrary.custompost.AMSPostListComposeView

import androidx.compose.runtime.MutableState

class ToggleGridAction(private val view: AMSPostListComposeView, private val gridState: MutableState<Boolean>
): Function0<Unit> {
    override fun invoke() {
        view.setGrid(!view.isGrid)
        gridState.value = !gridState.value
        view.updateLayout()
    }
}
