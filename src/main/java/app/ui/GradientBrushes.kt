/*
 * Turns color and gradient specs into Compose colors and brushes, and lays children out in
 * wrapping rows. Specs arrive as hex strings, alpha values and percent stop strings; each color
 * gets its alpha byte replaced before it becomes a Compose color. setGradientContent draws
 * straight into a ComposeView, while toColor and toBrush return values and fall back to
 * Unspecified or a transparent brush when they fail. FlowRow hands its children to
 * FlowMeasurePolicy, which groups them into MeasuredRow instances in one pass and then places
 * them. The top-level extensions delegate to the object's converters.
 */
package app.ui

import android.graphics.Color
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.graphics.ColorUtils
import brush.AngledGradientBrush
import brush.StopsGradientBrush
import logging.AppLogger
import model.BarColorSpec
import model.BarTextColor
import java.util.ArrayList
import java.util.regex.Pattern
import kotlin.math.roundToInt
import androidx.compose.ui.graphics.Color as ComposeColor

object GradientBrushes {

    /**
     * Chooses the fill by gradientType: 1 draws a solid rounded box from the first color and
     * alpha, 2 draws an AngledGradientBrush using angle, 3 draws a StopsGradientBrush that ignores
     * angle, and any other value leaves the view untouched. The three lists are read by the same
     * index, so gradientAlpha and gradientStop need at least as many entries as gradientColor;
     * nothing here catches parse errors.
     */
    fun setGradientContent(
        view: ComposeView,
        angle: Float,
        gradientColor: ArrayList<String>,
        gradientStop: ArrayList<String>,
        gradientType: Int,
        gradientAlpha: ArrayList<Float>,
        cornerRadius: Float,
    ) {

        // Accumulators shared by the type 2 and type 3 branches; type 1 never fills them.
        val colorList: ArrayList<ComposeColor> = arrayListOf()
        val stopList: ArrayList<Float> = arrayListOf()

        when (gradientType) {

            1 -> {
                if (gradientColor[0] != null && gradientAlpha[0] != null) {
                    AppLogger.log("Base Library", "Alpha---- " + gradientAlpha[0])

                    // Values above 1 are read as percentages and values up to 1 as fractions: 50
                    // gives 50/100*255 = 127.5, rounding to 128, and 0.5 gives the same 128, while
                    // exactly 1 stays a fraction and gives 255.
                    val alpha = if (gradientAlpha[0] > 1) {
                        (gradientAlpha[0] / 100 * 255f)
                    } else {
                        (gradientAlpha[0] * 255f)
                    }
                    // setAlphaComponent overwrites the alpha byte of the parsed color, so any
                    // alpha given in an eight-digit hex string is replaced.
                    val argb: Int = ColorUtils.setAlphaComponent(
                        Color.parseColor(gradientColor[0]), alpha.roundToInt()
                    )
                    val color: ComposeColor = ComposeColor(argb)

                    view.setContent {
                        Box(
                            modifier = Modifier.clip(RoundedCornerShape(cornerRadius.dp)).background(color)
                        )
                    }
                }
            }

            2 -> {
                for (i in 0 until gradientColor.size) {

                    // Unlike type 1 there is no percentage branch here, so alphas must be
                    // fractions: 0.4 gives 102.
                    val alpha = gradientAlpha[i] * 255f
                    val argb: Int = ColorUtils.setAlphaComponent(
                        Color.parseColor(gradientColor[i]), alpha.roundToInt()
                    )

                    val color: ComposeColor = ComposeColor(argb)
                    colorList.add(color)

                    // Stops are bare percentage numbers, so "25" becomes 0.25; a string still
                    // holding "%" makes toFloat throw.
                    stopList.add(gradientStop[i].toFloat().div(100))
                }

                // Immutable snapshots are what the content lambda captures, rather than the
                // mutable accumulators.
                val colors = colorList.toList()
                val stops = stopList.toList()

                view.setContent {
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(cornerRadius.dp))
                            .background(
                                AngledGradientBrush(colors.toList(), stops.toList(), angle)
                            )
                    )
                }
            }

