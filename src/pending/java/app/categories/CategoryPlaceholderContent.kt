/*
 * Restart lambda that re-runs AMSCategoryComposeView.emptyState with the captured view, icon
 * drawable and retry flag, passing the stored flags with bit 1 set; the changed argument is
 * ignored.
 */
package app.categories

import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView
import kotlin.jvm.functions.Function2
import androidx.compose.runtime.Composer

/** Recomposes the empty-state placeholder of the view. */
class CategoryPlaceholderContent(
    private val view: AMSCategoryComposeView,
    private val iconRes: Int,
    private val showRetry: Boolean,
    private val flags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        AMSCategoryComposeView.emptyState(view, iconRes, showRetry, composer, flags or 1)
    }
}
