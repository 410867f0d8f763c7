/*
 * Draws the home screen's bottom bar from a BottomMenuConfig and reports taps to bottomBarEvent.
 * Set bottomMenuConfig and the colour fields first, then call refresh, which rebuilds every tab
 * view and selects the default tab; setSelectedIndex only recolours the views refresh built. A
 * tab's view id is its index, so onPrimaryAction can pass that id straight to setSelectedIndex and
 * on to the listener. The bar is also moreFragment's data source and item listener, so taps on
 * items past the fifth reach bottomBarEvent through onItemClick.
 */
package app.bottombar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.graphics.toArgb
import androidx.fragment.app.Fragment
import app.ui.GradientBrushes
import com.bumptech.glide.Glide
import menuconfig.BottomMenuConfig
import menuconfig.BottomMenuItemConfig
import model.BarColorSpec
import model.BarTextColor

/**
 * The home screen's bottom bar: a tab for each of the first five items of [bottomMenuConfig] (each tab
 * view's id is its index); with more items, the fifth is "More" and shows [moreFragment], the sheet
 * listing the rest.
 */
class BottomBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), MoreDataSource, OnMoreItemClickListener, MoreActionListener {

    var bottomBarEvent: BottomBarListener? = null
    var bottomMenuConfig: BottomMenuConfig? = null
    var moreBottomMenuConfig: BottomMenuConfig? = null
    var bottomBackgroundColor: BarTextColor? = null
    /**
     * Made once per bar and wired back to it: the sheet reads moreList and moreBottomBar and
     * reports item taps to onItemClick.
     */
    val moreFragment: Fragment = BottomMoreFragment().also {
        it.dataSource = this
        it.itemClickListener = this
    }

    var bottomBarVisibility: Int
        get() = visibility
        set(value) {
            visibility = value
        }

    /**
     * Items after the first MAX_TABS: with seven items these are items 5 and 6, and with five or
     * fewer the list is empty.
     */
    override val moreList: List<BottomMenuItemConfig> get() = bottomMenuConfig?.items?.drop(MAX_TABS).orEmpty()
    override val moreBottomBar: BottomMenuConfig? get() = moreBottomMenuConfig

    init {
        orientation = HORIZONTAL
    }

    /** Builds the tabs from [bottomMenuConfig], the default one selected. */
    fun refresh() {
        // The old tabs are removed before the config check, so with no config the bar is left
        // empty.
        removeAllViews()
        val config = bottomMenuConfig ?: return
        setBackgroundColor(argb(bottomBackgroundColor?.colors?.firstOrNull(), Color.White))
        val dp = resources.displayMetrics.density
        // Sizes are dp scaled by density: at density 3, the 8 dp padding is 24 px and the 24 dp
        // icon is 72 px.
        config.items.take(MAX_TABS).forEachIndexed { index, item ->
            val tab = LinearLayout(context).apply {
                id = index
                orientation = VERTICAL
                gravity = Gravity.CENTER
                setPadding(0, (8 * dp).toInt(), 0, (8 * dp).toInt())
                contentDescription = item.iconTitle
            }
            if (config.showIcon) {
                tab.addView(ImageView(context), LayoutParams((24 * dp).toInt(), (24 * dp).toInt()))
                // The image view is the tab's first child, so getChildAt(0) finds it, and Glide
                // fills it once the icon has loaded.
                Glide.with(this).load(item.iconPath).into(tab.getChildAt(0) as ImageView)
            }
            if (config.showText) tab.addView(TextView(context).apply { text = item.iconTitle; textSize = 12f })
            // This is true only for the last tab, and only when there are more than five items.
            // With six items tab 4 gets the debounced listener; with exactly five it keeps the
            // plain one.
            val more = index == MAX_TABS - 1 && config.items.size > MAX_TABS
            tab.setOnClickListener(if (more) DebouncedClickListener(this) else OnClickListener { onPrimaryAction(it) })
            addView(tab, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        // Selects the first item marked default if it is one of the tabs. A default at index 6, or
        // no default at all (-1), selects tab 0.
        setSelectedIndex(config.items.indexOfFirst { it.isDefault == 1 }.takeIf { it in 0 until MAX_TABS } ?: 0)
    }

    /** Shows the tab at [index] as the selected one. */
    fun setSelectedIndex(index: Int) {
        val config = bottomMenuConfig ?: return
        // Walks the built tab views, so i is both the tab index and the item index. An icon is
        // tinted only when its item uses the default icon colour; otherwise its filter is cleared
        // and it keeps its own colours.
        for (i in 0 until childCount) {
            val tab = getChildAt(i) as LinearLayout
            val selected = i == index
            val item = config.items[i]
            for (j in 0 until tab.childCount) when (val v = tab.getChildAt(j)) {
                is ImageView -> if (item.useDefaultIconColor) {
                    v.setColorFilter(argb(if (selected) config.selectedIconColor else config.iconColor, Color.Gray))
                } else v.clearColorFilter()
                is TextView -> v.setTextColor(argb(if (selected) config.selectedTextColor else config.textColor, Color.Gray))
            }
        }
    }

    override fun onPrimaryAction(view: View) {
        // Selects before reporting, so the tapped tab is already highlighted when the listener
        // runs.
        setSelectedIndex(view.id)
        bottomBarEvent?.onBottomBarClick(view)
    }

    override fun onSecondaryAction(view: View) {
        bottomBarEvent?.onMoreClick(view)
    }

    override fun onItemClick(item: BottomMenuItemConfig, position: Int) {
        bottomBarEvent?.onMenuItemSelected(item, position)
    }

    /** [spec] as a colour (opaque where it gives no alpha), else [default]. */
    private fun argb(spec: BarColorSpec?, default: Color) =
        GradientBrushes.toColor(spec?.run { BarColorSpec(color, alpha ?: 1f) }).takeOrElse { default }.toArgb()

    companion object {
        const val MAX_TABS = 5
    }
}
