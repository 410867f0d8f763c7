/*
 * Holds shared typography and color constants: one font family built from two font files, aliased
 * as both the default and active family, plus a default size, a default font resource id and two
 * gray Compose colors.
 */
package app.ui

import android.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import app.dravetec.android.R
import androidx.compose.ui.graphics.Color as ComposeColor

object AppFonts {

    /**
     * The regular file is registered under Medium weight and the bold file under SemiBold.
     */
    val AxiformaFamily: FontFamily = FontFamily(
        Font(R.font.axiforma_regular, FontWeight.Medium),
        Font(R.font.axiforma_bold, FontWeight.SemiBold),
    )

    val DefaultFontFamily: FontFamily = AxiformaFamily

    val ActiveFontFamily: FontFamily = DefaultFontFamily
    val DefaultFontSize: Float = 12f
    val DefaultFontResId: Int = R.font.axiforma_regular

    val colorGray: ComposeColor = ComposeColor(Color.parseColor("#b0b0b0"))

    val colorLightGray: ComposeColor = ComposeColor(Color.parseColor("#cfcfcf"))
}
