/*
 * Lays out each section as its own row, in list order, for use as FlowRow content in
 * PageDetailContent. Each row holds a clickable title and, except after the last section, a thin
 * vertical divider. The title is the section's url with HTML tags parsed to plain text; clicking
 * it calls PageSectionClickHandler, which opens the section with flag true. Colors and the text
 * style come from the AMSPageDetailView. Every row repeats the full node-creation sequence inside
 * its own groups.
 */
package app.pagedetail

import android.text.Html
import androidx.fragment.app.d1_2
import app.sort.Node
import androidx.compose.foundation.layout.Arrangement
import com.appmysite.baselibrary.custompages.AMSPageDetailView
import java.util.ArrayList
import kotlin.jvm.internal.Lambda
import androidx.compose.foundation.layout.rowMeasurePolicy
import l0.t0_2
import androidx.compose.material.Divider
import r0.j3_2
import r0.o2_2
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

class PageSectionList(
    val pageView: AMSPageDetailView,
    val sections: ArrayList<Node>,
) : Lambda<Any>(2), Function2<Any, Any, Any> {
    override fun invoke(p1: Any, p2: Any): Any {
        val c = p1 as Composer
        val changed = (p2 as Number).toInt()
        if ((changed and 0xb) == 2 && c.skipping) {
            c.skipToGroupEnd()
        } else {
            // The index is tracked only to leave out the divider after the last section.
            for ((index, node) in sections.withIndex()) {
                val verticalAlignment = Alignment.CenterVertically
                c.startReplaceableGroup(693286680)
                val modifier = Modifier
                val rowPolicy = rowMeasurePolicy(Arrangement.Start, verticalAlignment, c)
                c.startReplaceableGroup(-1323940314)
                val rowKeyHash: Int = c.compoundKeyHash
                val compositionLocalMap = c.currentCompositionLocalMap
                val nodeFactory = y1.e_2.a_2.b_4
                val rowContent = w1.r_2.a(modifier)
                // The variable is reset on each iteration, so a section with a null url never
                // shows the previous section's title.
                var parsedTitle: String? = null
                if (c.applier !is Applier<*>) {
                    ah.b_2.v()
                }
                c.startReusableNode()
                // On first composition each row gets a new node; later passes reuse the node at
                // the same position.
                if (c.inserting) {
                    c.createNode(nodeFactory)
                } else {
                    c.useNode()
                }
                j3_2.b(c, rowPolicy, y1.e_2.a_2.e)
                j3_2.b(c, compositionLocalMap, y1.e_2.a_2.d_4)
                val setCompositeKeyHash = y1.e_2.a_2.f
                if (c.inserting || c.rememberedValue() != rowKeyHash) {
                    n8.k_2.a(rowKeyHash, c, rowKeyHash, setCompositeKeyHash)
                }
                d1_2.i(0, rowContent, o2_2<Any>(c), c, 2058660585)
                // The shown text comes from url, not title. HTML is parsed with
                // FROM_HTML_MODE_LEGACY and turned back into a String, so tags are dropped and
                // entities are decoded.
                val rawTitle = node.url
                if (rawTitle != null) {
                    parsedTitle = Html.fromHtml(rawTitle, Html.FROM_HTML_MODE_LEGACY).toString()
                }
                // A null url becomes an empty string, so Text always gets a non-null value.
                val titleText: String = parsedTitle ?: ""
                val textColor = Color(pageView.sectionTextColor)
                val textStyle = pageView.infoTextStyle
                val backgroundModifier = androidx.compose.foundation.c_2.c(modifier, Color.White)
                val zero = 0f
                val endPadding = 6f
                // The title sits on a white background, built from the values 0, 2, 6, 0. It is
                // left-aligned and ends with an ellipsis when it overflows.
                Text(
                    titleText,
                    androidx.compose.foundation.e_2.c(
                        androidx.compose.foundation.layout.e_2.f(backgroundModifier, zero, 2f, endPadding, zero),
                        PageSectionClickHandler(pageView, node)
                    ),
                    textColor, 0L, null, null, null, 0L,
                    null, TextAlign.Start, 0L, TextOverflow.Ellipsis, false, 0, 0, null, textStyle, c, 0, 48, 62968
                )
                // The divider is left out after the last section. For example, with 3 sections the
                // dividers follow indices 0 and 1 but not 2.
                if (sections.size != index + 1) {
                    Divider(
                        androidx.compose.foundation.layout.f_2.l(
                            androidx.compose.foundation.layout.e_2.f(
                                androidx.compose.foundation.layout.f_2.e(modifier, 15f),
                                endPadding, zero, 12f, zero
                            ),
                            1f
                        ),
                        Color(pageView.dividerColor), 0.0f, 0.0f, c, 6, 12
                    )
                }
                // This runs once per iteration, after the row's content, so every row opened at
                // the top of the loop is matched within the same pass.
                t0_2.b(c)
            }
        }
        return Unit
    }
}
