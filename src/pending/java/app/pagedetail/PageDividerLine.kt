package app.pagedetail

import com.appmysite.baselibrary.custompages.AMSPageDetailView
import kotlin.jvm.internal.Lambda

class PageDividerLine(
    val pageView: AMSPageDetailView,
    val size: Int,
    brush: j1.u0_2,
) : Lambda<Any>(2), Function2<Any, Any, Any> {
    val brush: j1.p_2 = brush

    override fun invoke(p1: Any, p2: Any): Any {
        val c = p1 as r0.j_2
        val changed = (p2 as Number).toInt()
        if ((changed and 0xb) == 2 && c.q()) {
            c.u()
        } else {
            val modifier = d1.f_2.a_2.b
            val paddedModifier = androidx.compose.foundation.layout.e_2.f(
                modifier,
                pageView.contentPaddingStart,
                0f,
                pageView.contentPaddingEnd,
                pageView.contentPaddingBottom
            )
            val lineModifier = androidx.compose.foundation.c_2.a(
                androidx.compose.foundation.layout.f_2.e(paddedModifier, size.toFloat()),
                this.brush,
                null, 6
            )
            b0.g_2.a(lineModifier, c, 0)
        }
        return Unit
    }
}
