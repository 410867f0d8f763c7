package model

/** A colour model: its stops, the gradient angle and type (1 solid, 2 linear, else radial/sweep). */
class BarTextColor(
    var colors: MutableList<BarColorSpec>? = null,
    var angle: Float = 0f,
    var type: Int = 1,
)
