/*
 * Item body for the paged LazyColumn: it draws the row at index through the list view's
 * pageItemRow, passing both shared modifier refs.
 */
package app.pagedetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.paging.compose.LazyPagingItems
import com.appmysite.baselibrary.custompages.AMSPageListComposeView
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Ref

class PageItemContent(
    private val pagingItems: LazyPagingItems<PageItem>,
    private val listView: AMSPageListComposeView,
    private val modifier: Ref.ObjectRef<Modifier>,
    private val footerModifier: Ref.ObjectRef<Modifier>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(items: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var finalChanged = changed
        // When the caller leaves the bits under 0x70 clear, they are filled from
        // composer.changed(index), so the skip test below reflects whether the index changed.
        if ((changed and 0x70) == 0) {
            finalChanged = changed or if (composer.changed(index)) 0x20 else 0x10
        }
        if ((finalChanged and 0x2d1) == 0x90 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // An unloaded slot yields null and is drawn as an empty PageItem; indexing
            // LazyPagingItems can also start loading more pages.
            val item = pagingItems[index] ?: PageItem()
            listView.pageItemRow(item, modifier.element, footerModifier.element, composer, 0x1008)
        }
    }
}
