/*
 * Draws a horizontal line of the given height, filled with a shader brush, inside a modifier built
 * from the view's start, end and bottom content padding values. It recomposes only when the
 * changed bits or skipping state require it.
 */
package app.pagedetail

import com.appmysite.baselibrary.custompages.AMSPageDetailView
import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.foundation.layout.Box

class PageDividerLine(
    val pageView: AMSPageDetailView,
    val height: Int,
    brush: ShaderBrush,
) : Lambda<Any>(2), Function2<Any, Any, Any> {
    /**
     * The ShaderBrush is kept through its Brush supertype, so it is passed unchanged to the
     * drawing call below.
     */
    val brush: Brush = brush

    override fun invoke(p1: Any, p2: Any): Any {
        val c = p1 as Composer
        val changed = (p2 as Number).toInt()
        if ((changed and 0xb) == 2 && c.skipping) {
            c.skipToGroupEnd()
        } else {
            val modifier = Modifier
            val paddedModifier = androidx.compose.foundation.layout.e_2.f(
                modifier,
                pageView.contentPaddingStart,
                0f,
                pageView.contentPaddingEnd,
                pageView.contentPaddingBottom
            )
            // The Int height is converted to a float before use. The brush is passed with null and
            // 6 as the remaining arguments.
            val lineModifier = androidx.compose.foundation.c_2.a(
                androidx.compose.foundation.layout.f_2.e(paddedModifier, height.toFloat()),
                this.brush,
                null, 6
            )
            Box(lineModifier, c, 0)
        }
        return Unit
    }
}
