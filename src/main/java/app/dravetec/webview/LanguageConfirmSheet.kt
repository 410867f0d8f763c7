/*
 * Shows a bottom-sheet dialog, drawn with Compose inside a ComposeView, that asks the user to
 * confirm a language change. onCreateView builds the positive-button brush first, then reads the
 * "bottom_sheet" argument and draws renderContent only when it equals "language". Each text comes
 * from model, with a string resource used whenever that field is null. The positive button's text
 * color is the first color found in the settings loaded by SettingsManager. Taps report to
 * dismissCallback: cancel only dismisses, while confirm calls onConfirm and then dismisses, and
 * each dismissal reaches onDismiss, which calls the listener's onDismiss.
 */
package app.dravetec.webview

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.colorResource
import androidx.fragment.app.DialogFragment
import app.dravetec.android.R
import app.dravetec.android.network.models.BottomSheetModel
import callback.BottomSheetListener
import app.ui.AppFonts
import app.ui.GradientBrushes
import network.SettingsManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class LanguageConfirmSheet : BottomSheetDialogFragment() {
    /**
     * Optional listener set by the caller; when it is null, taps still close the sheet but nothing
     * is notified.
     */
    var dismissCallback: BottomSheetListener? = null
    /**
     * Texts shown in the sheet; any null field falls back to a string resource in renderContent.
     */
    var model: BottomSheetModel = BottomSheetModel()
    /**
     * Must be assigned before renderContent runs; onCreateView sets it before calling setContent,
     * so the composable never reads it uninitialized.
     */
    lateinit var btnBackgroundColor: Brush

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the theme at creation, before the dialog is built, so the sheet uses
        // AppBottomSheetDialogTheme.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Keeps the composition alive until the fragment's view lifecycle is destroyed, so it
            // follows the view and not the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // Brush for the positive button background
            val buttonBackground = com.bumptech.glide.manager.f_2.k()
            // Converts the value from the previous line into a Brush, which the positive button
            // draws as its background.
            btnBackgroundColor = GradientBrushes.toBrush(buttonBackground)
            setContent {
                // When arguments or the key are missing this becomes "", so nothing is drawn and
                // the sheet stays empty.
                val bottomSheetKey = this@LanguageConfirmSheet.arguments?.getString("bottom_sheet") ?: ""
                // Only the "language" key draws content; any other key falls to the empty branch.
                when (bottomSheetKey) {
                    "language" -> renderContent()
                    else -> {}
                }
            }
        }
    }

    @Composable
    fun renderContent() {
        // Rounds only the top corners, so the sheet's bottom edge sits flat against the screen.
        Column(
            modifier = Modifier
                .background(
                    color = colorResource(R.color.white),
                    shape = RoundedCornerShape(
                        topStart = 10.dp,
                        topEnd = 10.dp,
                        bottomStart = 0.dp,
                        bottomEnd = 0.dp
                    )
                )
        ) {
            Text(
                text = model.dialogTitle ?: getString(R.string.confirm_change),
                modifier = Modifier.padding(
                    start = 16.dp,
                    top = 30.dp,
                    end = 16.dp,
                    bottom = 0.dp
                ),
                color = colorResource(R.color.black_three),
                fontSize = 20.sp,
                fontFamily = AppFonts.DefaultFontFamily,
                fontWeight = FontWeight.Bold
            )

            Text(
                text = model.dialogDescription ?: getString(R.string.language_dialog_desc),
                modifier = Modifier.padding(
                    start = 16.dp,
                    top = 6.dp,
                    end = 16.dp,
                    bottom = 0.dp
                ),
                color = colorResource(R.color.warm_grey_two),
                fontSize = 12.sp,
                fontFamily = AppFonts.DefaultFontFamily,
                fontWeight = FontWeight.Normal
            )

            Row(
                modifier = Modifier.padding(
                    start = 16.dp,
                    top = 20.dp,
                    end = 16.dp,
                    bottom = 44.dp
                )
            ) {
                // Both buttons use weight(1f), so they split the row evenly; the 4.85dp end
                // padding here and the 4.85dp start padding on the positive button leave a 9.7dp
                // gap between them.
                Row(
                    modifier = Modifier
                        .padding(
                            start = 0.dp,
                            top = 0.dp,
                            end = 4.85.dp,
                            bottom = 0.dp
                        )
                        .border(
                            border = BorderStroke(1.dp, colorResource(R.color.grey_1)),
                            shape = RoundedCornerShape(6.dp)
                        )
                        .clip(RoundedCornerShape(6.dp))
                        .weight(1f)
                        .clickable(onClick = { dismiss() })
                ) {
                    // fillMaxWidth with TextAlign.Center centers the label across the whole
                    // button, so the tap area is the full half of the row.
                    Text(
                        text = model.negativeButtonText ?: getString(R.string.cancel),
                        modifier = Modifier
                            .padding(
                                start = 0.dp,
                                top = 11.3.dp,
                                end = 0.dp,
                                bottom = 11.3.dp
                            )
                            .fillMaxWidth(),
                        color = colorResource(R.color.greyish),
                        fontSize = 16.sp,
                        fontFamily = AppFonts.DefaultFontFamily,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center
                    )
                }

                // Get the button text color from settings
                val settings =
                    SettingsManager.getInstance().loadSettings(requireContext())
                // Stays Color.Unspecified when no color is configured, so the Text falls back to
                // the default content color.
                var textColor = Color.Unspecified
                val buttonTextColors =
                    settings?.appearance?.base_style?.button_text_color_object?.app_data?.colors
                // Covers a null settings object, a missing link in the chain, and an empty list;
                // in each case no color is parsed.
                if (!buttonTextColors.isNullOrEmpty()) {
                    // Only the first entry is used; for example, with two colors listed, the
                    // second is ignored.
                    val data = buttonTextColors.first()
                    // parseColor reads strings such as "#RRGGBB" or "#AARRGGBB" and throws
                    // IllegalArgumentException when the hex cannot be parsed.
                    textColor = Color(android.graphics.Color.parseColor(data.hex))
                }

                // Define custom text style BEFORE using it in Text
                val customTextStyle = TextStyle(
                    color = textColor,
                    fontSize = 16.sp,
                    fontFamily = AppFonts.AxiformaFamily,
                    fontWeight = FontWeight.Normal
                )

                // Positive (primary) button
                Box(
                    modifier = Modifier
                        .padding(
                            start = 4.85.dp,
                            top = 0.dp,
                            end = 0.dp,
                            bottom = 0.dp
                        )
                        .weight(1f)
                        .clip(RoundedCornerShape(6.dp))
                        .background(btnBackgroundColor, shape = RoundedCornerShape(6.dp))
                        .clickable(onClick = {
                            dismissCallback?.onConfirm()
                            dismiss()
                        })
                ) {
                    // Uses customTextStyle, so this label takes the settings color and the
                    // Axiforma family, unlike the cancel label.
                    Text(
                        text = model.positiveButtonText ?: getString(R.string.continu),
                        modifier = Modifier
                            .padding(
                                start = 0.dp,
                                top = 11.3.dp,
                                end = 0.dp,
                                bottom = 11.3.dp
                            )
                            .fillMaxWidth(),
                        style = customTextStyle,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }

    /**
     * Runs on every dismissal, whether from the cancel tap, the confirm tap or swiping the sheet
     * away; after a confirm, the listener gets onConfirm and then onDismiss.
     */
    override fun onDismiss(dialog: DialogInterface) {
        // Notifies the listener before the base class finishes dismissing.
        dismissCallback?.onDismiss()
        super.onDismiss(dialog)
    }


}
