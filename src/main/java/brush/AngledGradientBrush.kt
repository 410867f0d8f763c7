/*
 * createShader gets the area's size and returns a linear shader along a line through its centre,
 * so the gradient always stretches to the area it fills.
 */
package brush

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.LinearGradientShader
import androidx.compose.ui.graphics.Shader
import androidx.compose.ui.graphics.ShaderBrush
import kotlin.math.cos
import kotlin.math.sin

/** A linear gradient across the area at [angle] degrees (0 = upwards, 90 = to the right), as in CSS. */
class AngledGradientBrush(val colors: List<Color>, val stops: List<Float>, val angle: Float) : ShaderBrush() {
    override fun createShader(size: Size): Shader {
        val rad = Math.toRadians(angle.toDouble())
        // half runs from the centre to the gradient's end. Angle 90 gives (width/2, 0), a run from
        // the middle of the left edge to the right. Angle 0 gives (0, -height/2), a run from
        // bottom to top.
        val half = Offset((sin(rad) * size.width / 2).toFloat(), (-cos(rad) * size.height / 2).toFloat())
        return LinearGradientShader(size.center - half, size.center + half, colors, stops)
    }
}
