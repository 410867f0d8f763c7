package app.ui

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/** Loads a font resource on API levels without `Resources.getFont`. (Not in a package `fonts`: its folder would
 * hide the fonts of Robolectric's native graphics, which it looks up as the resource folder `fonts/`.) */
object LegacyFontLoader {
    fun loadFont(id: Int, ctx: Context): Typeface? = ResourcesCompat.getFont(ctx, id)
}
