package brush

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.SweepGradientShader

/** A sweep gradient around the centre of the area, with its colour stops. */
class StopsGradientBrush(val colors: List<Color>, val stops: List<Float>) : ShaderBrush() {
    /**
     * colors and stops must be the same size, with at least two colours, or creating the shader
     * throws.
     */
    override fun createShader(size: Size): Shader = SweepGradientShader(size.center, colors, stops)
}
