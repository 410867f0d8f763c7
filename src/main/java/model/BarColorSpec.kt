package model

/** One colour stop of a colour model: "#RRGGBB", its alpha (0..1) and its stop ("40%"). */
class BarColorSpec(var color: String? = null, var alpha: Float? = null, var stop: String? = null)
