package app.categories

import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView
import d0.n0_2
import kotlin.jvm.functions.Function1
import app.pagedetail.PageItem
import androidx.compose.ui.text.TextStyle

/** Fills the category grid with one cell per item. */
class CategoryGridContent(
    private val items: List<PageItem>,
    private val view: AMSCategoryComposeView,
    private val size: Int,
    private val textStyle: TextStyle
) : Function1<n0_2, Unit> {

    override fun invoke(state: n0_2) {
        val items = this.items
        val count = items.size
        val itemContent = CategoryItemContent2(items, view, size, textStyle)
        n0_2.d(state, count, z0.a_2(2022318209, itemContent, true))
    }
}
