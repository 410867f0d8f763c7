package app.pagedetail

import androidx.compose.foundation.layout.HorizontalAlignElement
import com.appmysite.baselibrary.custompages.AMSPageDetailView
import kotlin.jvm.internal.Lambda
import l0.t0_2
import l0.v4_2
import r0.j3_2
import r0.o2_2

class PageTitleContent(
    val pageView: AMSPageDetailView,
    val title: String,
    alignment: d1.b_2.a_2,
) : Lambda<Any>(2), Function2<Any, Any, Any> {
    val alignment: d1.a_2.b_2 = alignment

    override fun invoke(p1: Any, p2: Any): Any {
        val c = p1 as r0.j_2
        val changed = (p2 as Number).toInt()
        if ((changed and 0xb) == 2 && c.q()) {
            c.u()
        } else {
            val fillModifier = androidx.compose.foundation.layout.f_2.a
            val paddedModifier = androidx.compose.foundation.layout.e_2.f(
                fillModifier, pageView.contentPaddingStart, 0f, pageView.contentPaddingEnd, pageView.contentPaddingBottom
            )
            val titleText: String = title
            c.e(-483455358)
            val measurePolicy = b0.o_2.a(b0.c_2.c, d1.a_2.a_3.j, c)
            c.e(-1323940314)
            val density: Int = c.A()
            val compositionLocalMap = c.w()
            val nodeFactory = y1.e_2.a_2.b_4
            val skippableContent = w1.r_2.a(paddedModifier)
            if (c.s() !is r0.d_2<*>) {
                ah.b_2.v()
            }
            c.p()
            if (c.l()) {
                c.E(nodeFactory)
            } else {
                c.y()
            }
            j3_2.b(c, measurePolicy, y1.e_2.a_2.e)
            j3_2.b(c, compositionLocalMap, y1.e_2.a_2.d_4)
            val setCompositeKeyHash = y1.e_2.a_2.f
            if (c.l() || c.f() != density) {
                n8.k_2.a(density, c, density, setCompositeKeyHash)
            }
            skippableContent.e(o2_2<Any>(c), c, 0)
            c.e(2058660585)
            v4_2.b(
                titleText, HorizontalAlignElement(this.alignment), 0L, 0L, null, null, null, 0L,
                null, null, 0L, 0, false, 0, 0, null, pageView.titleTextStyle, c, 0, 0, 65532
            )
            t0_2.b(c)
        }
        return Unit
    }
}
