/*
 * Grid-content lambda: when invoked with a LazyGridScope it adds one lazy item per entry of the
 * list, each drawn by a CategoryItemContent built from the same list, view, placeholder drawable
 * and text style.
 */
package app.categories

import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView
import androidx.compose.foundation.lazy.grid.LazyGridScope
import kotlin.jvm.functions.Function1
import app.pagedetail.PageItem
import androidx.compose.ui.text.TextStyle
import androidx.compose.runtime.internal.composableLambdaInstance

/** Fills the category grid with one cell per item. */
class CategoryGridContent(
    private val items: List<PageItem>,
    private val view: AMSCategoryComposeView,
    private val placeholderRes: Int,
    private val textStyle: TextStyle
) : Function1<LazyGridScope, Unit> {

    override fun invoke(scope: LazyGridScope) {
        val count = items.size
        // One shared content object serves every cell and looks its item up by the index the grid
        // passes in.
        val itemContent = CategoryItemContent(items, view, placeholderRes, textStyle)
        scope.items(count, itemContent = composableLambdaInstance(2022318209, true, itemContent))
    }
}
