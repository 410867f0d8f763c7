/*
 * Top-level body for the paged list without pull-to-refresh. It builds a full-size column on the
 * list background with 10dp top and bottom padding. Inside is a LazyColumn whose rows and
 * load-state handling come from PageListItemsContent.
 */
package app.pagedetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import com.appmysite.baselibrary.custompages.AMSPageListComposeView
import kotlin.jvm.internal.Ref

class PageListContainerContent(
    private val pagingItems: LazyPagingItems<PageItem>,
    private val listView: AMSPageListComposeView,
    private val modifier: Ref.ObjectRef<Modifier>,
    private val footerModifier: Ref.ObjectRef<Modifier>,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The background is set before the padding, so the list colour also fills the 10dp top
            // and bottom margins.
            val columnModifier = Modifier.background(listView.listBackgroundColor)
                .padding(0.dp, 10.dp, 0.dp, 10.dp)
                .fillMaxSize()
            Column(columnModifier) {
                // The 100dp bottom content padding adds scrollable space after the last row;
                // pagingItems and both modifier refs are passed down unchanged.
                LazyColumn(
                    contentPadding = PaddingValues(0.dp, 0.dp, 0.dp, 100.dp),
                    content = PageListItemsContent(
                        pagingItems,
                        listView,
                        modifier,
                        footerModifier,
                    ),
                )
            }
        }
    }
}
