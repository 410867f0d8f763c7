package app.ui

import a3.k_2
import j1.v_2
import x.c0_2
import x.m_2
import x.p0_2

fun d1.f_2.applyShimmer(): d1.f_2 = d1.e_2.b(this) {

    val effectColor = v_2.d

    val colors = listOf(
        effectColor.b(0.3f),
        effectColor.b(0.5f),
        effectColor.b(1f),
        effectColor.b(0.5f),
        effectColor.b(0.3f)
    )

    val durationMillis = 1000
    val delayMillis = 500
    val totalDuration = durationMillis + delayMillis

    val infiniteTransition = p0_2.c("")

    val animatedShimmerX = p0_2.a(
        infiniteTransition,
        totalDuration.toFloat(),
        m_2.a(
            m_2.c(
                durationMillis,
                c0_2.c,
                2
            ),
            1,
            4
        ),
        "Shimmer loading animation",
    )

    androidx.compose.foundation.c_2.a(
        this,
        j1.l0_2(
            colors,
            k_2.f(animatedShimmerX.value - delayMillis, 0f),
            k_2.f(animatedShimmerX.value, 270F),
            0
        ),
        null,
        6
    )
}

enum class Placement {
    START, CENTER
}
