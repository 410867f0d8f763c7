/*
 * Draws one post as a composable card by driving the Composer's group and node calls directly.
 * When the adapter's useAltLayout is set, it builds a column: a box holding the post image, then a
 * header row with avatar and date for featured posts, the title and description capped at three
 * lines each, and a footer row with the author name and a badge. Otherwise it delegates to
 * renderer.listItem. Each start call has a matching end call, innermost first, so the slot table
 * keeps the same shape across recompositions.
 */
package app.post.list

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.VerticalAlignElement
import androidx.fragment.app.d1_2

import app.dravetec.android.R

import androidx.compose.foundation.layout.Arrangement

import j1.v_2
import androidx.compose.foundation.layout.BoxScopeInstance

import l0.t0_2
import androidx.compose.foundation.layout.columnMeasurePolicy

import androidx.compose.runtime.Applier
import r0.j3_2
import androidx.compose.runtime.Composer
import r0.o2_2

import w1.r_2

import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import androidx.compose.ui.text.style.TextOverflow
import androidx.core.text.HtmlCompat
import app.ui.applyShimmer

/**
 * Compose invokes this as a composable body with a Composer and changed flags. The renderer
 * supplies the layout switch, the text styles and the fallback row, and item is the post being
 * drawn.
 */
class PostItemCard(
    private val renderer: PostListAdapter,
    private val item: PostItem
) : Function2<Composer, Int, Unit> {
    override fun invoke(c: Composer, changed: Int) {
        // If the changed flags pass this check and the composer allows skipping, the previous
        // output is kept and nothing below runs.
        if ((changed and 11) == 2 && c.skipping) {
            c.skipToGroupEnd()
            return
        }
        // Reads this call site's remembered slot. On the first composition the slot holds
        // Composer.Empty, so a new false state is stored there and comes back on every later
        // recomposition.
        c.startReplaceableGroup(-492369756)
        var rememberedSlot = c.rememberedValue()
        if (rememberedSlot == Composer.Empty) {
            rememberedSlot = mutableStateOf(false)
            c.updateRememberedValue(rememberedSlot)
        }
        c.endReplaceableGroup()

        val flagState = rememberedSlot as MutableState<*>
        // Each branch opens a group with its own key, so toggling useAltLayout replaces the card
        // content instead of patching the other layout in place.
        if (renderer.useAltLayout) {
            c.startReplaceableGroup(1208191616)
            // Image painter for item.imageUrl with the img_placeholder drawable passed in. It is
            // remembered across recompositions, and its state is read further down.
            val painter = rememberAsyncImagePainter(
                item.imageUrl,
                null,
                painterResource(R.drawable.img_placeholder, c),
                c,
                512,
                506
            )
            val modifierA =
                androidx.compose.foundation.layout.e_2.d(Modifier, 1f)
            val backgroundColor = Color(255, 255, 255)
            val shapeA = RoundedCornerShape(10f)
            // The outer column modifier is built from modifierA, a white color, a rounded shape of
            // 10f, and a PostClickAction made from this renderer and item.
            val modifierConsumed = androidx.compose.foundation.e_2.c(
                androidx.compose.foundation.c_2.b(modifierA, backgroundColor, shapeA),
                PostClickAction(renderer, item)
            )
            val verticalArrangement = Arrangement.Top
            val horizontalAlignment = Alignment.Start
            c.startReplaceableGroup(-483455358)
            // The column stacks its children from the top and aligns them to the start edge.
            val columnPolicy = columnMeasurePolicy(verticalArrangement, horizontalAlignment, c)
            c.startReplaceableGroup(-1323940314)
            // Captures the compound key hash and the composition locals before the node is
            // emitted, so both can be written onto that node below.
            val columnKeyHash = c.compoundKeyHash
            val currentCompositionLocalMap = c.currentCompositionLocalMap
            val nodeFactory = y1.e_2.a_2.b_4
            val materializer = r_2.a(modifierConsumed)
            if (c.applier !is Applier<*>) {
                ah.b_2.v()
            }
            // On the first composition (inserting) a fresh layout node is made from nodeFactory.
            // On a recomposition the existing node is reused, and the writes below update it in
            // place.
            c.startReusableNode()
            if (c.inserting) {
                c.createNode(nodeFactory)
            } else {
                c.useNode()
            }

            // The setter references read here are reused for the box and both rows, so every node
            // receives its measure policy and locals the same way.
            val setMp = y1.e_2.a_2.e
            j3_2.b(c, columnPolicy, setMp)
            val setLocal = y1.e_2.a_2.d_4
            j3_2.b(c, currentCompositionLocalMap, setLocal)

            val setCompositeKeyHash = y1.e_2.a_2.f
            // The key hash is written only when the node is new or the remembered value differs,
            // which spares unchanged recompositions this write.
            if (c.inserting || c.rememberedValue() != columnKeyHash) {
                n8.k_2.a(columnKeyHash, c, columnKeyHash, setCompositeKeyHash)
            }
            materializer.e(o2_2(c), c, 0)
            c.startReplaceableGroup(2058660585)
            // The box modifier takes the column's horizontal alignment and a 10f rounded shape,
            // with applyShimmer added last.
            val modifierB2 = androidx.compose.foundation.c_2.b(
                HorizontalAlignElement(horizontalAlignment),
                v_2.c,
                RoundedCornerShape(
                    10f
                )
            ).applyShimmer()
            c.startReplaceableGroup(733328855)
            // The box places its content at the top start, and the false argument stops the
            // minimum constraints from passing down to its children.
            val boxPolicy = rememberBoxMeasurePolicy(Alignment.TopStart, false, c)
            c.startReplaceableGroup(-1323940314)
            val boxKeyHash = c.compoundKeyHash
            val currentCompositionLocalMap2 = c.currentCompositionLocalMap
            val materializer2 = r_2.a(modifierB2)
            if (c.applier !is Applier<*>) {
                ah.b_2.v()
            }
            // Same emit pattern as the column: create the node on insert, otherwise reuse it, then
            // write the policy, the locals and, when needed, the key hash.
            c.startReusableNode()
            if (c.inserting) {
                c.createNode(nodeFactory)
            } else {
                c.useNode()
            }

            j3_2.b(c, boxPolicy, setMp)
            j3_2.b(c, currentCompositionLocalMap2, setLocal)
            if (c.inserting || c.rememberedValue() != boxKeyHash) {
                n8.k_2.a(boxKeyHash, c, boxKeyHash, setCompositeKeyHash)
            }
            d1_2.i(0, materializer2, o2_2(c), c, 2058660585)
            // The image modifier starts from Modifier with 130f, is aligned inside the box through
            // BoxScopeInstance.align, and uses the same 10f rounded shape.
            val modifierD = androidx.compose.foundation.layout.f_2.d(
                eb.d_2.G(
                    BoxScopeInstance.align(
                        androidx.compose.foundation.layout.f_2.e(
                            Modifier,
                            130f
                        ),
                        d1.a_2.a_3.c
                    ),
                    RoundedCornerShape(10f)
                )
            )
            // The image is drawn with ContentScale.Crop and an empty content description.
            Image(
                painter,
                "",
                if (painter.state is AsyncImagePainter.State.Loading) modifierD.applyShimmer() else androidx.compose.foundation.layout.e_2.d(
                    modifierD,
                    0f
                ),
                null,
                ContentScale.Crop,
                0f,
                null,
                c,
                24624,
                104
            )
            // Unwinds the box innermost first: the empty marker group, the remaining box groups,
            // and the box node. The column stays open for the text below.
            c.startReplaceableGroup(-916462974)
            c.endReplaceableGroup()
            c.endReplaceableGroup()
            c.endNode()
            c.endReplaceableGroup()
            c.endReplaceableGroup()
            // This group wraps the optional header, so the slot positions after it stay the same
            // whether or not the post is featured.
            c.startReplaceableGroup(-916461210)
            // Used as the fallback wherever a nullable text field turns out to be null.
            val emptyText = ""
            // The header row is drawn only for featured posts. Because featured defaults to true,
            // a fresh PostItem gets it.
            if (item.featured) {
                // The header row modifier is built from Modifier with the four values 10f, 10f, 6f
                // and 8f.
                val modifierE = androidx.compose.foundation.layout.e_2.f(
                    Modifier,
                    10f,
                    10f,
                    6f,
                    8f
                )
                c.startReplaceableGroup(693286680)
                // The row lays its children out from the start edge and aligns them to the top.
                val headerRowPolicy = rowMeasurePolicy(Arrangement.Start, Alignment.Top, c)
                c.startReplaceableGroup(-1323940314)
                val headerRowKeyHash = c.compoundKeyHash
                val currentCompositionLocalMap3 = c.currentCompositionLocalMap
                val materializer3 = r_2.a(modifierE)
                if (c.applier !is Applier<*>) {
                    ah.b_2.v()
                }
                c.startReusableNode()
                if (c.inserting) {
                    c.createNode(nodeFactory)
                } else {
                    c.useNode()
                }
                j3_2.b(c, headerRowPolicy, setMp)
                j3_2.b(c, currentCompositionLocalMap3, setLocal)
                if (c.inserting || c.rememberedValue() != headerRowKeyHash) {
                    n8.k_2.a(headerRowKeyHash, c, headerRowKeyHash, setCompositeKeyHash)
                }
                materializer3.e(o2_2(c), c, 0)
                c.startReplaceableGroup(2058660585)
                // The avatar sits in its own group, so a post that gains or loses an avatar URL
                // changes only this group.
                c.startReplaceableGroup(1420726671)
                val authorImage = item.authorImageUrl
                // The avatar is skipped for both null and "", and is drawn only when
                // authorImageUrl has at least one character.
                if (!(authorImage == null || authorImage.length == 0)) {
                    val image = rememberAsyncImagePainter(item.authorImageUrl, c)
                    // The avatar modifier is built from the values 0f, 0f, 6f, 0f and then 16f,
                    // and is given a transparent background and a CircleShape.
                    val modifierF = androidx.compose.foundation.layout.f_2.i(
                        androidx.compose.foundation.layout.e_2.f(
                            Modifier,
                            0f,
                            0f,
                            6f,
                            0f
                        ),
                        16f
                    )
                    val avatarBackground = Color.Transparent
                    val roundShape = CircleShape
                    Image(
                        image,
                        null,
                        eb.d_2.G(
                            androidx.compose.foundation.c_2.b(
                                modifierF,
                                avatarBackground,
                                roundShape
                            ), roundShape
                        ).then(
                            VerticalAlignElement()
                        ),
                        null,
                        null,
                        0f,
                        null,
                        c,
                        48,
                        120
                    )
                }
                c.endReplaceableGroup()
                val dateText = item.date
                // The date is shown only when it is non-null and non-empty. Because item.date is a
                // var that is read again below, the elvis fallback is what keeps dateLabel
                // non-null.
                if (!(dateText == null || dateText.length == 0)) {
                    val dateLabel = item.date ?: emptyText
                    val modifierE2 =
                        androidx.compose.foundation.layout.e_2.f(Modifier, 0f, 0f, 4f, 0f)
                            .then(VerticalAlignElement())
                    val textStyle = renderer.labelStyle
                    // Grey RGB(111, 111, 111) is applied on top of the adapter's labelStyle.
                    val dateColor = Color(111, 111, 111)
                    Text(
                        dateLabel,
                        modifierE2,
                        dateColor,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        textStyle,
                        c,
                        384,
                        0,
                        65528
                    )
                }
                t0_2.b(c)
            }
            // Closes the header group, whether or not the featured branch ran.
            c.endReplaceableGroup()

            var titleText = item.title
            if (titleText == null) {
                titleText = emptyText
            }
            HtmlCompat.fromHtml(titleText, HtmlCompat.FROM_HTML_MODE_LEGACY)
            // The title passes through PostListAdapter.formatText, with a null title treated as
            // "".
            val textFromHtml = PostListAdapter.formatText(item.title ?: emptyText)
            val modifierF2 = androidx.compose.foundation.layout.e_2.f(
                Modifier,
                10f,
                0f,
                10f,
                6f
            )
            val titleStyle = renderer.titleStyle
            // The title is capped at three lines with an ellipsis and drawn in the adapter's
            // titleStyle.
            Text(
                textFromHtml,
                modifierF2,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                TextOverflow.Ellipsis,
                false,
                3,
                0,
                null,
                titleStyle,
                c,
                48,
                3120,
                55292
            )
            var descriptionText = item.description
            if (descriptionText == null) {
                descriptionText = emptyText
            }
            HtmlCompat.fromHtml(descriptionText, HtmlCompat.FROM_HTML_MODE_COMPACT)
            // The description has its own group, so an empty description leaves the footer's slot
            // positions unchanged.
            c.startReplaceableGroup(-916458676)
            // The description is skipped when it is null or "". Otherwise it is formatted the same
            // way as the title, limited to three lines, and drawn in bodyStyle.
            if (!item.description.isNullOrEmpty()) {
                val descriptionLabel = item.description ?: emptyText
                val modifierF3 = androidx.compose.foundation.layout.e_2.f(
                    Modifier,
                    10f,
                    0f,
                    10f,
                    8f
                )
                val descriptionStyle = renderer.bodyStyle
                Text(
                    PostListAdapter.formatText(descriptionLabel),
                    modifierF3,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    TextOverflow.Ellipsis,
                    false,
                    3,
                    0,
                    null,
                    descriptionStyle,
                    c,
                    48,
                    3120,
                    55292
                )
            }
            c.endReplaceableGroup()

            // The footer row appears when either flag is set. With the defaults (showAuthor true,
            // showDetails false) it holds only the author text.
            if (item.showAuthor || item.showDetails) {
                val modifierF4 =
                    androidx.compose.foundation.layout.e_2.f(
                        Modifier,
                        10f,
                        0f,
                        0f,
                        14f
                    )
                // The footer row uses the same start/top row policy and emit pattern as the header
                // row.
                c.startReplaceableGroup(693286680)
                val footerRowPolicy = rowMeasurePolicy(Arrangement.Start, Alignment.Top, c)
                c.startReplaceableGroup(-1323940314)
                val footerRowKeyHash = c.compoundKeyHash
                val currentCompositionLocalMap4 = c.currentCompositionLocalMap
                val materializer4 = r_2.a(modifierF4)
                if (c.applier !is Applier<*>) {
                    ah.b_2.v()
                }
                c.startReusableNode()
                if (c.inserting) {
                    c.createNode(nodeFactory)
                } else {
                    c.useNode()
                }
                j3_2.b(c, footerRowPolicy, setMp)
                j3_2.b(c, currentCompositionLocalMap4, setLocal)
                if (c.inserting || c.rememberedValue() != footerRowKeyHash) {
                    n8.k_2.a(footerRowKeyHash, c, footerRowKeyHash, setCompositeKeyHash)
                }
                materializer4.e(o2_2(c), c, 0)
                c.startReplaceableGroup(2058660585)
                c.startReplaceableGroup(1420730041)
                // When showAuthor is set, a null author is drawn as "" and is not skipped.
                if (item.showAuthor) {
                    val authorText = item.author ?: emptyText
                    val modifierE3 =
                        androidx.compose.foundation.layout.e_2.f(
                            Modifier,
                            0f,
                            0f,
                            5f,
                            0f
                        )
                            .then(VerticalAlignElement())
                    val authorStyle = renderer.labelStyle
                    // Author text is drawn in a lighter grey, RGB(176, 176, 176), using
                    // labelStyle.
                    Text(
                        authorText,
                        modifierE3,
                        Color(176, 176, 176),
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        authorStyle,
                        c,
                        384,
                        0,
                        65528
                    )
                }
                c.endReplaceableGroup()
                // The nc_featured badge is drawn only when showDetails is true, with a modifier
                // built from 10f and 9.5f.
                if (item.showDetails) {
                    Image(
                        painterResource(R.drawable.nc_featured, c),
                        "",
                        androidx.compose.foundation.layout.f_2.e(
                            androidx.compose.foundation.layout.f_2.l(
                                Modifier,
                                10f
                            ), 9.5f
                        ),
                        null,
                        null,
                        0f,
                        null,
                        c,
                        440,
                        120
                    )
                }
                t0_2.b(c)
            }
            // Closes the column's content group, the column node and its two layout groups, and
            // then the branch group opened at the start of the alternate layout.
            c.endReplaceableGroup()
            c.endNode()
            c.endReplaceableGroup()
            c.endReplaceableGroup()
            c.endReplaceableGroup()
        } else {
            // The fallback branch draws the item through renderer.listItem, inside its own keyed
            // group.
            c.startReplaceableGroup(1208199768)
            renderer.listItem(item, c, 72)
            c.endReplaceableGroup()
        }
    }
}
