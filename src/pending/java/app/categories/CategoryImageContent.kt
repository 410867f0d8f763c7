package app.categories

import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView
import kotlin.jvm.functions.Function2
import app.pagedetail.PageItem

/** Recomposes a single category item of the view. */
class CategoryImageContent(
    private val view: AMSCategoryComposeView,
    private val item: PageItem,
    private val modifier: d1.f_2,
    private val flags: Int
) : Function2<r0.j_2, Int, Unit> {
    override fun invoke(composer: r0.j_2, changed: Int) {
        AMSCategoryComposeView.categoryItem(view, item, modifier, composer, flags or 1)
    }
}
