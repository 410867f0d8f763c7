/*
 * Restart lambda for a single item: calling it re-runs AMSCategoryComposeView.categoryItem with
 * the captured view, item and modifier, and the stored flags with bit 1 set; the incoming changed
 * value is not used.
 */
package app.categories

import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView
import kotlin.jvm.functions.Function2
import app.pagedetail.PageItem
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/** Recomposes a single category item of the view. */
class CategoryImageContent(
    private val view: AMSCategoryComposeView,
    private val item: PageItem,
    private val modifier: Modifier,
    private val flags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        AMSCategoryComposeView.categoryItem(view, item, modifier, composer, flags or 1)
    }
}
