/*
 * Shows a bottom sheet of menu items that the user can tap. onCreateView inflates a layout, sizes
 * a status-bar spacer and hands a ComposeView a content lambda. When that lambda composes, it
 * reads dataSource, colours the root view and draws the items as a grid or a list. Colours come
 * from the moreBottomBar config. dataSource, itemClickListener and the config must be in place
 * before composition, and every colour field used must be non-null. A tap stores its index in the
 * Compose state selectedPosition, which triggers recomposition, and then reports the item to
 * itemClickListener.
 */
package app.bottombar

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import app.dravetec.android.R
import app.ui.AppFonts.ActiveFontFamily
import app.ui.ThemeHelper
import app.ui.toBrush
import app.ui.toColor
import menuconfig.BottomMenuConfig
import menuconfig.BottomMenuItemConfig

class BottomMoreFragment: Fragment() {
    /**
     * Receives the config background colour; if moreViewBackgroundColor is set, this must be
     * non-null when composition runs.
     */
    var languageRoot: RelativeLayout? = null
    /**
     * Read only inside the composition; while it is null, the ComposeView shows nothing.
     */
    var dataSource: MoreDataSource? = null
    /**
     * Called after selectedPosition is updated, with the tapped item and its zero-based index.
     */
    var itemClickListener: OnMoreItemClickListener? = null
    /**
     * Overwritten from dataSource on every composition, so values assigned directly are replaced.
     */
    var moreList: List<BottomMenuItemConfig>? = null
    /**
     * Refreshed from dataSource on each composition and force-unwrapped, so a data source with a
     * null config throws.
     */
    var moreBottomBar: BottomMenuConfig? = null
    /**
     * Always true, so the grid picks labelStyle, bodyStyle or captionStyle and never the Poppins
     * styles.
     */
    val highlighted = true
    var composeView: ComposeView? = null

    /**
     * Poppins family with four weights; used only for a 3-column grid when highlighted is false.
     */
    val titleStyle = TextStyle(
        fontFamily = FontFamily(
                Font(R.font.poppinslight, FontWeight.W300),
                Font(R.font.poppinsregular, FontWeight.W400),
                Font(R.font.poppinsmedium, FontWeight.W500),
                Font(R.font.poppinssemibold, FontWeight.W600)
            ),
        fontSize = 14.sp,
        fontWeight = FontWeight.W500
    )

    /**
     * Grid fallback for column counts other than 2 or 3 when highlighted is false.
     */
    val subtitleStyle = TextStyle(
        fontFamily = FontFamily(
                    Font(R.font.poppinslight, FontWeight.W300),
                    Font(R.font.poppinsregular, FontWeight.W400),
                    Font(R.font.poppinsmedium, FontWeight.W500),
                    Font(R.font.poppinssemibold, FontWeight.W600)
                ),
        fontSize = 11.sp,
        fontWeight = FontWeight.W500
    )

    /**
     * Used for a 2-column grid when highlighted is false.
     */
    val headlineStyle = TextStyle(
        fontFamily = FontFamily(
                Font(R.font.poppinslight, FontWeight.W300),
                Font(R.font.poppinsregular, FontWeight.W400),
                Font(R.font.poppinsmedium, FontWeight.W500),
                Font(R.font.poppinssemibold, FontWeight.W600)
            ),
        fontSize = 16.sp,
        fontWeight = FontWeight.W600
    )

    /**
     * Used for a 2-column grid and for every list row.
     */
    val bodyStyle = TextStyle(
        fontFamily = ActiveFontFamily,
        fontSize = 14.sp,
        fontWeight = FontWeight.W400
    )

    /**
     * Used for a 3-column grid.
     */
    val captionStyle = TextStyle(
        fontFamily = ActiveFontFamily,
        fontSize = 12.sp,
        fontWeight = FontWeight.W400
    )

