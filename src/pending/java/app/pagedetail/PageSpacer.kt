/*
 * Emits a transparent Box of the given height as vertical space. Its modifier uses the view's
 * spacer padding values (spacerPaddingStart, spacerPaddingEnd) rather than the content ones, with
 * 0 top and bottom. A height of 0 still emits the Box.
 */
package app.pagedetail

import com.appmysite.baselibrary.custompages.AMSPageDetailView
import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.graphics.Color

class PageSpacer(
    val pageView: AMSPageDetailView,
    val height: Int,
) : Lambda<Any>(2), Function2<Any, Any, Any> {
    override fun invoke(p1: Any, p2: Any): Any {
        val c = p1 as Composer
        val changed = (p2 as Number).toInt()
        if ((changed and 0xb) == 2 && c.skipping) {
            c.skipToGroupEnd()
        } else {
            val modifier = Modifier
            val zero = 0f
            val paddedModifier = androidx.compose.foundation.layout.e_2.f(
                modifier,
                pageView.spacerPaddingStart,
                zero,
                pageView.spacerPaddingEnd,
                zero
            )
            // The Int height is converted to a float. The background is Color.Transparent, so only
            // the size has a visible effect.
            val spacerModifier = androidx.compose.foundation.c_2.c(
                androidx.compose.foundation.layout.f_2.e(paddedModifier, height.toFloat()),
                Color.Transparent
            )
            Box(spacerModifier, c, 0)
        }
        return Unit
    }
}
