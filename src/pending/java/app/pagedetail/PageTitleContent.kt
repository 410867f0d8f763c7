/*
 * Shows the page title as a single Text inside a column whose modifier starts from a shared base
 * and uses the view's content padding values. The title is styled with titleTextStyle. The
 * horizontal alignment given at construction is applied to the Text itself through
 * HorizontalAlignElement, while the column keeps Alignment.Start for other children. The column
 * node is created on first composition and reused on recomposition, and its measure policy,
 * composition locals and key hash are set through the same sequence used in PageDetailContent.
 */
package app.pagedetail

import androidx.compose.foundation.layout.HorizontalAlignElement
import com.appmysite.baselibrary.custompages.AMSPageDetailView
import kotlin.jvm.internal.Lambda
import l0.t0_2
import androidx.compose.foundation.layout.Arrangement
import r0.j3_2
import r0.o2_2
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.material.Text

class PageTitleContent(
    val pageView: AMSPageDetailView,
    val title: String,
    alignment: BiasAlignment.Horizontal,
) : Lambda<Any>(2), Function2<Any, Any, Any> {
    /**
     * The BiasAlignment.Horizontal is stored through its Alignment.Horizontal supertype and used
     * only when building HorizontalAlignElement below.
     */
    val alignment: Alignment.Horizontal = alignment

    override fun invoke(p1: Any, p2: Any): Any {
        val c = p1 as Composer
        val changed = (p2 as Number).toInt()
        if ((changed and 0xb) == 2 && c.skipping) {
            c.skipToGroupEnd()
        } else {
            val fillModifier = androidx.compose.foundation.layout.f_2.a
            // The values are contentPaddingStart, 0, contentPaddingEnd and contentPaddingBottom.
            // They match the other page blocks, so the title lines up with the body.
            val paddedModifier = androidx.compose.foundation.layout.e_2.f(
                fillModifier, pageView.contentPaddingStart, 0f, pageView.contentPaddingEnd, pageView.contentPaddingBottom
            )
            c.startReplaceableGroup(-483455358)
            // The column itself is Top and Start. Any other horizontal placement comes only from
            // the Text's own alignment element.
            val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, c)
            c.startReplaceableGroup(-1323940314)
            val columnKeyHash: Int = c.compoundKeyHash
            val compositionLocalMap = c.currentCompositionLocalMap
            val nodeFactory = y1.e_2.a_2.b_4
            val skippableContent = w1.r_2.a(paddedModifier)
            if (c.applier !is Applier<*>) {
                ah.b_2.v()
            }
            c.startReusableNode()
            if (c.inserting) {
                c.createNode(nodeFactory)
            } else {
                c.useNode()
            }
            j3_2.b(c, measurePolicy, y1.e_2.a_2.e)
            j3_2.b(c, compositionLocalMap, y1.e_2.a_2.d_4)
            val setCompositeKeyHash = y1.e_2.a_2.f
            // The key hash is written only on insert or when the stored value differs from
            // columnKeyHash.
            if (c.inserting || c.rememberedValue() != columnKeyHash) {
                n8.k_2.a(columnKeyHash, c, columnKeyHash, setCompositeKeyHash)
            }
            skippableContent.e(o2_2<Any>(c), c, 0)
            c.startReplaceableGroup(2058660585)
            // HorizontalAlignElement(alignment) moves the title within the column's width
            // according to the bias given at construction.
            Text(
                title, HorizontalAlignElement(this.alignment), 0L, 0L, null, null, null, 0L,
                null, null, 0L, 0, false, 0, 0, null, pageView.titleTextStyle, c, 0, 0, 65532
            )
            // This comes after the Text and is the last step, so the title is emitted before the
            // column's structure is closed.
            t0_2.b(c)
        }
        return Unit
    }
}
