/*
 * Draws one grid cell for items[index] in one of two layouts, chosen by the view's isTextInside
 * flag. Inside mode emits a single box holding the optional image, a coloured overlay and the
 * title laid over them. The other mode emits a box containing a column, with the optional image
 * above a title whose padding depends on whether the image is shown. Each layout node is emitted
 * by hand through the Composer, so every opened group and node must be closed in reverse order.
 * Tile, image and overlay take their shape, aspect ratio, colours and click handlers from the
 * view.
 */
package app.categories

import androidx.compose.foundation.layout.HorizontalAlignElement
import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView
import kotlin.jvm.functions.Function4
import logging.AppLogger
import app.pagedetail.PageItem
import modifiers.ItemModifiers
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil.compose.rememberAsyncImagePainter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

/** Grid cell of one category: image tile with its title, drawn inside the tile or below the image. */
class CategoryItemContent(
    private val items: List<PageItem>,
    private val view: AMSCategoryComposeView,
    private val placeholderRes: Int,
    private val textStyle: TextStyle
) : Function4<LazyGridItemScope, Int, Composer, Int, Unit> {

    override fun invoke(scope: LazyGridItemScope, index: Int, composer: Composer, changed: Int) {
        // Fills the index slot of the change mask when the caller left it unknown: 32 if the
        // composer saw a new index, 16 if not; e.g. changed 0x80 with the same index gives 0x90.
        val dirty = if ((changed and 0x70) == 0) changed or (if (composer.changed(index)) 32 else 16) else changed
        // Skipping happens only when the masked bits equal 144 and the composer allows it; 0x90
        // masks to 144 and skips, while a changed index gives 0xA0, which masks to 128 and
        // recomposes.
        if ((dirty and 0x2d1) == 144 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The index comes from the grid, which CategoryGridContent sizes to items.size, so it
            // stays within the list.
            val item = items[index]
            // The summary is logged because it is also the model handed to the image painter
            // below.
            AppLogger.log("Base Library", "Image --- " + item.summary)
            val isTextInside = view.isTextInside
            val contentScale = ContentScale.Crop
            val textAlignment = d1.a_2.a_3.e
            val boxScope = BoxScopeInstance
            val topStart = Alignment.TopStart
            // The two branches open groups with different keys, so the composer treats a switch
            // between layouts as replacing the content rather than updating it.
            if (isTextInside) {
                // Title drawn over the image tile
                composer.startReplaceableGroup(-1054595981)
                val modifier = Modifier
                val zeroPadding = 0f
                val edgePadding = 16f
                // The base modifier is given 0, 16, 16, 0 and then wrapped by
                // ItemModifiers.decorate, before the tile's shape and click parts are added.
                val padded = ItemModifiers.decorate(
                    androidx.compose.foundation.layout.e_2.f(modifier, zeroPadding, edgePadding, edgePadding, zeroPadding)
                )
                val imageBackgroundColor = Color.Transparent
                // Calls nest from the inside out: transparent colour with the tile shape, the tile
                // shape again, the image aspect ratio, then the OverlayTileClick for this item, so
                // the click is the outermost part.
                val tileModifier = androidx.compose.foundation.e_2.c(
                    androidx.compose.foundation.layout.b_2.a(
                        eb.d_2.G(
                            androidx.compose.foundation.c_2.b(padded, imageBackgroundColor, view.tileShape),
                            view.tileShape
                        ),
                        view.imageAspectRatio
                    ),
                    OverlayTileClick(view, item)
                )
                composer.startReplaceableGroup(733328855)
                // Top-start alignment with propagateMinConstraints off: children keep their own
                // minimum sizes and are placed from the box's top-start corner.
                val measurePolicy = rememberBoxMeasurePolicy(topStart, false, composer)
                composer.startReplaceableGroup(-1323940314)
                val compositeKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val constructor = y1.e_2.a_2.b_4
                val content = w1.r_2.a(tileModifier)
                if (composer.applier !is Applier<*>) {
                    ah.b_2.v()
                }
                composer.startReusableNode()
                // A new node is created only on first insertion; on recomposition the existing
                // node is reused, and only its properties are updated below.
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                r0.j3_2.b(composer, measurePolicy, y1.e_2.a_2.e)
                r0.j3_2.b(composer, localMap, y1.e_2.a_2.d_4)
                val setCompositeKeyHash = y1.e_2.a_2.f
                // The key hash is written on insertion or when the remembered one differs, so an
                // unchanged node is not rewritten on every pass.
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    n8.k_2.a(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                content.e(r0.o2_2(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                composer.startReplaceableGroup(-1663528428)
                // The optional image sits in its own group, so the slot layout after it stays the
                // same whether or not the image is drawn.
                if (view.showImage) {
                    // The placeholder drawable is passed twice, so the same picture shows while
                    // the summary loads and if loading fails; Crop fills the tile and cuts off
                    // whatever overflows.
                    Image(
                        rememberAsyncImagePainter(
                            item.summary,
                            painterResource(placeholderRes, composer),
                            painterResource(placeholderRes, composer),
                            composer,
                            576,
                            504
                        ),
                        "",
                        androidx.compose.foundation.e_2.c(
                            eb.d_2.G(
                                androidx.compose.foundation.layout.b_2.a(
                                    androidx.compose.foundation.c_2.b(
                                        androidx.compose.foundation.layout.f_2.b,
                                        imageBackgroundColor,
                                        view.tileShape
                                    ),
                                    view.imageAspectRatio
                                ),
                                view.tileShape
                            ),
                            OverlayImageClick(view, item)
                        ),
                        null,
                        contentScale,
                        0.0f,
                        null,
                        composer,
                        24624,
                        104
                    )
                }
                composer.endReplaceableGroup()
                // Overlay colour laid over the image
                Box(
                    androidx.compose.foundation.layout.b_2.a(
                        eb.d_2.G(
                            androidx.compose.foundation.c_2.a(modifier, view.overlayColor, view.tileShape, 4),
                            view.tileShape
                        ),
                        view.imageAspectRatio
                    ),
                    composer,
                    0
                )
                // The title is the last child, so it is drawn on top of the overlay; it is aligned
                // inside the box and given 15 and 10 in alternating positions.
                val alignedModifier = boxScope.align(modifier, textAlignment)
                val horizontalPadding = 15f
                val verticalPadding = 10f
                val textModifier = androidx.compose.foundation.layout.e_2.f(
                    alignedModifier,
                    horizontalPadding,
                    verticalPadding,
                    horizontalPadding,
                    verticalPadding
                )
                val title = item.title
                // A missing title shows as empty text; the text is centred and cut with an
                // ellipsis when it overflows.
                Text(
                    title ?: "", textModifier, view.textColor, 0L, null, null, null, 0L, null, TextAlign.Center, 0L, TextOverflow.Ellipsis,
                    false, 0, 0, null, textStyle, composer, 0, 48, 62968
                )
                // Closing order mirrors the opening order above: the content group, the node, then
                // the remaining groups out to the branch group; any change to the groups above
                // must be matched here.
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            } else {
                // Title drawn below the image
                composer.startReplaceableGroup(-1054593581)
                val zeroPadding = 0f
                val edgePadding = 10f
                // Without an image, the title gets 0, 50, 10, 10 (start, top, end, bottom) as
                // padding, which places it lower in the tile; with an image this becomes 3, 6, 3,
                // 0, leaving a small gap under the picture.
                var textPadding = PaddingValues(zeroPadding, 50f, edgePadding, edgePadding)
                if (view.showImage) {
                    val imagePadding = 3f
                    textPadding = PaddingValues(imagePadding, 6f, imagePadding, zeroPadding)
                }
                val fillMaxWidth = androidx.compose.foundation.layout.f_2.a
                val sidePadding = 16f
                // Same outer construction as the inside layout, but built on the fillMaxWidth base
                // with 0, 16, 16, 0 and with TileClick as the outermost part.
                val tileModifier = androidx.compose.foundation.e_2.c(
                    ItemModifiers.decorate(
                        androidx.compose.foundation.layout.e_2.f(fillMaxWidth, zeroPadding, sidePadding, sidePadding, zeroPadding)
                    ),
                    TileClick(view, item)
                )
                composer.startReplaceableGroup(733328855)
                val measurePolicy = rememberBoxMeasurePolicy(topStart, false, composer)
                composer.startReplaceableGroup(-1323940314)
                val compositeKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val constructor = y1.e_2.a_2.b_4
                val content = w1.r_2.a(tileModifier)
                if (composer.applier !is Applier<*>) {
                    ah.b_2.v()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                // The setters are kept in locals because the column node below is emitted with the
                // same ones.
                val setMeasurePolicy = y1.e_2.a_2.e
                r0.j3_2.b(composer, measurePolicy, setMeasurePolicy)
                val setLocalMap = y1.e_2.a_2.d_4
                r0.j3_2.b(composer, localMap, setLocalMap)
                val setCompositeKeyHash = y1.e_2.a_2.f
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    n8.k_2.a(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                androidx.fragment.app.d1_2.i(0, content, r0.o2_2(composer), composer, 2058660585)
                // The column takes the same alignment inside the box that the title has in the
                // other layout.
                val columnModifier = boxScope.align(fillMaxWidth, textAlignment)
                composer.startReplaceableGroup(-483455358)
                // Children stack from the top and default to start alignment; the title overrides
                // this with its own horizontal centring.
                val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer)
                composer.startReplaceableGroup(-1323940314)
                val columnKeyHash = composer.compoundKeyHash
                val columnLocalMap = composer.currentCompositionLocalMap
                val columnContent = w1.r_2.a(columnModifier)
                if (composer.applier !is Applier<*>) {
                    ah.b_2.v()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    // The column node uses the same node constructor as the box.
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                r0.j3_2.b(composer, columnPolicy, setMeasurePolicy)
                r0.j3_2.b(composer, columnLocalMap, setLocalMap)
                if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                    n8.k_2.a(columnKeyHash, composer, columnKeyHash, setCompositeKeyHash)
                }
                columnContent.e(r0.o2_2(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                composer.startReplaceableGroup(-1875976453)
                if (view.showImage) {
                    // Unlike the inside layout, here the ImageClick handler comes before the
                    // second tile-shape call in the chain, and no overlay is drawn.
                    Image(
                        rememberAsyncImagePainter(
                            item.summary,
                            painterResource(placeholderRes, composer),
                            painterResource(placeholderRes, composer),
                            composer,
                            576,
                            504
                        ),
                        "",
                        eb.d_2.G(
                            androidx.compose.foundation.e_2.c(
                                androidx.compose.foundation.layout.b_2.a(
                                    androidx.compose.foundation.c_2.b(
                                        androidx.compose.foundation.layout.f_2.b,
                                        Color.Transparent,
                                        view.tileShape
                                    ),
                                    view.imageAspectRatio
                                ),
                                ImageClick(view, item)
                            ),
                            view.tileShape
                        ),
                        null,
                        contentScale,
                        0.0f,
                        null,
                        composer,
                        24624,
                        104
                    )
                }
                composer.endReplaceableGroup()
                val title = item.title
                val titleText = title ?: ""
                val horizontalAlignment = Alignment.CenterHorizontally
                // The title is centred in the column by its own alignment element and padded with
                // the values chosen at the top of this branch.
                Text(
                    titleText,
                    androidx.compose.foundation.layout.e_2.c(HorizontalAlignElement(horizontalAlignment), textPadding),
                    view.textColor, 0L, null, null, null, 0L, null, TextAlign.Center, 0L, TextOverflow.Ellipsis, false, 3, 0, null, textStyle,
                    composer, 0, 3120, 54776
                )
                // Closes the column's content group and node, then unwinds the column groups, the
                // box node and the box groups out to the branch group, matching the opens above
                // one for one.
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            }
        }
    }
}
