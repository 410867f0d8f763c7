/*
 * Fills a LazyColumn with one row per entry of listView.list, not the paged items. Each row is
 * drawn by PageListRowContent with the two shared modifier refs.
 */
package app.pagedetail

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import com.appmysite.baselibrary.custompages.AMSPageListComposeView
import kotlin.jvm.internal.Ref

class PageListColumnContent(
    private val listView: AMSPageListComposeView,
    private val topModifier: Ref.ObjectRef<Modifier>,
    private val bottomModifier: Ref.ObjectRef<Modifier>,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyColumn: LazyListScope) {
        // Key and content type are null, so rows are identified by position; an empty list gives
        // no rows.
        lazyColumn.items(
            listView.list.size,
            null,
            { null },
            composableLambdaInstance(
                1640482166,
                true,
                PageListRowContent(listView, topModifier, bottomModifier),
            )
        )
    }
}
