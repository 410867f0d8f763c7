package app.categories

import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView
import kotlin.jvm.functions.Function2

/** Recomposes the empty-state placeholder of the view. */
class CategoryPlaceholderContent(
    private val view: AMSCategoryComposeView,
    private val iconRes: Int,
    private val showRetry: Boolean,
    private val flags: Int
) : Function2<r0.j_2, Int, Unit> {
    override fun invoke(composer: r0.j_2, changed: Int) {
        AMSCategoryComposeView.emptyState(view, iconRes, showRetry, composer, flags or 1)
    }
}
