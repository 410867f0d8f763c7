package fonts

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/** Loads a font resource on API levels without `Resources.getFont`. */
object LegacyFontLoader {
    fun loadFont(id: Int, ctx: Context): Typeface? = ResourcesCompat.getFont(ctx, id)
}
