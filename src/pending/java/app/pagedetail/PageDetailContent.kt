/*
 * Composes the body of a page detail screen from a PageData inside a column whose modifier uses
 * the view's content padding values. It can emit three optional parts in order: a FlowRow of
 * section links rendered by PageSectionList, the description text, and an info row holding an
 * icon, info text, a dot separator, sub-info text and a featured badge. The AMSPageDetailView
 * supplies every visual setting, such as text styles, colors, paddings and the separator flag. The
 * PageData decides what is shown. Each optional part sits in its own replaceable group, so the
 * slot layout stays stable when fields switch between present and absent.
 */
package app.pagedetail

import androidx.compose.foundation.layout.VerticalAlignElement
import androidx.fragment.app.d1_2
import app.dravetec.android.R
import app.sort.Node
import androidx.compose.foundation.Image
import com.appmysite.baselibrary.custompages.AMSPageDetailView
import java.util.ArrayList
import kotlin.jvm.internal.Lambda
import l0.t0_2
import androidx.compose.foundation.layout.Arrangement
import r0.j3_2
import r0.o2_2
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.ui.GradientBrushes
import coil.compose.rememberAsyncImagePainter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.runtime.internal.composableLambda

class PageDetailContent(
    val pageView: AMSPageDetailView,
    val content: PageData,
) : Lambda<Any>(2), Function2<Any, Any, Any> {
    /**
     * This is the Compose entry point: p1 is the Composer and p2 the changed-bit mask. Both are
     * cast directly, so arguments of any other type throw ClassCastException.
     */
    override fun invoke(p1: Any, p2: Any): Any {
        val composer = p1 as Composer
        val changed = (p2 as Number).toInt()
        // When the masked bits (changed and 0xb) equal 2 and the composer reports skipping, the
        // whole body is skipped and the earlier output is kept.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = Modifier
            val paddingStart = pageView.contentPaddingStart
            val zero = 0f
            // The values are contentPaddingStart, 0, contentPaddingEnd and contentPaddingBottom,
            // in that order. PageDividerLine, the image blocks and PageTitleContent read the same
            // view values.
            val paddedModifier = androidx.compose.foundation.layout.e_2.f(
                modifier, paddingStart, zero, pageView.contentPaddingEnd, pageView.contentPaddingBottom
            )
            // The keys -483455358 and -1323940314 identify the column and its layout node to the
            // composer. Changing them changes the group identity, so those slots stop matching
            // earlier compositions.
            composer.startReplaceableGroup(-483455358)
            val verticalArrangement = Arrangement.Top
            val horizontalAlignment = Alignment.Start
            val columnPolicy = columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer)
            composer.startReplaceableGroup(-1323940314)
            val columnKeyHash: Int = composer.compoundKeyHash
            val compositionLocalMap = composer.currentCompositionLocalMap
            val nodeFactory = y1.e_2.a_2.b_4
            val columnContent = w1.r_2.a(paddedModifier)
            // This check runs before any node is emitted: if the applier is not an Applier, the
            // call below runs before the node is built.
            if (composer.applier !is Applier<*>) {
                ah.b_2.v()
            }
            composer.startReusableNode()
            // On first composition a node is created from nodeFactory. On recomposition the
            // existing node is reused, so the layout node keeps its identity.
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = y1.e_2.a_2.e
            j3_2.b(composer, columnPolicy, setMeasurePolicy)
            val setCompositionLocalMap = y1.e_2.a_2.d_4
            j3_2.b(composer, compositionLocalMap, setCompositionLocalMap)
            val setCompositeKeyHash = y1.e_2.a_2.f
            // The composite key hash is written only on insert or when the remembered value
            // differs, which avoids repeating the update on ordinary recompositions.
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                n8.k_2.a(columnKeyHash, composer, columnKeyHash, setCompositeKeyHash)
            }
            d1_2.i(0, columnContent, o2_2<Any>(composer), composer, 2058660585)
            // A null sections list is treated as empty, so the FlowRow below is not emitted.
            val sections: ArrayList<Node> = content.sections ?: ArrayList()
            // The start/end pairs around each optional block keep the group count fixed whether
            // the block runs or not. This lets recomposition match slots when data appears or
            // disappears.
            composer.startReplaceableGroup(-797553241)
            if (!sections.isEmpty()) {
                // The FlowRow's modifier is built from 0, 0, 0, 10. PageSectionList is wrapped by
                // composableLambda with key -1091357611 and tracking on, so its content is held in
                // its own restartable lambda.
                GradientBrushes.FlowRow(
                    androidx.compose.foundation.layout.e_2.f(modifier, zero, zero, zero, 10f), horizontalAlignment, 1, zero,
                    composableLambda(composer, -1091357611, true, PageSectionList(pageView, sections)),
                    composer, 224694, 0
                )
            }
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(-797550666)
            val description = content.description
            // Null and empty descriptions are both skipped. The text that is shown uses the view's
            // descriptionTextStyle.
            if (!description.isNullOrEmpty()) {
                val descriptionText: String = content.description!!
                val descriptionStyle = pageView.descriptionTextStyle
                Text(
                    descriptionText, androidx.compose.foundation.layout.e_2.f(modifier, zero, zero, zero, zero),
                    0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                    0, null, descriptionStyle, composer, 48, 0, 65532
                )
            }
            composer.endReplaceableGroup()
            // The info row is shown only when there is an icon or some info text.
            if (content.iconUrl != null || !content.infoText.isNullOrEmpty() || !content.subInfoText.isNullOrEmpty()) {
                val rowModifier = androidx.compose.foundation.layout.e_2.f(modifier, zero, 10f, zero, zero)
                // This repeats the column's node-building sequence with a row policy (Start
                // arrangement, Top alignment) and rowModifier, built from 0, 10, 0, 0. It reuses
                // the same nodeFactory and setters.
                composer.startReplaceableGroup(693286680)
                val rowPolicy = rowMeasurePolicy(Arrangement.Start, Alignment.Top, composer)
                composer.startReplaceableGroup(-1323940314)
                val rowKeyHash: Int = composer.compoundKeyHash
                val rowLocalMap = composer.currentCompositionLocalMap
                val rowContent = w1.r_2.a(rowModifier)
                if (composer.applier !is Applier<*>) {
                    ah.b_2.v()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                j3_2.b(composer, rowPolicy, setMeasurePolicy)
                j3_2.b(composer, rowLocalMap, setCompositionLocalMap)
                if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                    n8.k_2.a(rowKeyHash, composer, rowKeyHash, setCompositeKeyHash)
                }
                rowContent.e(o2_2<Any>(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                composer.startReplaceableGroup(-384041267)
                // Any non-null iconUrl, even an empty one, produces an image loaded through Coil's
                // rememberAsyncImagePainter and drawn with CircleShape, followed by an 8 Spacer.
                val iconUrl = content.iconUrl
                if (iconUrl != null) {
                    Image(
                        rememberAsyncImagePainter(iconUrl, composer), null,
                        eb.d_2.G(androidx.compose.foundation.layout.f_2.i(modifier, 30f), CircleShape)
                            .then(VerticalAlignElement()),
                        null, null, 0.0f, null, composer, 48, 120
                    )
                    Spacer(androidx.compose.foundation.layout.f_2.l(modifier, 8f), composer)
                }
                composer.endReplaceableGroup()
                composer.startReplaceableGroup(-384040585)
                // The info text uses the view's infoTextColor and infoTextStyle with centered
                // alignment.
                if (!content.infoText.isNullOrEmpty()) {
                    val infoText: String = content.infoText!!
                    Text(
                        infoText, VerticalAlignElement(), Color(pageView.infoTextColor), 0L, null, null, null, 0L,
                        null, TextAlign.Center, 0L, 0, false, 0, 0, null, pageView.infoTextStyle, composer, 0, 0, 65016
                    )
                    // The dot needs showInfoSeparator, a non-empty infoText (from the enclosing
                    // check) and a non-empty subInfoText. For example, infoText "A" with a null
                    // subInfoText shows no dot.
                    if (pageView.showInfoSeparator && !content.subInfoText.isNullOrEmpty()) {
                        val separatorPadding = 4f
                        val separatorModifier = androidx.compose.foundation.c_2.b(
                            androidx.compose.foundation.layout.f_2.i(
                                androidx.compose.foundation.layout.e_2.f(modifier, separatorPadding, zero, separatorPadding, zero),
                                3f
                            ),
                            Color(207, 207, 207), CircleShape
                        ).then(VerticalAlignElement())
                        Box(separatorModifier, composer, 0)
                    }
                }
                composer.endReplaceableGroup()
                composer.startReplaceableGroup(-384039289)
                // Sub-info text is shown even without infoText. It uses a fixed grey, Color(176,
                // 176, 176), with the same infoTextStyle.
                if (!content.subInfoText.isNullOrEmpty()) {
                    val subInfoText: String = content.subInfoText!!
                    Text(
                        subInfoText, androidx.compose.foundation.layout.e_2.f(VerticalAlignElement(), zero, zero, 6f, zero),
                        Color(176, 176, 176), 0L, null, null, null, 0L, null, TextAlign.Center, 0L, 0, false, 0, 0,
                        null, pageView.infoTextStyle, composer, 384, 0, 65016
                    )
                }
                composer.endReplaceableGroup()
                // The featured badge has no replaceable group of its own. It is drawn from the
                // nc_featured drawable, with 12 passed to both size calls.
                if (content.featured) {
                    val featuredIcon = painterResource(R.drawable.nc_featured, composer)
                    val iconModifier = androidx.compose.foundation.layout.e_2.f(modifier, zero, zero, zero, 3f)
                    val iconSize = 12f
                    Image(
                        featuredIcon, "",
                        androidx.compose.foundation.layout.f_2.e(
                            androidx.compose.foundation.layout.f_2.l(iconModifier, iconSize),
                            iconSize
                        ).then(VerticalAlignElement()),
                        null, null, 0.0f, null, composer, 56, 120
                    )
                }
                // This is reached only when the info row was built. The matching call for the
                // column follows outside the if, so both calls must keep this order.
                t0_2.b(composer)
            }
            t0_2.b(composer)
        }
        return Unit
    }
}
