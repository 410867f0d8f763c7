/*
 * Draws a loading shimmer: a white diagonal gradient whose alpha runs 0.3, 0.5, 1, 0.5, 0.3 is
 * painted behind the content and slid along x by an infinite transition that climbs from 0 to 1500
 * over 1000 ms and then restarts.
 */
package app.ui

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

fun Modifier.applyShimmer(): Modifier = composed {

    val effectColor = Color.White

    val colors = listOf(
        effectColor.copy(alpha = 0.3f),
        effectColor.copy(alpha = 0.5f),
        effectColor.copy(alpha = 1f),
        effectColor.copy(alpha = 0.5f),
        effectColor.copy(alpha = 0.3f)
    )

    val durationMillis = 1000
    val delayMillis = 500
    val totalDuration = durationMillis + delayMillis

    val infiniteTransition = rememberInfiniteTransition("")

    val animatedShimmerX = infiniteTransition.animateFloat(
        0f,
        totalDuration.toFloat(),
        infiniteRepeatable(
            tween(
                durationMillis,
                easing = LinearEasing
            ),
            RepeatMode.Restart
        ),
        "Shimmer loading animation",
    )

    // The band spans x−500 to x, so at the start it sits just left of 0 and at the end it covers
    // 1000 to 1500; outside the band the default clamp repeats the 0.3-alpha edge colour.
    this.background(
        Brush.linearGradient(
            colors,
            Offset(animatedShimmerX.value - delayMillis, 0f),
            Offset(animatedShimmerX.value, 270F)
        )
    )
}

enum class Placement {
    START, CENTER
}
