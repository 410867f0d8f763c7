/*
 * Declares the paged rows and reports the paging load state to the list view's listener. The load
 * state is acted on only when neither refresh nor append is loading. An error in either calls
 * onLoadError. Otherwise a finished refresh calls onLoadComplete, and with zero items it replaces
 * the whole compose content with NoPostContent.
 */
package app.pagedetail

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import app.logging.AppLogger
import com.appmysite.baselibrary.custompages.AMSPageListComposeView
import kotlin.jvm.internal.Ref

class PageListItemsContent(
    private val pagingItems: LazyPagingItems<PageItem>,
    private val listView: AMSPageListComposeView,
    private val modifier: Ref.ObjectRef<Modifier>,
    private val footerModifier: Ref.ObjectRef<Modifier>,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.items(
            pagingItems.itemCount,
            null,
            { null },
            composableLambdaInstance(
                1750184794,
                true,
                PageItemContent(pagingItems, listView, modifier, footerModifier),
            )
        )
        val loadState = pagingItems.loadState
        // Example: refresh NotLoading with append Error counts as an error, not as completion;
        // refresh Loading skips both branches.
        if (loadState.refresh !is LoadState.Loading && loadState.append !is LoadState.Loading) {
            if (loadState.refresh is LoadState.Error || loadState.append is LoadState.Error) {
                listView.pageListListener?.onLoadError()
                AppLogger.log("Base Library", "Inside Load State Error")
            } else if (loadState.refresh is LoadState.NotLoading) {
                listView.pageListListener?.onLoadComplete()
                if (pagingItems.itemCount <= 0) {
                    // This replaces the view's entire content, not just this list, so the list
                    // stays hidden until something sets content again, as PageListRefreshAction
                    // does.
                    listView.composeView!!.setContent(composableLambdaInstance(834656960, true, NoPostContent(listView)))
                }
            }
        }
    }
}
