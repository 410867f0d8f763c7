/*
 * Shows a bottom-sheet dialog that lists the sort options in sortList and reports the one the user
 * taps to listener. onCreate applies the sheet theme, and onCreateView returns a ComposeView that
 * renders sortContent. sortContent draws a "Sort by" header with a close button, a divider and one
 * sortOption row per item. Tapping a row calls onSortSelected and then dismisses the sheet, while
 * the close button dismisses first and then calls onCancel. Both fields are plain vars rather than
 * Compose state, so they must be set before the view is composed; later changes do not redraw the
 * list.
 */
package app.sort

import android.graphics.Color as AndroidColor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.Typography
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.DialogFragment
import app.dravetec.android.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.AppFonts
import java.util.HashMap
import androidx.compose.ui.text.font.FontWeight

class SortBottomSheet : BottomSheetDialogFragment() {
    /**
     * Supplies the rows in list order. If it is null, or its item list is null or empty, only the
     * header and divider are shown.
     */
    var sortList: SortList? = null
    /**
     * Optional; when it is null, tapping a row or the close button only dismisses the sheet.
     */
    var listener: SortListener? = null

    val itemMap: HashMap<Int, SortItem> = hashMapOf()

    /**
     * Only h1 (the title) and h2 (the option labels) are read here; every other Typography slot
     * keeps its default.
     */
    private val textStyles = Typography(
        h1 = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = AppFonts.AxiformaFamily
        ),
        h2 = TextStyle(
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFonts.AxiformaFamily
        )
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, so it belongs in onCreate
        // rather than in onCreateView.
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.AppBottomSheetDialogTheme,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // Ties the composition to the fragment's view lifecycle, so it is disposed when that view
        // is destroyed.
        setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
        )
        setContent {
            sortContent()
        }
    }

    /**
     * Draws a 24dp circle that is filled black with a white check when checked and white
     * otherwise, with a grey outline in both states. onCheckedChange is never invoked inside, so
     * clicks are handled by the enclosing row's clickable.
     */
    @Composable
    fun checkboxItem(
        modifier: Modifier = Modifier,
        checked: Boolean,
        onCheckedChange: (Boolean) -> Unit
    ) {
        Box(
            modifier = modifier
                .size(24.dp)
                .background(if (checked) Color.Black else Color.White, CircleShape)
                .border(1.dp, Color(AndroidColor.parseColor("#999999")), CircleShape),
            contentAlignment = Alignment.Center
        ) {
            if (checked) {
                Icon(
                    imageVector = Icons.Filled.Check,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = Color.White
                )
            }
        }
    }

    /**
     * A row's checked state comes only from isChecked. A click reports the label actually
     * displayed, which is an empty string for an item with a null name, together with its id.
     */
    @Composable
    fun sortOption(id: Int, text: String, isChecked: Boolean) {
        Row(
            modifier = Modifier
                .padding(16.dp, 0.dp, 16.dp, 42.dp)
                .fillMaxWidth()
                .clickable {
                    // The callback runs before dismiss, while the fragment is still attached.
                    listener?.onSortSelected(text, id)
                    dismiss()
                },
        ) {
            checkboxItem(
                checked = isChecked,
                onCheckedChange = {
                }
            )
            Text(
                text = text,
                modifier = Modifier
                    .padding(10.dp, 0.dp, 0.dp, 0.dp)
                    .align(Alignment.CenterVertically),
                style = textStyles.h2,
            )

        }
    }

    @Composable
    fun sortContent() {
        Box(
            modifier = Modifier.background(Color.White, RoundedCornerShape(20.dp, 20.dp, 0.dp, 0.dp))
        ) {
            Column(modifier = Modifier.fillMaxWidth().padding(0.dp, 12.7.dp, 0.dp, 8.dp)) {
                Box(
                    modifier = Modifier
                        .padding(16.dp, 0.dp, 16.dp, 0.dp)
                        .fillMaxWidth()
                        .padding(0.dp, 0.dp, 0.dp, 12.3.dp)
                ) {
                    Text(
                        "Sort by",
                        modifier = Modifier.fillMaxWidth().wrapContentHeight()
                            .align(Alignment.TopStart),
                        style = textStyles.h1
                    )
                    // Close button: dismiss runs before onCancel, the reverse of the order used in
                    // the option rows.
                    Box(
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .background(Color(AndroidColor.parseColor("#999999")).copy(alpha = 0.1f), CircleShape)
                            .clip(RoundedCornerShape(7.dp))
                            .clickable { dismiss() ; listener?.onCancel() }
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ic_close),
                            contentDescription = "",
                            modifier = Modifier
                                .size(27.dp, 24.dp)
                                .padding(0.dp, 6.dp, 0.dp, 6.dp)
                                .align(Alignment.TopEnd)
                        )
                    }
                }

                // Modifiers run outside-in: the 30dp bottom padding sits outside the 1dp height
                // and the background comes after both, so only a 1dp line is coloured, with a 30dp
                // gap below it.
                Box(
                    modifier = Modifier
                        .padding(0.dp, 0.dp, 0.dp, 30.dp)
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(Color(AndroidColor.parseColor("#ebebeb")))
                )

                // Each item's sortCheck sets its circle and sortId is passed back on tap; a null
                // sortName shows as an empty label.
                sortList?.sortItems?.takeIf { it.isNotEmpty() }?.forEach {
                    sortOption(it.sortId, it.sortName ?: "", it.sortCheck)
                }

            }
        }
    }
}
