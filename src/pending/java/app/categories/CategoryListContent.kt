/*
 * Restart lambda that re-runs AMSCategoryComposeView.categoryGrid with the captured view, items
 * and configuration value, passing the stored flags with bit 1 set; the changed argument is
 * ignored.
 */
package app.categories

import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView
import kotlin.jvm.functions.Function2
import app.pagedetail.PageItem
import androidx.compose.runtime.Composer

/** Recomposes the category grid of the view. */
class CategoryListContent(
    private val view: AMSCategoryComposeView,
    private val items: List<PageItem>,
    private val value: AMSCategoryValue,
    private val flags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        AMSCategoryComposeView.categoryGrid(view, items, value, composer, flags or 1)
    }
}
