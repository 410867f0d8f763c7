/*
 * Holds mutable theme settings and color sets that other code assigns, and turns them into Android
 * colors and typefaces. Color helpers read the first BarColorSpec of a BarTextColor and convert
 * its hex string and alpha multiplier to an ARGB int, using white when nothing usable is present.
 * Font helpers load from resources or the assets fonts folder, falling back to the bundled Poppins
 * regular font.
 */
package app.ui

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import androidx.core.content.res.ResourcesCompat
import app.dravetec.android.R
import model.BarColorSpec
import model.BarTextColor
import kotlin.math.roundToInt

object ThemeHelper {
    var defaultTextSize:Float? = 16f
    var defaultTextColor:Int? = Color.WHITE
    var defaultFontName:String? = "Poppins-SemiBold"
    var defaultColors: BarTextColor?=null
    var brandColors: BarTextColor?=null
    var primaryColors: BarTextColor?=null
    var secondaryColors: BarTextColor?=null
    var isCustomFont = false
    var statusBarHeight:Float = 0.0F

    /**
     * Returns primaryColors itself, not a color, only when it has at least one entry; otherwise
     * null.
     */
    fun getPrimaryColorModel() =
        if (primaryColors != null && primaryColors!!.colors!=null && primaryColors!!.colors!!.isNotEmpty()) {
            primaryColors!!.colors?.get(0)!!
            primaryColors!!
        } else null



    /**
     * White when the list is null or empty.
     */
    fun firstColorOf(colorModel: BarTextColor): Int {
        val colors = colorModel.colors
        if ((colors?.size ?: 0) > 0) {
            return colors?.get(0)!!.toArgb()
        }
        return Color.WHITE
    }

    /**
     * Example: "#80FF0000" with alpha 0.5 gives alpha 128 × 0.5 = 64, so argb(64, 255, 0, 0); a
     * color without a leading "#" gives opaque white, and a null color or alpha throws.
     */
    fun BarColorSpec.toArgb(): Int {
        val hexVal: String = this.color!!
        val a:Float = alpha!!
        if (hexVal?.startsWith("#") == true) {
            val androidColor = Color.parseColor(hexVal)


            // Apply alpha multiplier
            val alphaChannel = (android.graphics.Color.alpha(androidColor) * a).roundToInt()
            val red = android.graphics.Color.red(androidColor)
            val green = android.graphics.Color.green(androidColor)
            val blue = android.graphics.Color.blue(androidColor)

            return android.graphics.Color.argb(alphaChannel, red, green, blue)
        } else {
            return Color.parseColor("#FFFFFF")
        }
    }





    fun getDefaultColorModel() =
        if (defaultColors != null && defaultColors!!.colors!=null && defaultColors!!.colors!!.isNotEmpty()) {
            defaultColors!!.colors?.get(0)!!
            defaultColors!!
        } else null

    /**
     * Uses only the first brand color; white when there are none.
     */
    fun getBrandColor():Int{
        if(brandColors?.colors?.isNotEmpty() == true){
            val model: BarColorSpec? = brandColors!!.colors!![0]
           return model!!.toArgb()
        }
        return Color.parseColor("#FFFFFF")
    }

    /**
     * An id of 0 selects poppinsregular; any failure, including a null typeface, returns null.
     */
    fun loadFont(fontId: Int, context: Context, resources: Resources): android.graphics.Typeface? {
        var fontId = fontId
        if (fontId == 0) {
            fontId = R.font.poppinsregular
        }
        return try {
            val typeface = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                resources.getFont(fontId)
            } else {
                ResourcesCompat.getFont(context, fontId)
            }
            typeface!!
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Looks for "fonts/<name>.ttf" in assets, using Poppins-Regular.ttf for an empty name, and
     * falls back to loadFont(0) on failure.
     */
    fun loadFontAsset(context: Context, fontName: String): android.graphics.Typeface? {
        var fontName = fontName
        return try {
            if (!fontName.isEmpty()) {
                fontName = "$fontName.ttf"
            } else {
                fontName = "Poppins-Regular.ttf"
            }
            android.graphics.Typeface.createFromAsset(context.assets, "fonts/$fontName")
        } catch (e: Exception) {
            e.printStackTrace()
            loadFont(0, context, context.resources)
        }
    }
}
