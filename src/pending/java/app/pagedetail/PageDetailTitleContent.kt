/*
 * Draws one page title as a rounded tile filled with the brush; clicking the tile opens the page
 * through the detail view's listener. Padding and text style come from the detail view. The text
 * colour comes from the shared colour reference, read each time the body runs.
 */
package app.pagedetail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.appmysite.baselibrary.custompages.AMSPageDetailView
import kotlin.jvm.internal.Ref

class PageDetailTitleContent(
    private val detailView: AMSPageDetailView,
    private val brush: Brush,
    private val page: PageData,
    private val color: Ref.LongRef,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val paddingEnd = detailView.itemPaddingEnd
            // Padding comes before the background and the click, so both sit inside the item
            // padding. There is no top padding, and the rounded corners are 6dp.
            val clickable = Modifier.padding(detailView.itemPaddingStart, 0.dp, paddingEnd, detailView.itemPaddingBottom)
                .background(brush, RoundedCornerShape(6.dp))
                .clickable(onClick = PageItemClickAction(detailView, page))
            Box(clickable) {
                // A null title shows as an empty string. The 11dp top and bottom text padding sets
                // the tile height. The colour takes color.element as an unsigned 64-bit packed
                // colour value.
                Text(
                    text = page.title ?: "",
                    modifier = Modifier.align(Alignment.Center)
                        .padding(detailView.itemPaddingStart, 11.dp, paddingEnd, 11.dp),
                    color = Color(color.element.toULong()),
                    style = detailView.titleTextStyle,
                )
            }
        }
    }
}