    /**
     * Grid fallback for column counts other than 2 or 3.
     */
    val labelStyle = TextStyle(
        fontFamily = ActiveFontFamily,
        fontSize = 10.sp,
        fontWeight = FontWeight.W400
    )
    /**
     * Compose state starting at -1, so no index matches at first; writing it from a click
     * recomposes the items that read it.
     */
    var selectedPosition: Int? by mutableStateOf(-1)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val mainView = inflater.inflate(R.layout.fragment_bottom_sheet_dialog, container, false)
        val statusView = mainView.findViewById<View>(R.id.ams_status)
        // Height comes from ThemeHelper.statusBarHeight, truncated to whole pixels.
        val heightParam = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            ThemeHelper.statusBarHeight.toInt())
        statusView.layoutParams = heightParam
        languageRoot = mainView.findViewById(R.id.language_root)
        composeView = mainView.findViewById(R.id.bottomMoreCompose)
        // The lambda runs at composition, not now, so dataSource is read when the view is first
        // composed.
        composeView!!.setContent {
            dataSource?.let {
                moreList = it.moreList
                val bottomBarValue = it.moreBottomBar
                moreBottomBar = bottomBarValue

                //For more view background using
                bottomBarValue?.let {
                    // Without this colour, languageRoot keeps the background from the layout.
                    if(it.moreViewBackgroundColor != null) {
                        Log.i("Base Library", "Inside View ------- bottomBarValue?.moreViewBackgroundColor")
                        languageRoot!!.setBackgroundColor(ThemeHelper.firstColorOf(it.moreViewBackgroundColor!!))
                    }
                }

                // From here, each colour field is force-unwrapped, so any missing one throws
                // during composition.
                val bottomBar = moreBottomBar!!
                val containerBg = bottomBar.moreBottomContainerBackground!!.toBrush()
                val itemBg = bottomBar.moreBottomBarItemBackground!!.toBrush()
                val dividerColor = bottomBar.moreViewDividerColor!!.toColor()
                val navIconColor = bottomBar.moreBottomIconColor!!.toColor()
                val titleColor = bottomBar.moreBottomBarTitleColor!!.toColor()
                val selectedColor = bottomBar.moreBottomSelectedColor!!.toColor()
                val unselectedColor = bottomBar.moreBottomUnselectedColor!!.toColor()
                val bottomBarTextColor = bottomBar.moreBottomBarTextColor!!.toColor()
                val toggleBg = bottomBar.moreBottomBarToggleBackground!!.toBrush()
                // Updated per item while the items are composed
                var selectedIconTint: Color? = null
                // These shared variables are reassigned by each item before that item reads them,
                // so an item never sees another item's values.
                var itemBackground: Brush? = null
                var itemTextColor = Color.Transparent
                var iconColor = Color.Transparent
                // Still holds this initial value when the pill text below is composed, since no
                // item has run yet.
                var selectedLabelColor = selectedColor
                // Fixed pill colour that does not come from the config.
                val pillBackground = Color(android.graphics.Color.parseColor("#e4e4e4"))
                // Sheet container with 15dp rounded top corners, filled with the container brush.
                Box(
                    Modifier
                        .clip(
                            RoundedCornerShape(
                                topStart = 15.dp, topEnd = 15.dp, bottomStart = 0.dp, bottomEnd = 0.dp
                        )
                    )
                        .background(containerBg)
                ) {
                    Column {

                        // 40×4dp pill centred at the top of the sheet.
                        Box(
                            Modifier
                                .padding(start = 20.dp, top = 10.dp, end = 8.dp, bottom = 8.dp)
                                .width(40.dp)
                                .height(4.dp)
                                .align(Alignment.CenterHorizontally)
                                .clip(RoundedCornerShape(7.dp))
                                .background(pillBackground)
                        ) {
                            // Drawn in the pill using selectedColor, because no item has
                            // reassigned selectedLabelColor yet.
                            Text(
                                "Sample",
                                Modifier.padding(4.dp),
                                color = selectedLabelColor
                            )
                        }

                        // Toggleable view shows the items as a grid, otherwise as a list
                        val showGrid = moreBottomBar?.moreBottomToggableView!!

                        if (showGrid) {
                            // Default for column counts other than 2 or 3.
                            var fontStyleMore = if (highlighted) labelStyle else subtitleStyle

                            // An unset layout style gives two columns.
                            val columns = moreBottomBar?.moreBottomLayoutStyle ?: 2

                            if(columns == 2) {
                                fontStyleMore = if (highlighted) bodyStyle else headlineStyle
                            } else if (columns == 3) {
                                fontStyleMore = if (highlighted) captionStyle else titleStyle
                            }

                            // Circle size in dp: 37 for 2 columns, 35 for 3 columns, and 32 for
                            // any other count.
                            var iconSize = 32


                            if(columns == 2) {
                                iconSize = 37
                            } else if (columns == 3) {
                                iconSize = 35
                            }

                            // Bottom padding grows to 50dp for long grids. For example, 7 items in
                            // 2 columns gives 4 rows, and 16 items in 3 columns gives 6 rows.
                            var baseBottomPadding = 10.dp
                            if(moreList!!.size > 6 && columns == 2) {
                                baseBottomPadding = 50.dp
                            }

                            if(moreList!!.size > 15 && columns == 3) {
                                baseBottomPadding = 50.dp
                            }

                            val gridPadding = PaddingValues(bottom = baseBottomPadding)

                            // GridCells.Fixed rejects a column count of zero or less, so
                            // moreBottomLayoutStyle must be positive.
                            LazyVerticalGrid(
                                columns = GridCells.Fixed(columns),
                                modifier = Modifier
                                    .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 0.dp)
                                    .fillMaxWidth(),
                                contentPadding = gridPadding
                            ) {
                                itemsIndexed(moreList ?: emptyList()) { index, itemModel ->
                                    val isSelected = selectedPosition == index
                                    // Example with selectedPosition = 2: index 2 gets
                                    // selectedColor, toggleBg and a navIconColor circle; index 0
                                    // gets titleColor, itemBg and a bottomBarTextColor circle.
                                    selectedLabelColor = if (isSelected) selectedColor else titleColor
                                    itemTextColor = if (isSelected) dividerColor else bottomBarTextColor
                                    itemBackground = if (isSelected) toggleBg else itemBg
                                    iconColor = if (isSelected) navIconColor else unselectedColor
                                    // A null tint makes the circle fall back to itemTextColor, so
                                    // in the grid unselected circles use bottomBarTextColor, not
                                    // unselectedColor.
                                    selectedIconTint = if (isSelected) iconColor else null

                                    Column(
                                        modifier = Modifier
                                            .padding(bottom = 10.dp, start = 4.dp, end = 4.dp)
                                            .clip(RoundedCornerShape(7.dp))
                                            .background(itemBackground!!)
                                            .clickable {
                                                // Writing the state first makes the next
                                                // recomposition highlight this item, whatever the
                                                // listener does.
                                                selectedPosition = index
                                                itemClickListener?.onItemClick(itemModel, index)
                                            },
                                        horizontalAlignment = Alignment.CenterHorizontally
                                    ) {
                                        // Plain coloured circle where an icon would sit; it draws
                                        // no image from the item.
                                        Box(
                                            Modifier
                                                .size(iconSize.dp)
                                                .background(selectedIconTint ?: itemTextColor, CircleShape)
                                        )

                                        // iconTitle is the only field of the item that is shown.
                                        Text(
                                            itemModel.iconTitle,
                                            modifier = Modifier.padding(top = 4.dp),
                                            color = selectedLabelColor,
                                            style = fontStyleMore
                                        )
                                    }
                                }
                            }
                        } else {
                            // Lists get the 50dp bottom padding only above 15 items, whatever the
                            // column setting.
                            var baseBottomPadding = 10.dp
                            if(moreList!!.size > 15) {
                                baseBottomPadding = 50.dp
                            }

                            // Rows are spaced 2dp apart, on top of each row's own 10dp bottom
                            // padding.
                            LazyColumn(
                                modifier = Modifier.padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 0.dp),
                                contentPadding = PaddingValues(bottom = baseBottomPadding),
                                verticalArrangement = Arrangement.spacedBy(2.dp, Alignment.Top)
                            ) {
                                itemsIndexed(moreList ?: emptyList()) { index, itemModel ->
                                    val isSelected = selectedPosition == index
                                    // List rows set no background or text colour; only the label
                                    // and circle colours change with selection.
                                    selectedLabelColor = if (isSelected) selectedColor else titleColor
                                    iconColor = if (isSelected) navIconColor else unselectedColor
                                    // Unselected rows fall back to iconColor, which is
                                    // unselectedColor here, unlike the grid.
                                    selectedIconTint = if (isSelected) iconColor else null

                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(bottom = 10.dp, start = 4.dp, end = 4.dp)
                                            .clip(RoundedCornerShape(4.dp))
                                            .clickable {
                                                // Same order as in the grid: store the selection,
                                                // then notify the listener.
                                                selectedPosition = index
                                                itemClickListener?.onItemClick(itemModel, index)
                                            },
                                        verticalAlignment = Alignment.CenterVertically,
                                        horizontalArrangement = Arrangement.spacedBy(10.dp)
                                    ) {
                                        // Fixed 24dp circle, independent of the grid's iconSize.
                                        Box(
                                            Modifier
                                                .size(24.dp)
                                                .background(selectedIconTint ?: iconColor, CircleShape)
                                        )

                                        // Always bodyStyle, independent of highlighted.
                                        Text(
                                            itemModel.iconTitle,
                                            modifier = Modifier.padding(start = 3.dp),
                                            color = selectedLabelColor,
                                            style = bodyStyle
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The compose content appears only once this view is attached and composed.
        return mainView
    }
}
