/*
 * Builds a Compose shape outline: the largest oval with the given width-to-height ratio that fits
 * the offered size, centred on both axes and returned as a generic path outline.
 */
package app.categories

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/** Oval of the given aspect ratio, centred and fitted into the available size. */
class CircleShape(private val aspectRatio: Float) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val w: Float
        val h: Float
        // If fitting the full width would need more height than there is, height becomes the
        // limit; e.g. ratio 2 in 100x40 gives an 80x40 oval at left 10, while ratio 2 in 100x80
        // gives 100x50 at top 15.
        if (size.width / aspectRatio > size.height) {
            h = size.height
            w = aspectRatio * h
        } else {
            w = size.width
            h = w / aspectRatio
        }
        val path = Path()
        val left: Float = (size.width - w) / 2f
        val top: Float = (size.height - h) / 2f
        val right: Float = (size.width + w) / 2f
        val bottom: Float = (size.height + h) / 2f
        path.addOval(Rect(left, top, right, bottom))
        return Outline.Generic(path)
    }
}
