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

    fun setGradientContent(
        view: ComposeView,
        angle: Float,
        gradientColor: ArrayList<String>,
        gradientStop: ArrayList<String>,
        gradientType: Int,
        gradientAlpha: ArrayList<Float>,
        gPadding: Float,
    ) {

        val colorList: ArrayList<ComposeColor> = arrayListOf()
        val ansShootgradientAlpha: ArrayList<Float> = arrayListOf()

        when (gradientType) {

            1 -> {
                if (gradientColor[0] != null && gradientAlpha[0] != null) {
                    AppLogger.log("Base Library", "Alpha---- " + gradientAlpha[0])

                    val aa = if (gradientAlpha[0] > 1) {
                        (gradientAlpha[0] / 100 * 255f)
                    } else {
                        (gradientAlpha[0] * 255f)
                    }
                    val awt: Int = ColorUtils.setAlphaComponent(
                        Color.parseColor(gradientColor[0]), aa.roundToInt()
                    )
                    val begin: ComposeColor = ComposeColor(awt)

                    view.setContent {
                        Box(
                            modifier = Modifier.clip(RoundedCornerShape(gPadding.dp)).background(begin)
                        )
                    }
                }
            }

            2 -> {
                for (i in 0 until gradientColor.size) {

                    val aa = gradientAlpha[i] * 255f
                    val awt: Int = ColorUtils.setAlphaComponent(
                        Color.parseColor(gradientColor[i]), aa.roundToInt()
                    )

                    val coloR: ComposeColor = ComposeColor(awt)
                    colorList.add(coloR)

                    ansShootgradientAlpha.add(gradientStop[i].toFloat().div(100))
                }

                val colors = colorList.toList()
                val stops = ansShootgradientAlpha.toList()

                view.setContent {
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(gPadding.dp))
                            .background(
                                AngledGradientBrush(colors.toList(), stops.toList(), angle)
                            )
                    )
                }
            }

            3 -> {
                for (i in 0 until gradientColor.size) {
                    val aa = gradientAlpha[i] * 255f
                    val awt: Int = ColorUtils.setAlphaComponent(
                        Color.parseColor(gradientColor[i]),
                        aa.roundToInt()
                    )

                    val coloR: ComposeColor = ComposeColor(awt)

                    colorList.add(coloR)
                    ansShootgradientAlpha.add(gradientStop[i].toFloat().div(100))
                }

                val colors = colorList.toList()
                val stops = ansShootgradientAlpha.toList()

                view.setContent {
                    val sweepGradientBrush = StopsGradientBrush(colors, stops)
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(gPadding.dp))
                            .background(sweepGradientBrush)
                    )
                }
            }

        }
    }

    class FlowMeasurePolicy(
        private val horizontalSpacing: Dp,
        private val verticalSpacing: Dp,
        private val alignment: Alignment.Horizontal,
    ) : MeasurePolicy {

        @Override
        override fun MeasureScope.measure(
            measurables: List<Measurable>,
            constraints: Constraints
        ): MeasureResult {

            val horizontalSpacingPx = horizontalSpacing.roundToPx()
            val verticalSpacingPx = verticalSpacing.roundToPx()

            val rows = mutableListOf<MeasuredRow>()

            val looseConstraints = constraints.copy(minWidth = 0)

            for (measurable in measurables) {
                val placeable = measurable.measure(looseConstraints)
                var lastRow = rows.lastOrNull()
                if (lastRow != null &&
                    lastRow.width + horizontalSpacingPx + placeable.width <= constraints.maxWidth
                ) {
                    lastRow.items.add(placeable)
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

            val measuredWidth = rows.maxOfOrNull { it.width } ?: 0

            // measuredHeight
            val measuredHeight =
                rows.sumOf { it.height } + Integer.max((rows.size - 1) * verticalSpacingPx, 0)

            val width = measuredWidth.coerceIn(constraints.minWidth, constraints.maxWidth)
            val height = measuredHeight.coerceIn(constraints.minHeight, constraints.maxHeight)

            return layout(width, height) {

                var yPosition = 0

                for (row in rows) {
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
                    yPosition += row.height + verticalSpacingPx
                }
            }
        }
    }

    fun toColor(gcolor: BarColorSpec?): ComposeColor {
        try {
            return if (gcolor != null) {
                val colorAlpha = gcolor.alpha
                val gColor = gcolor.color

                if (colorAlpha != null && gColor != null) {
                    val colorA = colorAlpha * 255f
                    val awt: Int = ColorUtils.setAlphaComponent(
                        Color.parseColor(gColor), colorA.roundToInt()
                    )
                    val barColor: ComposeColor = ComposeColor(awt)
                    barColor
                } else ComposeColor.Unspecified
            } else ComposeColor.Unspecified
        } catch (e: Exception) {
            e.printStackTrace()
            return ComposeColor.Unspecified
        }
    }

    fun toBrush(barTextColor: BarTextColor?): Brush {
        AppLogger.log("Base Library", "Inside gradient brush")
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
                val gradientSelected: Int = barTextColor.type

                var gAlpha: MutableList<Float?> = mutableListOf()
                val gstop: MutableList<String> = mutableListOf()
                val gcolor: MutableList<String> = mutableListOf()
                val colorList: MutableList<ComposeColor> = mutableListOf()
                val ansShootgstop: MutableList<Float> = mutableListOf()
                val stopsF: MutableList<Float> = mutableListOf()

                val ansShootgAlpha: MutableList<Float> = mutableListOf()

                if (gradientSelected != 1) {
                    for (i in 0 until gradientList.size) {

                        gradientList[i].color?.let {
                            gcolor.add(it)
                        }
                        gAlpha.add(gradientList[i].alpha ?: 1f)
                        gradientList[i].stop?.let {
                            gstop.add(it.replace("%", ""))
                        }
                    }
                    for (i in 0 until gcolor.size) {
                        val aa = gAlpha[i]!! * 255f
                        val awt: Int = ColorUtils.setAlphaComponent(
                            Color.parseColor(gcolor[i]),
                            aa.roundToInt()
                        )

                        val coloR: ComposeColor = ComposeColor(awt)

                        colorList.add(coloR)
                        ansShootgstop.add(gstop[i].toFloat().div(100))
                        stopsF.add(gstop[i].toFloat())
                    }
                    gradientBrush = if (gradientSelected == 2) {
                        AngledGradientBrush(
                            colorList.toList(),
                            ansShootgstop.toList(),
                            angle,
                        )
                    } else {
                        StopsGradientBrush(
                            colorList,
                            ansShootgstop,
                        )
                    }
                } else {
                    for (i in 0 until 2) {
                        gradientList[0].color?.let {
                            gcolor.add(it)
                        }

                        gAlpha.add(gradientList[0].alpha ?: 1f)

                        if (!gradientList[0].stop.isNullOrEmpty()) {
                            gradientList[0].stop?.let {
                                gstop.add(it.replace("%", ""))
                            }
                        } else {
                            if (i == 0) {
                                val gStop = "0%"
                                gstop.add(gStop.replace("%", ""))
                            } else {
                                val gStop = "100%"
                                gstop.add(gStop.replace("%", ""))
                            }
                        }
                    }

                    for (i in 0 until 2) {
                        val aa = gAlpha[i]!! * 255f

                        val awt: Int = if (gcolor[i].length == 4) {
                            var x: String
                            x = gcolor[i]
                            // expand the short hex form #rgb to #rrggbb
                            if (x.length == 4) {
                                val pattern: Pattern =
                                    Pattern.compile("#([0-9a-fA-F])([0-9a-fA-F])([0-9a-fA-F])")
                                x = pattern.matcher(x).replaceAll("#$1\$1\$2\$2\$3\$3")
                            }

                            ColorUtils.setAlphaComponent(
                                Color.parseColor(x),
                                aa.roundToInt()
                            )
                        } else {
                            ColorUtils.setAlphaComponent(
                                Color.parseColor(gcolor[i]),
                                aa.roundToInt()
                            )
                        }

                        val coloR: ComposeColor = ComposeColor(awt)

                        colorList.add(coloR)

                        if (gstop[i].isNotEmpty()) {
                            ansShootgstop.add(gstop[i].toFloat().div(100))
                        }
                    }
                    gradientBrush = AngledGradientBrush(
                        colorList.toList(),
                        ansShootgstop.toList(),
                        angle,
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return gradientBrush

    }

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

    data class MeasuredRow(
        val items: MutableList<Placeable>,
        var width: Int,
        var height: Int
    )
}

fun BarTextColor.toBrush(): Brush = GradientBrushes.toBrush(this)

fun BarColorSpec.toColor(): ComposeColor = GradientBrushes.toColor(this)