            3 -> {
                for (i in 0 until gradientColor.size) {
                    val alpha = gradientAlpha[i] * 255f
                    val argb: Int = ColorUtils.setAlphaComponent(
                        Color.parseColor(gradientColor[i]),
                        alpha.roundToInt()
                    )

                    val color: ComposeColor = ComposeColor(argb)

                    colorList.add(color)
                    stopList.add(gradientStop[i].toFloat().div(100))
                }

                val colors = colorList.toList()
                val stops = stopList.toList()

                view.setContent {
                    // The brush is created inside the content lambda, so it is rebuilt each time
                    // that lambda runs.
                    val sweepGradientBrush = StopsGradientBrush(colors, stops)
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(cornerRadius.dp))
                            .background(sweepGradientBrush)
                    )
                }
            }

        }
    }

    /**
     * Packs children left to right and starts a new row when the next child plus spacing would
     * pass maxWidth; rows are then offset by alignment, which must be Start, CenterHorizontally or
     * End.
     */
    class FlowMeasurePolicy(
        private val horizontalSpacing: Dp,
        private val verticalSpacing: Dp,
        private val alignment: Alignment.Horizontal,
    ) : MeasurePolicy {

        override fun MeasureScope.measure(
            measurables: List<Measurable>,
            constraints: Constraints
        ): MeasureResult {

            val horizontalSpacingPx = horizontalSpacing.roundToPx()
            val verticalSpacingPx = verticalSpacing.roundToPx()

            val rows = mutableListOf<MeasuredRow>()

            // Dropping minWidth lets each child measure narrower than the container's minimum,
            // while keeping maxWidth stops any child from being measured wider than the container.
            val looseConstraints = constraints.copy(minWidth = 0)

            // Greedy packing, e.g. maxWidth 100, spacing 10, widths 40, 40, 30: the first 40 opens
            // a row, 40+10+40 = 90 fits, 90+10+30 = 130 does not, so 30 opens a second row.
            for (measurable in measurables) {
                val placeable = measurable.measure(looseConstraints)
                var lastRow = rows.lastOrNull()
                if (lastRow != null &&
                    lastRow.width + horizontalSpacingPx + placeable.width <= constraints.maxWidth
                ) {
                    lastRow.items.add(placeable)
                    // Spacing is added only between items, never before the first, and row height
                    // tracks the tallest item.
                    lastRow.width += horizontalSpacingPx + placeable.width
                    lastRow.height = Integer.max(lastRow.height, placeable.height)
                } else {
                    lastRow = MeasuredRow(
                        items = mutableListOf(placeable),
                        width = placeable.width,
                        height = placeable.height,
                    )
                    rows.add(lastRow)
                }
            }

            // The layout is as wide as its widest row, or 0 when there are no children.
            val measuredWidth = rows.maxOfOrNull { it.width } ?: 0

            // measuredHeight
            val measuredHeight =
                rows.sumOf { it.height } + Integer.max((rows.size - 1) * verticalSpacingPx, 0)

            // Results are clamped to the constraints; if the clamped height is smaller than the
            // rows need, later rows are still placed below the reported height.
            val width = measuredWidth.coerceIn(constraints.minWidth, constraints.maxWidth)
            val height = measuredHeight.coerceIn(constraints.minHeight, constraints.maxHeight)

            return layout(width, height) {

                var yPosition = 0

                for (row in rows) {
                    // Offsets use the clamped width: for width 100 and a 70 px row, center gives
                    // 15 and End gives 30.
                    val horizontalOffset = when (alignment) {
                        Alignment.Start -> 0
                        Alignment.CenterHorizontally -> (width - row.width) / 2
                        Alignment.End -> width - row.width
                        else -> throw Exception("unsupported alignment")
                    }

                    var currentPosition = horizontalOffset

                    for (item in row.items) {
                        item.place(currentPosition, yPosition)
                        currentPosition += item.width + horizontalSpacingPx
                    }
                    // The next row starts below the tallest item of this row plus the vertical
                    // gap.
                    yPosition += row.height + verticalSpacingPx
                }
            }
        }
    }

    /**
     * Needs both alpha as a fraction and a parseable hex color: alpha 0.5 with "#336699" gives an
     * alpha byte of 128. A null spec, a missing field or any exception yields
     * ComposeColor.Unspecified.
     */
    fun toColor(spec: BarColorSpec?): ComposeColor {
        try {
            return if (spec != null) {
                val colorAlpha = spec.alpha
                val hex = spec.color

                if (colorAlpha != null && hex != null) {
                    val alpha = colorAlpha * 255f
                    val argb: Int = ColorUtils.setAlphaComponent(
                        Color.parseColor(hex), alpha.roundToInt()
                    )
                    val barColor: ComposeColor = ComposeColor(argb)
                    barColor
                } else ComposeColor.Unspecified
            } else ComposeColor.Unspecified
        } catch (e: Exception) {
            e.printStackTrace()
            return ComposeColor.Unspecified
        }
    }

    /**
     * Builds a brush from the spec's type: 1 becomes a two-stop angled gradient of one color, 2 an
     * angled gradient, and any other value a stops gradient. A null spec, null colors or any
     * exception returns the fallback.
     */
    fun toBrush(barTextColor: BarTextColor?): Brush {
        AppLogger.log("Base Library", "Inside gradient brush")
        // Both fallback colors have alpha 0, so the fallback brush draws nothing visible.
        val startCol: ComposeColor = ComposeColor(255, 255, 255, 0)
        val endCol: ComposeColor = ComposeColor(
            235,
            235,
            235,
            0
        )
        var gradientBrush: Brush = Brush.horizontalGradient(listOf(startCol, endCol))

        try {
            if (barTextColor?.colors != null) {

                var angle = barTextColor.angle
                val gradientList = barTextColor.colors!!
                val gradientType: Int = barTextColor.type

                var alphas: MutableList<Float?> = mutableListOf()
                val stopTexts: MutableList<String> = mutableListOf()
                val hexColors: MutableList<String> = mutableListOf()
                val colorList: MutableList<ComposeColor> = mutableListOf()
                val stops: MutableList<Float> = mutableListOf()
                val stopPercents: MutableList<Float> = mutableListOf()

                val alphaList: MutableList<Float> = mutableListOf()

                if (gradientType != 1) {
                    for (i in 0 until gradientList.size) {

                        // A missing alpha defaults to fully opaque, and the percent sign is
                        // stripped from stops, so "40%" later becomes 0.4.
                        gradientList[i].color?.let {
                            hexColors.add(it)
                        }
                        alphas.add(gradientList[i].alpha ?: 1f)
                        gradientList[i].stop?.let {
                            stopTexts.add(it.replace("%", ""))
                        }
                    }
                    for (i in 0 until hexColors.size) {
                        val alpha = alphas[i]!! * 255f
                        val argb: Int = ColorUtils.setAlphaComponent(
                            Color.parseColor(hexColors[i]),
                            alpha.roundToInt()
                        )

                        val color: ComposeColor = ComposeColor(argb)

                        colorList.add(color)
                        stops.add(stopTexts[i].toFloat().div(100))
                        stopPercents.add(stopTexts[i].toFloat())
                    }
                    gradientBrush = if (gradientType == 2) {
                        AngledGradientBrush(
                            colorList.toList(),
                            stops.toList(),
                            angle,
                        )
                    } else {
                        StopsGradientBrush(
                            colorList,
                            stops,
                        )
                    }
                } else {
                    // Only the first entry is read, twice, so a single color fills both ends and
                    // the angled brush paints a uniform fill.
                    for (i in 0 until 2) {
                        gradientList[0].color?.let {
                            hexColors.add(it)
                        }

                        alphas.add(gradientList[0].alpha ?: 1f)

                        // If the first entry has a stop, both ends use it; otherwise the ends
                        // default to 0 and 100, which become 0.0 and 1.0.
                        if (!gradientList[0].stop.isNullOrEmpty()) {
                            gradientList[0].stop?.let {
                                stopTexts.add(it.replace("%", ""))
                            }
                        } else {
                            if (i == 0) {
                                val defaultStop = "0%"
                                stopTexts.add(defaultStop.replace("%", ""))
                            } else {
                                val defaultStop = "100%"
                                stopTexts.add(defaultStop.replace("%", ""))
                            }
                        }
                    }

                    for (i in 0 until 2) {
                        val alpha = alphas[i]!! * 255f

                        // Three-digit shorthand is expanded before parsing, e.g. "#f80" becomes
                        // "#ff8800", since Color.parseColor accepts the six- and eight-digit
                        // forms.
                        val argb: Int = if (hexColors[i].length == 4) {
                            var hex: String
                            hex = hexColors[i]
                            // expand the short hex form #rgb to #rrggbb
                            if (hex.length == 4) {
                                val pattern: Pattern =
                                    Pattern.compile("#([0-9a-fA-F])([0-9a-fA-F])([0-9a-fA-F])")
                                hex = pattern.matcher(hex).replaceAll("#$1\$1\$2\$2\$3\$3")
                            }

                            ColorUtils.setAlphaComponent(
                                Color.parseColor(hex),
                                alpha.roundToInt()
                            )
                        } else {
                            ColorUtils.setAlphaComponent(
                                Color.parseColor(hexColors[i]),
                                alpha.roundToInt()
                            )
                        }

                        val color: ComposeColor = ComposeColor(argb)

                        colorList.add(color)

                        // A stop given only as "%" strips to an empty string and is left out of
                        // the stops list.
                        if (stopTexts[i].isNotEmpty()) {
                            stops.add(stopTexts[i].toFloat().div(100))
                        }
                    }
                    gradientBrush = AngledGradientBrush(
                        colorList.toList(),
                        stops.toList(),
                        angle,
                    )
                }
            }
        } catch (e: Exception) {
            // Any parse or index error is printed and swallowed; because gradientBrush is only
            // reassigned after all colors convert, the fallback brush is returned.
            e.printStackTrace()
        }
        return gradientBrush

    }

    /**
     * horizontalArrangement is passed on as the row alignment and is checked only at measure time,
     * when any value other than Start, CenterHorizontally or End throws.
     */
    @Composable
    fun FlowRow(
        modifier: Modifier = Modifier,
        horizontalArrangement: Alignment.Horizontal = Alignment.Start,
        verticalSpacing: Dp = 0.dp,
        horizontalSpacing: Dp = 0.dp,
        content: @Composable () -> Unit
    ) {
        val measurePolicy = FlowMeasurePolicy(
            horizontalSpacing,
            verticalSpacing,
            horizontalArrangement
        )

        Layout(
            measurePolicy = measurePolicy,
            modifier = modifier,
            content = content
        )
    }

    /**
     * Width and height are mutable so the measure loop can grow them as it appends placeables to
     * the row.
     */
    data class MeasuredRow(
        val items: MutableList<Placeable>,
        var width: Int,
        var height: Int
    )
}

fun BarTextColor.toBrush(): Brush = GradientBrushes.toBrush(this)

fun BarColorSpec.toColor(): ComposeColor = GradientBrushes.toColor(this)
