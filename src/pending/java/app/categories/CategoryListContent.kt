package app.categories

import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView
import kotlin.jvm.functions.Function2
import app.pagedetail.PageItem

/** Recomposes the category grid of the view. */
class CategoryListContent(
    private val view: AMSCategoryComposeView,
    private val items: List<PageItem>,
    private val value: AMSCategoryValue,
    private val flags: Int
) : Function2<r0.j_2, Int, Unit> {
    override fun invoke(composer: r0.j_2, changed: Int) {
        AMSCategoryComposeView.categoryGrid(view, items, value, composer, flags or 1)
    }
}
