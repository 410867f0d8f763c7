/*
 * Draws one side menu tile through direct Composer calls: a box that holds a centered column with
 * an optional icon and an optional label. For every style decision, showSelectedStyle chooses
 * between menu's selected and unselected fields. The font-size level picks the icon size, the
 * padding and a typography style. The box modifier carries padding, border, background, shape and
 * an ItemClickAction built from the two callbacks. Every start call on the composer must stay
 * paired with its end call, in nesting order.
 */
package app.sidemenu

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.fragment.app.d1_2
import app.logging.AppLogger
import app.model.MenuItem
import app.ui.GradientBrushes
import androidx.compose.material.Typography
import androidx.compose.foundation.Image
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.RectangleShape
import coil.compose.rememberAsyncImagePainter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

class ItemContentComposable(
    private val item: MenuItem,
    private val menu: SideMenuState,
    private val showSelectedStyle: Boolean,
    private val typography: Typography,
    private val onRecyclerItemClicked: (MenuItem) -> Unit,
    private val onLeafItemClicked: (MenuItem) -> Unit
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // When the change-flag test matches and the composer reports that it may skip, nothing is
        // rebuilt and the earlier output is kept.
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val shapeChecker = if (showSelectedStyle) menu.selectedShape else menu.shape

            // Both "reactangular" and "rectangular" give sharp corners, "square" gives corners
            // rounded by 20 percent, and any other value gives a circle.
            val shapeValue: Shape = when (shapeChecker) {
                "reactangular", "rectangular" -> RectangleShape
                "square" -> RoundedCornerShape(20)
                else -> CircleShape
            }

            // Because of !!, a null text color on whichever side showSelectedStyle picks throws
            // NullPointerException during composition. The icon, background and font-weight fields
            // below follow the same rule.
            val textColor = if (showSelectedStyle)
                menu.selectedTextColor!!.let { GradientBrushes.toColor(it) }
            else
                menu.unselectedTextColor!!.let { GradientBrushes.toColor(it) }

            val iconColor = if (showSelectedStyle)
                menu.selectedIconColor!!.let { GradientBrushes.toColor(it) }
            else
                menu.unselectedIconColor!!.let { GradientBrushes.toColor(it) }

            // With tintIcon set, SrcIn repaints the icon's opaque pixels in iconColor; otherwise
            // the image keeps its own colors.
            val imageColorFilter = if (item.tintIcon) ColorFilter.tint(iconColor, BlendMode.SrcIn) else null

            val borderColor = if (showSelectedStyle)
                menu.selectedBackgroundColor!!.let { GradientBrushes.toColor(it) }
            else
                menu.unselectedBackgroundColor!!.let { GradientBrushes.toColor(it) }

            val backgroundBrush = if (showSelectedStyle)
                menu.selectedFontWeight!!.let { GradientBrushes.toBrush(it) }
            else
                menu.unselectedFontWeight!!.let { GradientBrushes.toBrush(it) }

            val showImage = if (showSelectedStyle)
                menu.selectedShowImage
            else
                menu.unselectedShowImage

            val showText = if (showSelectedStyle)
                menu.selectedShowText
            else
                menu.unselectedShowText

            val fontSizeValue = if (showSelectedStyle)
                menu.selectedFontSizeLevel
            else
                menu.unselectedFontSizeLevel

            val imageSize: Float
            val tilePadding: Float
            val fontTextStyle: TextStyle

            // A null level counts as 2. Level 2 gives a 34 icon, h1 and 16 padding, and level 3
            // gives 30, h2 and 16. Any other level, such as 1 or 4, gives 27, h3 and 9. With the
            // adapter's typography, level 3 therefore shows 12 sp text.
            when (fontSizeValue ?: 2) {
                2 -> {
                    imageSize = 34f; fontTextStyle = typography.h1; tilePadding = 16f
                }
                3 -> {
                    imageSize = 30f; fontTextStyle = typography.h2; tilePadding = 16f
                }
                else -> {
                    imageSize = 27f; fontTextStyle = typography.h3; tilePadding = 9f
                }
            }

            val baseModifier = Modifier

            // The chain is built from tilePadding, borderColor, backgroundBrush and shapeValue,
            // and it ends with an ItemClickAction. By position, onRecyclerItemClicked becomes that
            // action's plain-item callback and onLeafItemClicked its parent callback. So when the
            // action is invoked, an item with non-empty children goes to onLeafItemClicked and
            // every other item goes to onRecyclerItemClicked.
            val modifier = androidx.compose.foundation.e_2.c(
                eb.d_2.G(
                    androidx.compose.foundation.c_2.a(
                        a0.s.d(
                            androidx.compose.foundation.layout.b_2.a(
                                androidx.compose.foundation.layout.e_2.f(
                                    baseModifier, 0f, tilePadding, tilePadding, 0f
                                ),
                                1.0f
                            ),
                            1f,
                            borderColor,
                            shapeValue
                        ),
                        backgroundBrush,
                        shapeValue,
                        4
                    ),
                    shapeValue
                ),
                ItemClickAction(
                    item,
                    onRecyclerItemClicked,
                    onLeafItemClicked
                )
            )

            // outer box: measure policy, node creation and content
            composer.startReplaceableGroup(733328855)
            // Children of the box sit at its top start corner.
            val boxMeasurePolicy = rememberBoxMeasurePolicy(Alignment.TopStart, false, composer)
            composer.startReplaceableGroup(-1323940314)
            val boxKeyHash = composer.compoundKeyHash
            val boxLocals = composer.currentCompositionLocalMap
            val nodeFactory = y1.e_2.a_2.b_4
            val boxContent = w1.r_2.a(modifier)
            if (composer.applier !is Applier<*>) {
                ah.b_2.v()
                throw NullPointerException()
            }
            composer.startReusableNode()
            // On first composition a new layout node is created from nodeFactory; on recomposition
            // the existing node is reused instead.
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = y1.e_2.a_2.e
            r0.j3_2.b(composer, boxMeasurePolicy, setMeasurePolicy)
            val setLocals = y1.e_2.a_2.d_4
            r0.j3_2.b(composer, boxLocals, setLocals)
            val setKeyHash = y1.e_2.a_2.f
            // The key-hash step runs only on insertion or when the remembered value differs from
            // the current compound key hash, so stable recompositions skip it.
            if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                n8.k_2.a(boxKeyHash, composer, boxKeyHash, setKeyHash)
            }
            d1_2.i(0, boxContent, r0.o2_2(composer), composer, 2058660585)

            // inner column holding the icon and the label
            val columnModifier = androidx.compose.foundation.layout.e_2.d(
                androidx.compose.foundation.layout.f_2.c,
                5f
            )
            // Icon and label are centered both horizontally and vertically inside the column.
            val horizontalAlignment = Alignment.CenterHorizontally
            val verticalArrangement = Arrangement.Center
            composer.startReplaceableGroup(-483455358)
            val columnPolicy = columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer)
            composer.startReplaceableGroup(-1323940314)
            val columnKeyHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalMap
            val columnContent = w1.r_2.a(columnModifier)
            if (composer.applier !is Applier<*>) {
                ah.b_2.v()
                throw NullPointerException()
            }
            composer.startReusableNode()
            // The column's node comes from the same nodeFactory as the box's and follows the same
            // create-or-reuse rule.
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            r0.j3_2.b(composer, columnPolicy, setMeasurePolicy)
            r0.j3_2.b(composer, columnLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                n8.k_2.a(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            columnContent.e(r0.o2_2(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            // This group opens before the showImage test and closes after it, so it stays balanced
            // whether or not an icon is drawn.
            composer.startReplaceableGroup(-1338596702)
            if (showImage) {
                // An icon needs showImage set, a non-null, non-empty imageUrl, and a value without
                // a leading slash. For example, "/icons/home.png" draws nothing, while
                // "icons/home.png" is logged and loaded.
                if (!item.imageUrl.isNullOrEmpty()) {
                    // paths starting with "/" are not loaded
                    if (!item.imageUrl!!.startsWith("/")) {
                        AppLogger.log(
                            "Base Library",
                            "Image Url---- " + item.imageUrl!! + "------"
                        )
                        // The painter loads imageUrl asynchronously, imageColorFilter applies the
                        // optional tint, and imageSize from the size level feeds the image's
                        // modifier.
                        Image(
                            rememberAsyncImagePainter(item.imageUrl!!, composer),
                            "Javascript",
                            androidx.compose.foundation.layout.e_2.d(
                                androidx.compose.foundation.layout.f_2.i(baseModifier, imageSize),
                                5f
                            ),
                            null, null, 0.0f, imageColorFilter, composer, 48, 56
                        )
                        // The spacer is drawn only together with the icon, so a tile with a label
                        // only has no extra gap before the text.
                        Spacer(
                            androidx.compose.foundation.layout.f_2.e(baseModifier, 6f),
                            composer
                        )
                    }
                }
            }
            composer.endReplaceableGroup()
            // The label uses textColor and the level's style, is centered and is cut with an
            // ellipsis when too long. A null title would show as the word null through toString().
            if (showText) {
                Text(
                    item.title.toString(),
                    androidx.compose.foundation.layout.e_2.d(baseModifier, 1f),
                    textColor, 0L, null, null, null, 0L, null,
                    TextAlign.Center, 0L, TextOverflow.Ellipsis, false, 1, 0, null,
                    fontTextStyle, composer, 48, 3120, 54776
                )
            }
            // These ends close the groups and the two nodes opened above, innermost first: the
            // column node at the first endNode and the box node at the second.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
    }
}
