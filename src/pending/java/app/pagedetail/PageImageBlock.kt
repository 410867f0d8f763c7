package app.pagedetail

import app.dravetec.android.R
import com.appmysite.baselibrary.custompages.AMSPageDetailView
import kotlin.jvm.internal.Lambda
import y.q0_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class PageImageBlock(
    val imageUrl: String,
    val pageView: AMSPageDetailView,
    val style: String,
) : Lambda<Any>(2), Function2<Any, Any, Any> {
    override fun invoke(p1: Any, p2: Any): Any {
        val c = p1 as Composer
        val changed = (p2 as Number).toInt()
        if ((changed and 0xb) == 2 && c.skipping) {
            c.skipToGroupEnd()
        } else {
            val painter = androidx.activity.q_2.A(
                imageUrl, null,
                c2.d_2.a(R.drawable.img_placeholder, c), c, 512, 506
            )
            val modifier = Modifier
            val paddingStart = pageView.contentPaddingStart
            val zero = 0f
            val clippedModifier = eb.d_2.G(
                androidx.compose.foundation.layout.f_2.d(
                    androidx.compose.foundation.layout.b_2.a(
                        androidx.compose.foundation.layout.e_2.f(
                            modifier, paddingStart, zero, pageView.contentPaddingEnd, pageView.contentPaddingBottom
                        ),
                        AMSPageDetailView.getImageRatio(style)
                    )
                ),
                h0.f_2.a(6f)
            )
            val imageModifier = if (painter.D.value is k6.a_2.b_2.c_2) {
                f8.h_2.a(clippedModifier)
            } else {
                androidx.compose.foundation.layout.e_2.d(clippedModifier, zero)
                    .g(androidx.compose.foundation.layout.f_2.b)
                    .g(androidx.compose.foundation.layout.f_2.a)
            }
            q0_2.a(
                painter, "", imageModifier,
                null, w1.f_2.a_2.a, 0.0f, null, c, 24624, 104
            )
        }
        return Unit
    }
}
