/*
 * Root composable body for the category screen: it emits a box filled with the view's background
 * colour and, inside it, hands the items to categoryList or categoryGrid depending on
 * value.uiType. The box node is emitted by hand through the Composer, so the groups and nodes
 * opened here must be closed in reverse order.
 */
package app.categories

import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView
import kotlin.jvm.functions.Function2
import app.pagedetail.PageItem
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.ui.Alignment

/** Root container that picks the category layout from the configured UI type. */
class CategoryTypeContent(
    private val view: AMSCategoryComposeView,
    private val value: AMSCategoryValue,
    private val items: List<PageItem>
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Runs the body unless the changed mask, masked with 0xb, equals 2 while the composer can
        // skip; e.g. 2 skips, but 3 or 0 recomposes.
        if ((changed and 0xb) != 2 || !composer.skipping) {
            // Root Container
            val modifier = Modifier
            // The view's background colour goes into the innermost call, and two further modifier
            // calls wrap it.
            val rootModifier = androidx.compose.foundation.layout.f_2.b(
                androidx.compose.foundation.layout.f_2.d(
                    androidx.compose.foundation.c_2.a(modifier, view.backgroundColor, null, 6)
                )
            )
            composer.startReplaceableGroup(733328855)
            val measurePolicy = rememberBoxMeasurePolicy(Alignment.TopStart, false, composer)
            composer.startReplaceableGroup(-1323940314)
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val constructor = y1.e_2.a_2.b_4
            val content = w1.r_2.a(rootModifier)
            if (composer.applier !is Applier<*>) {
                ah.b_2.v()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            r0.j3_2.b(composer, measurePolicy, y1.e_2.a_2.e)
            r0.j3_2.b(composer, localMap, y1.e_2.a_2.d_4)
            val setCompositeKeyHash = y1.e_2.a_2.f
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                n8.k_2.a(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            androidx.fragment.app.d1_2.i(0, content, r0.o2_2(composer), composer, 2058660585)
            // Select Layout Renderer based on Type
            val uiType = value.uiType
            // uiType 0 shows the list, 1 shows the grid, and any other value leaves the box empty;
            // the empty group for that case keeps the group structure consistent when the type
            // changes.
            if (uiType != 0) {
                if (uiType != 1) {
                    composer.startReplaceableGroup(288591880)
                    composer.endReplaceableGroup()
                } else {
                    composer.startReplaceableGroup(288591746)
                    // Both renderers receive the same items, the same configuration value and the
                    // same fixed flags.
                    AMSCategoryComposeView.categoryGrid(view, items, value, composer, 584)
                    composer.endReplaceableGroup()
                }
            } else {
                composer.startReplaceableGroup(288591604)
                AMSCategoryComposeView.categoryList(view, items, value, composer, 584)
                composer.endReplaceableGroup()
            }
            l0.t0_2.b(composer)
        } else {
            // Skipping keeps whatever this group composed on the previous pass.
            composer.skipToGroupEnd()
        }
    }
}
