/*
 * Builds the app's home screen: on creation it reads the stored settings and fills IconPaths. It
 * then builds a bottom tab bar from the enabled menu items, one fragment per item, or shows a
 * NoInternetFragment with no bar when there is nothing to show. Tabs are held in fragmentAdapter
 * and switched by showTabFragment, which hides the shown fragment and then shows or adds the
 * chosen one under a tag equal to its position. selectedTabId, previousTabId and currentFragment
 * track that state for bar clicks, title bar buttons and chat handling. A floating chat icon, an
 * optional all-screen chat and runtime permission requests are set up from the same settings, and
 * the window is kept edge to edge on create, resume and orientation changes.
 */
package app.dravetec.android.ui.activities

import adapters.FragmentTabAdapter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import network.AppConstants
import app.dravetec.android.R
import app.dravetec.android.base.BaseActivity
import app.dravetec.android.network.models.BottomSheetModel
import app.dravetec.android.network.response.settingsResponse.BottomMenuItem
import app.dravetec.android.network.response.settingsResponse.SettingsResponse
import network.SettingsManager
import app.bottombar.BottomBar
import app.bottombar.BottomBarListener
import chat.ChatConfig
import com.appmysite.baselibrary.floatingIcon.AMSFloatingView
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.viewFragment.AMSViewFragment
import com.appmysite.chatlibrary.AMSChatViewImpl
import com.bumptech.glide.manager.f_2
import floatingchat.FloatingChatConfig
import app.dravetec.webview.CustomChatFragment
import app.dravetec.webview.CustomWebFragment
import app.dravetec.webview.LanguageConfirmSheet
import app.dravetec.webview.MainMenuFragment
import app.dravetec.webview.NoInternetFragment
import app.dravetec.webview.PageDetailFragment
import app.dravetec.webview.PageListFragment
import app.dravetec.webview.PostBlogListFragment
import app.dravetec.webview.SettingsFragment
import app.dravetec.webview.TagsFragment
import fragments.CategoryResultsFragment
import icons.IconPaths
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import d6.AllAppsClickListener
import d6.CallbackAdapter
import d6.ChatClickListener
import d6.ExitDialogListener
import logging.AppLogger
import model.BarColorSpec
import model.BarTextColor
import menuconfig.BottomMenuConfig
import menuconfig.BottomMenuItemConfig

/**
 * Receives bar events as the BottomBar's listener; setupBottomMenu registers this instance through
 * bottomBarEvent before it refreshes the bar.
 */
class HomeActivity : BaseActivity(), BottomBarListener {

    /**
     * Position of the tab last chosen through the bar; onBottomBarClick compares it with view.id
     * to tell a re-tap of the same tab from a switch to another one.
     */
    var selectedTabId: Int = 0

    lateinit var bottomBar: BottomBar
    lateinit var viewFragment: AMSViewFragment

    lateinit var allApps: ImageView

    /**
     * Fragment that viewFragment reports for the current position; checks on it for
     * CustomChatFragment decide whether the floating chat icon is hidden or the chat is reloaded.
     */
    var currentFragment: Fragment? = null

    /**
     * Tab that restorePreviousTab returns to when leaving the chat tab; each bar click sets it to
     * the outgoing selectedTabId.
     */
    var previousTabId: Int = 0

    /**
     * Filled at the start of setupBottomMenu. setChatVisibility, hasSideMenu, the chat branch of
     * createFragmentForItem and the permission and all-screen chat steps of onCreate all read it,
     * so before that call they see null and treat every flag as off.
     */
    var settings: SettingsResponse? = null

    var floatingChatConfig = FloatingChatConfig()


    /**
     * Holds the tab fragments by position; it is built on supportFragmentManager when the activity
     * object is created and handed to viewFragment by setupBottomMenu or showHomeFallback.
     */
    val fragmentAdapter = FragmentTabAdapter(supportFragmentManager)
    var chatFloatingView: AMSFloatingView? = null
    var chatFloatingContainer: RelativeLayout? = null


    /**
     * Position of the item marked is_default, set while tabs are laid out; it stays 0 when no item
     * is marked.
     */
    var defaultIndex: Int? = initialPosition

    /**
     * One config per bar entry, in the order they were added: the visible tabs, the more tab, then
     * the items listed under more. Its size can therefore exceed the number of tabs in
     * fragmentAdapter.
     */
    val bottomMenuConfigs = ArrayList<BottomMenuItemConfig>()  // Store configs here

    /**
     * Items with status 1 from the settings; it is rebuilt and sorted on each setupBottomMenu
     * call.
     */
    var enabledMenuItems = arrayListOf<BottomMenuItem>()

    /**
     * Fragments for items placed after the more tab, in sorted order; onMenuItemSelected opens
     * them by index.
     */
    val moreMenuFragments = ArrayList<Fragment>()

    /**
     * Starts true and is cleared for good once any enabled item fails isValidIconColor; every item
     * config built after that copies the value.
     */
    var useDefaultIconColor = true


    companion object {
        const val initialPosition = 0

        /**
         * Returns false when the flaticon color is null, true for "black", and otherwise whether
         * the string is non-empty. For example null gives false, "" gives false and "#333333"
         * gives true. An exception during the first check returns true.
         */
        @JvmStatic
        fun isValidIconColor(item: BottomMenuItem): Boolean {
            val hasColor = try {
                if (item.item_icon_flaticon_color == null) {
                    return false
                }
                item.item_icon_flaticon_color != ""
            } catch (e: Exception) {
                e.printStackTrace()
                return true
            }
            return try {
                if (item.item_icon_flaticon_color == "black") true else hasColor
            } catch (e: Exception) {
                e.printStackTrace()
                hasColor
            }
        }
    }

    /**
     * Only logs; a double tap on the more icon has no other effect here.
     */
    override fun onMoreClick(view: View) {
        try {
            //this is for double click on menu icon when bottom bar menu(more menu)
            AppLogger.log("CustomApp", "On Double Click")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the more-list fragment at index inside the home container, and an index beyond
     * moreMenuFragments is ignored. The stored objects are reused, so picking the same entry twice
     * opens the same instance.
     */
    override fun onMenuItemSelected(item: BottomMenuItemConfig, index: Int) {
        if (moreMenuFragments.size > index) {

            var savedFragment = moreMenuFragments[index]

            showFragment(savedFragment)
        }
    }

    /**
     * Builds a LanguageConfirmSheet with fixed exit title, text and button labels and shows it.
     * ExitDialogListener is attached as dismissCallback only after show is called. Both the back
     * callback from onCreate and a failing pushFragment lead here.
     */
    fun showExitDialog() {
        val sheet = LanguageConfirmSheet()
        val sheetArguments = Bundle()

        sheetArguments.putString("bottom_sheet", "language")
        sheet.arguments = sheetArguments
        val sheetModel = BottomSheetModel()
        sheetModel.dialogTitle = "Exit?"
        sheetModel.dialogDescription = "Are you sure you want to exit?"
        sheetModel.positiveButtonText = "Okay"
        sheetModel.negativeButtonText = "Cancel"

        sheet.model = sheetModel

        sheet.show(supportFragmentManager, sheet.tag)

        sheet.dismissCallback = ExitDialogListener(sheet, this)
    }
    /**
     * Opens the fragment through viewFragment with the true flag, as onMenuItemSelected does; any
     * exception is only printed.
     */
    fun showFragment(fragment: Fragment) {

        try {
            // Try to show the saved fragment
            viewFragment.openFragment(fragment, true)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * A request to show the chat icon is honored only when showFloatingChatIcon is 1 in settings,
     * so with settings null or the flag off the icon keeps its state. Any other status, such as
     * GONE, is applied at once. Null views make the !! throw, which is caught and printed.
     */
    fun setChatVisibility(status: Int) {
        try {
            if (status == View.VISIBLE) {

                val showChat = settings?.billing?.subscription_add_ons?.customer_support_modules?.chatSetting?.showFloatingChatIcon ?: 0
                if (showChat == 1) {

                    chatFloatingView!!.visibility = status
                    chatFloatingContainer!!.visibility = status
                }
            } else {

                chatFloatingView!!.visibility = status
                chatFloatingContainer!!.visibility = status
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onUrlSelected(msg: String) {
        AppLogger.log("Bottom", msg)
    }

    /**
     * Hides the bar without touching the tabs; of the shown code, only updateBottomBarVisibility
     * can show it again.
     */
    fun hideBottomBar() {
        bottomBar.bottomBarVisibility = View.GONE
    }

    /** The loader over the screens, shown while a screen's left button acts (onTitleBarLeftClick). */
    fun showLoader() {
        findViewById<ProgressBar>(R.id.home_loader).visibility = View.VISIBLE
    }

    /**
     * Called at the end of onTitleBarLeftClick, whichever button was pressed.
     */
    fun hideLoader() {
        findViewById<ProgressBar>(R.id.home_loader).visibility = View.GONE
    }

    /**
     * Turns settings into tabs in four stages: keep items with status 1, sort them, give each a
     * fragment and a bar config, then style the bar and the more page and show the default tab. Up
     * to five items each become a tab. With more than five, four become tabs, a more tab takes
     * position 4 and the rest go to moreMenuFragments. Items whose fragment is null are dropped,
     * and any exception leaves the screen as far as it got.
     */
    fun setupBottomMenu(response: SettingsResponse) {
        try {
            // Stored first, so hasSideMenu and the chat check in createFragmentForItem can read it
            // during the layout loop.
            settings = response
            val appearance = response.appearance
            // Without a bottom_menu block the fallback tab is shown and nothing else is built.
            if (appearance?.bottom_menu == null) {
                showHomeFallback()
                return
            }

            val bottomMenu = response.appearance!!.bottom_menu!!
            val menuStyle = bottomMenu.bottom_menu_style

            // Filter enabled items
            enabledMenuItems = arrayListOf<BottomMenuItem>()
            // Example: items colored "black", "" and "#111", all with status 1, are all kept, but
            // the "" one clears useDefaultIconColor for every config built afterwards.
            for (item in bottomMenu.bottom_menu_items) {


                if (item.status == 1) {

                    val isValidColor = isValidIconColor(item)
                    enabledMenuItems.add(item)

                    if (!isValidColor) {
                        useDefaultIconColor = false
                    }
                }
            }

            // All items disabled gives the same fallback as an absent menu.
            if (enabledMenuItems.isEmpty()) {
                showHomeFallback()
                return
            }

            // Sort menu items
            if (enabledMenuItems.size > 1) {
                // BottomMenuItemComparator sets the tab order; positions below follow the sorted
                // list, not the order in the settings.
                enabledMenuItems.sortWith(BottomMenuItemComparator())
            }


            // Counted before any fragment is made, so an item dropped later for a null fragment
            // still counts toward the five-item split.
            val menuItemCount = enabledMenuItems.size
            // Next free tab slot; it advances only when a fragment is actually added to
            // fragmentAdapter.
            var position = 0

            for (i in 0 until menuItemCount) {
                val item = enabledMenuItems[i]

                if (item.status != 1) continue

                // Create Config object
                val config = BottomMenuItemConfig().apply {
                    useDefaultIconColor = this@HomeActivity.useDefaultIconColor
                    // Icon URL chosen by icon type: for "bold", with aws_url "A", bold directory
                    // "B" and item_icon "x.svg", the result is "A/B/x.svg". Flaticon icons rely on
                    // IconPaths.flaticon, which onCreate fills before this runs, and any other
                    // type uses the user and app folders under aws_url.
                    iconPath = when (item.item_icon_type) {
                        "bold" -> "${response.aws_url}/${response.aws_directory?.Icons?.bold}/${item.item_icon}"
                        "light" -> "${response.aws_url}/${response.aws_directory?.Icons?.light}/${item.item_icon}"
                        "regular" -> "${response.aws_url}/${response.aws_directory?.Icons?.regular}/${item.item_icon}"
                        "flaticon" -> IconPaths.flaticon + item.item_icon
                        else -> "${response.aws_url}/${response.user_id}/${response.app_id}/icons/${item.item_icon}"
                    }
                    name = item.item_name
                    isDefault = item.is_default
                }

                // Handle menu items <=5 : these are default menu items
                if (menuItemCount <= 5) {
                    // Five or fewer items: each one that yields a fragment takes the next
                    // position. For example [web, chat with no active module, page] gives tabs 0
                    // and 1, and the chat item gets no config.
                    val fragment = createFragmentForItem(true, item)
                    if (fragment != null) {
                        bottomMenuConfigs.add(config)
                        fragmentAdapter.addFragment(fragment, position)
                        if (item.is_default == 1) defaultIndex = position
                        position++
                    }

                    // Handle menu items >5 : // these are extra menu items
                } else {
                    // Six or more items: the first four that yield fragments become tabs 0 to 3.
                    if (position < 4) { // Display 4 menu items in the default menu items then show 5th one like: more(1-4).

                        // Default menu items ------ Start
                        val fragment = createFragmentForItem(true, item)

                        if (fragment != null) {
                            bottomMenuConfigs.add(config)
                            fragmentAdapter.addFragment(fragment, position)
                            if (item.is_default == 1) defaultIndex = position
                            position++
                        }


                        // Add the more menu item after the fourth item
                        // Start
                        if (position == 4) {
                            if (enabledMenuItems.size > 5) {
                                val moreFragment = bottomBar.moreFragment
                                if (moreFragment != null) {

                                    val moreItemConfig = BottomMenuItemConfig().apply {
                                        useDefaultIconColor = this@HomeActivity.useDefaultIconColor
                                        if (menuStyle.bottom_menu_icon_for_menu != null) {
                                            iconPath = IconPaths.flaticon + menuStyle.bottom_menu_icon_for_menu
                                        }
                                        // More text
                                        if (menuStyle.bottom_menu_text_for_menu != null) {
                                            name = menuStyle.bottom_menu_text_for_menu
                                        }
                                    }
                                    bottomMenuConfigs.add(moreItemConfig)
                                    fragmentAdapter.addFragment(moreFragment, position)
                                    position++
                                }
                            }
                        }
                        // End
                        // Default menu items ------ End

                    } else {
                        // Remaining menu items ----- Start

                        val fragment = createFragmentForItem(false, item)
                        // Later items get a fragment built with fromBottom false, which selects
                        // individual_selected_item_id, and are kept in moreMenuFragments rather
                        // than in the adapter.
                        if (fragment != null) {
                            // Add to More menu
                            config.useDefaultIconColor = useDefaultIconColor
                            bottomMenuConfigs.add(config)
                            moreMenuFragments.add(fragment)
                            // A default item in the more list also gets a fromBottom fragment
                            // added at the current position so it can open first; position is not
                            // advanced. Example with seven items and the sixth as default: tabs 0
                            // to 3, more at 4, and the sixth item's fragment added at position 5.
                            if (item.is_default == 1) {
                                val moreFragment = createFragmentForItem(true, item)
                                if (moreFragment != null) {
                                    defaultIndex = position
                                    fragmentAdapter.addFragment(moreFragment, position)
                                }
                            }
                        }

                        // Remaining menu items ----- End
                    }
                }
            }

            // Setup ViewPager
            viewFragment.setViewAdapter(fragmentAdapter)


            // Bar colors and opacity default to null; the reads from f_2 run in order, so a throw
            // leaves that value and every later one null.
            var defaultIconColor: String? = null
            var defaultSelectedIconColor: String? = null
            var defaultNameColor: String? = null
            var defaultSelectedNameColor: String? = null
            var defaultBgColor: String? = null
            var defaultOpacity: Float? = null
            try {
                defaultIconColor = f_2.h()
                defaultSelectedIconColor = f_2.j()
                defaultNameColor = f_2.g()
                defaultSelectedNameColor = f_2.i()
                defaultBgColor = f_2.f()
                defaultOpacity = f_2.e()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Labels show only when bottom_menu_show_text is 1, while icons show unless
            // bottom_menu_show_icon is set to something other than 1.
            val showText = menuStyle.bottom_menu_show_text == 1
            val showIcon = if (menuStyle.bottom_menu_show_icon != null) {
                menuStyle.bottom_menu_show_icon == 1
            } else {
                true
            }

            // Build BottomMenuConfig
            val config = BottomMenuConfig.Builder
                .setItems(bottomMenuConfigs)
                .setIconColor(BarColorSpec().apply { color = defaultIconColor })
                .setSelectedIconColor(BarColorSpec().apply { color = defaultSelectedIconColor })
                .setTextColor(BarColorSpec().apply { color = defaultNameColor })
                .setSelectedTextColor(BarColorSpec().apply { color = defaultSelectedNameColor })
                .setBackgroundColor(
                    BarColorSpec().apply {
                        color = defaultBgColor
                        alpha = defaultOpacity
                    }
                )
                .setShowText(showText)
                .setShowIcon(showIcon)
                .build()


            // Grid styling for the more page. Selected colors that are not set stay null, except
            // the selected tile background, which falls back to an empty BarTextColor.
            val showGrid = menuStyle.bottom_menu_show_grid_view == 1
            val iconTextColor =
                f_2.m(menuStyle.bottom_menu_grid_view_icon_text_color_object?.app_data)
            val iconColor = f_2.m(menuStyle.bottom_menu_grid_view_icon_color_object?.app_data)

            val tileBg =
                f_2.m(menuStyle.bottom_menu_grid_view_tile_background_color_object?.app_data)

            val tileBorder =
                f_2.m(menuStyle.bottom_menu_grid_view_tile_border_color_object?.app_data)

            val selectedIconText =
                if (menuStyle.bottom_menu_grid_view_selected_icon_text_color_object?.app_data != null) f_2.m(
                    menuStyle.bottom_menu_grid_view_selected_icon_text_color_object?.app_data
                ) else null

            val selectedIconColor =
                if (menuStyle.bottom_menu_grid_view_selected_icon_color_object?.app_data != null) f_2.m(
                    menuStyle.bottom_menu_grid_view_selected_icon_color_object?.app_data
                ) else null

            val selectedTileBg =
                if (menuStyle.bottom_menu_grid_view_selected_tile_background_color_object?.app_data != null) f_2.m(
                    menuStyle.bottom_menu_grid_view_selected_tile_background_color_object?.app_data
                ) else BarTextColor()

            val selectedTileBorder =
                if (menuStyle.bottom_menu_grid_view_selected_tile_border_color_object?.app_data != null) f_2.m(
                    menuStyle.bottom_menu_grid_view_selected_tile_border_color_object?.app_data
                ) else null

            val moreBg = f_2.m(menuStyle.bottom_menu_grid_view_bg_color_object?.app_data)

            val greyBackground = f_2.n("#EEEEEE")
            // The page background falls back to greyBackground only when the color object itself
            // is absent; an object whose app_data is null is still passed to f_2.m.
            val pageBg = if (menuStyle.bottom_menu_grid_page_bg_color_object != null) {
                f_2.m(menuStyle.bottom_menu_grid_page_bg_color_object?.app_data)
            } else {
                greyBackground
            }

            val displayImages = menuStyle.bottom_menu_grid_view_show_icon == 1
            val displayLabels = menuStyle.bottom_menu_grid_view_show_text == 1
            // Two columns when none is set.
            val columns = menuStyle.bottom_menu_grid_view_column ?: 2

            // Tile shape: 1 = circle, 2 = rectangle, 3 = square
            val tileStyle = when (menuStyle.bottom_menu_grid_view_tile_shape) {
                "circle" -> 1
                "reactangular" -> 2
                "square" -> 3
                else -> 1
            }

            // A second config for the more entry, built the same way as moreItemConfig in the
            // layout loop and handed to MoreMenuBuilder.
            val more = BottomMenuItemConfig().apply {
                if (menuStyle.bottom_menu_icon_for_menu != null) {
                    iconPath = IconPaths.flaticon + menuStyle.bottom_menu_icon_for_menu
                }
                // More text
                if (menuStyle.bottom_menu_text_for_menu != null) {
                    name = menuStyle.bottom_menu_text_for_menu
                }
                useDefaultIconColor = this@HomeActivity.useDefaultIconColor
            }


            // Each color object contributes only its first entry, and an empty or absent list
            // gives a blank BarColorSpec. An exception here skips all bar styling but not the tab
            // selection that follows.
            try {

                val textColor =
                    if ((iconTextColor.colors?.size ?: 0) > 0) iconTextColor.colors!![0] else BarColorSpec()
                val iconColorValue =
                    if ((iconColor.colors?.size ?: 0) > 0) iconColor.colors!![0] else BarColorSpec()
                val tileBorderColor =
                    if ((tileBorder.colors?.size ?: 0) > 0) tileBorder.colors!![0] else BarColorSpec()
                val selectedTextColorValue =
                    if ((selectedIconText?.colors?.size ?: 0) > 0) selectedIconText!!.colors!![0] else BarColorSpec()
                val selectedIconColorValue =
                    if ((selectedIconColor?.colors?.size ?: 0) > 0) selectedIconColor!!.colors!![0] else BarColorSpec()
                val selectedTileBorderColor =
                    if ((selectedTileBorder?.colors?.size ?: 0) > 0) selectedTileBorder!!.colors!![0] else BarColorSpec()

                AppLogger.log("CustomApp", "Bottom more ---- $moreBg")

                val moreConfig = BottomMenuConfig.MoreMenuBuilder
                    .setBackground(moreBg)
                    .setPageBackground(pageBg)
                    .setTextColor(textColor)
                    .setIconColor(iconColorValue)
                    .setTileBackground(tileBg)
                    .setTileBorder(tileBorderColor)
                    .setShowGrid(showGrid)
                    .setShowIcon(displayImages)
                    .setShowText(displayLabels)
                    .setColumns(columns)
                    .setTileShape(tileStyle)
                    .setMenuItem(more)
                    .setSelectedIconColor(selectedIconColorValue)
                    .setSelectedTextColor(selectedTextColorValue)
                    .setSelectedTileBackground(selectedTileBg)
                    .setSelectedTileBorder(selectedTileBorderColor)
                    .build()

                val backgroundColor = f_2.d()

                // The listener and both configs are set before refresh, which applies them to the
                // bar.
                bottomBar.bottomBarEvent = this

                bottomBar.bottomMenuConfig = config
                bottomBar.moreBottomMenuConfig = moreConfig

                // Set background color
                bottomBar.bottomBackgroundColor = backgroundColor
                // Refresh to apply new config
                bottomBar.refresh()


            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Set initial tab
            previousTabId = defaultIndex ?: initialPosition
            // Both tab ids start at the default position, so the first bar click records it as the
            // previous tab; then that tab is shown.
            selectedTabId = defaultIndex ?: initialPosition
            showTabFragment(defaultIndex ?: initialPosition)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * True when enable_menu is 1 and the primary or secondary menu status is 1. With enable_menu 0
     * or absent, and no primary, secondary or settings data, it is true when menu_type is
     * non-empty and custom_cms_items has entries, or when enable_customer_information_bool is 1.
     * Every other case gives false, including enable_menu 1 with both statuses off.
     */
    fun hasSideMenu(): Boolean {
        val sideMenu = settings?.appearance?.side_menu
        if (sideMenu?.enable_menu == 1) {
            when {
                sideMenu.primary_menu_status == 1 -> return true
                sideMenu.secondary_menu_status == 1 -> return true
            }
        }
        if (settings?.appearance?.side_menu?.enable_menu == 0 || settings?.appearance?.side_menu?.enable_menu == null) {
            // Only menus without primary, secondary or settings data are checked further
            if (sideMenu?.primary_menu == null && sideMenu?.secondary_menu == null && sideMenu?.settings == null) {
                val menuType = sideMenu?.menu_type
                val sideMenuEnabled = menuType != null && menuType.length > 0 &&
                        sideMenu?.custom_cms_items?.isNotEmpty() == true

                return sideMenuEnabled || settings?.appearance?.customer_information?.enable_customer_information_bool == 1
            }
        }
        return false
    }

    /**
     * BACK replaces the current tab's fragment through pushFragment, MENU opens a new
     * MainMenuFragment with the false flag, and other buttons do nothing. The loader is hidden in
     * every case, even after an exception.
     */
    fun onTitleBarLeftClick(leftButton: AMSTitleBar.LeftButton, fragment: Fragment) {
        try {
            if (leftButton == AMSTitleBar.LeftButton.BACK) {
                pushFragment(fragment)

            } else if (leftButton == AMSTitleBar.LeftButton.MENU) {
                val menuFragment = MainMenuFragment()
                try {
                    viewFragment.openFragment(menuFragment, false)
                } catch (ex: java.lang.Exception) {
                    ex.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        hideLoader()
    }


    /**
     * Puts a NoInternetFragment at position 0, shows it and hides the bar; used when the settings
     * offer no usable bottom menu.
     */
    fun showHomeFallback() {
        val fragment = NoInternetFragment()
        fragmentAdapter.addFragment(fragment, 0)
        viewFragment.setViewAdapter(fragmentAdapter)
        showTabFragment(0)
        bottomBar.bottomBarVisibility = View.GONE  // Hide BottomBar
    }


    /**
     * Switches the tab container to position in one transaction. It hides the primary navigation
     * fragment and the adapter's current one, then shows the fragment if the manager already holds
     * it under the tag equal to the position, such as "2", or adds it to ams_home_container under
     * that tag. A position absent from fragmentsByIndex changes nothing but currentPosition.
     */
    fun showTabFragment(position: Int) {
        AppLogger.log("ViewPager position ", position.toString())
        val adapter = viewFragment.tabAdapter
        if (adapter != null) {
            val tabFragmentManager = adapter.fragmentManager
            val fragmentMap = adapter.fragmentsByIndex
            try {
                val fragment = fragmentMap[position]
                val curTransaction = tabFragmentManager.beginTransaction()
                val visibleFragment = tabFragmentManager.primaryNavigationFragment
                Log.i("Base Library", "Inside load fragment")
                /*check if fragment with position is present or not*/
                if (fragment != null) {
                    if (visibleFragment != null) {
                        /* hide visibleFragment*/
                        curTransaction.hide(visibleFragment)
                    }
                    if (adapter.currentFragment != null) {
                        try {
                            curTransaction.hide(adapter.currentFragment!!)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    if (tabFragmentManager.findFragmentByTag((position.toString()) + "") != null) {
                        Log.i("Base Library", "Inside show fragment")
                        /* show fragment*/
                        curTransaction.show(fragment)
                    } else {
                        Log.i("Base Library", "Inside create fragment")
                        /* create fragment*/
                        val objectRecreatedFragment =
                            fragmentMap[position]
                        if (objectRecreatedFragment != null) {
                            curTransaction.add(
                                R.id.ams_home_container,
                                objectRecreatedFragment, (position.toString()) + ""
                            )
                        }
                        /* show fragment*/curTransaction.show(fragment)
                    }
                    // Only a fragment already in the manager becomes the primary navigation
                    // fragment. One added in this transaction is not yet added, so it is shown but
                    // not made primary, and the next switch hides it through
                    // adapter.currentFragment.
                    if (fragment.isAdded) {
                        curTransaction.setPrimaryNavigationFragment(fragment)
                    }
                    curTransaction.setReorderingAllowed(true)
                    // commitAllowingStateLoss avoids the exception a plain commit raises after the
                    // activity state is saved, at the cost that this change may be lost on
                    // restore.
                    curTransaction.commitAllowingStateLoss()
                    adapter.currentFragment = fragment
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Set whenever the adapter exists, even if the transaction threw, so later lookups by
            // currentPosition use the requested tab.
            viewFragment.currentPosition = position
        }
        currentFragment = viewFragment.getFragment(position)

        // Landing on the chat tab hides the floating chat icon.
        try {
            val fragment = viewFragment.findFragment(position)
            if (fragment is CustomChatFragment) {
                setChatVisibility(View.GONE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Acts only while the chat tab is current: it selects previousTabId on the bar and shows that
     * tab, so leaving chat returns to the tab used before it.
     */
    fun restorePreviousTab() {
        // Go back to the previous tab when the chat tab is shown
        if (currentFragment is CustomChatFragment) {
            bottomBar.setSelectedIndex(previousTabId)
            showTabFragment(previousTabId)
            selectedTabId = previousTabId
            currentFragment = viewFragment.getFragment(selectedTabId)
        }
    }

    /**
     * Builds the fragment and arguments for one menu item. fromBottom is stored in the bundle and
     * chooses between invidual_selected_item_id and individual_selected_item_id. Null is returned
     * only for a main menu with no side menu, or for chat when add-ons exist but no module is
     * active. An unknown item_type gets a plain Fragment with the bundle.
     */
    fun createFragmentForItem(
        fromBottom: Boolean,
        item: BottomMenuItem
    ): Fragment? {

        var fragment: Fragment = Fragment()
        val bundle = Bundle().apply {
            putBoolean("fromBottom", fromBottom)
            // postTitle is left out for an empty name.
            if (item.item_name.isNotEmpty()) {
                putString("postTitle", item.item_name)
            }
        }

        val selectedItemId =
            if (fromBottom) item.invidual_selected_item_id else item.individual_selected_item_id

        when (item.item_type) {
            "web_view" -> {
                fragment = CustomWebFragment()
                bundle.putString("url", item.web_view_url)
            }

            "main_menu" -> {

                try {

                    // If hasSideMenu throws, the plain Fragment is kept rather than null.
                    if (hasSideMenu()) {

                        fragment = MainMenuFragment()
                    } else {
                        return null
                    }
                } catch (e: Exception) {
                    e.printStackTrace()

                }
            }

            "chat" -> {
                try {

                    // Without subscription_add_ons the plain Fragment is returned. With them, chat
                    // needs module status 1 and at least one data entry with module_status 1;
                    // otherwise the item is dropped.
                    val status = settings?.billing?.subscription_add_ons
                    if (status != null) {
                        val supportModules = status.customer_support_modules
                        val subscriptionStatus =
                            supportModules?.status == 1

                        var enableChat = false
                        val data = supportModules?.data
                        if (subscriptionStatus && data != null && data.size > 0) {
                            for (i in 0 until data.size) {
                                if (data[i].module_status == 1) {
                                    enableChat = true
                                }
                            }
                        }

                        if (enableChat) {
                            fragment = CustomChatFragment()
                        } else {
                            return null
                        }

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            "cms_category" -> {
                // With no selected id, categories are listed; with an id, the post list is
                // filtered to that one category under categoryId.
                if (selectedItemId.isNullOrEmpty()) {
                    fragment = CategoryResultsFragment()
                } else {
                    val arrayItems = ArrayList<String>()
                    arrayItems.add(selectedItemId)
                    fragment = PostBlogListFragment()
                    bundle.putStringArrayList("categoryId", arrayItems)
                    bundle.putBoolean("fromPost", true)
                }

            }

            "cms_tag" -> {
                // With no selected id, TagsFragment is shown with allPost set; with an id, the
                // posts for that tag are shown under tagId.
                if (selectedItemId.isNullOrEmpty()) {
                    fragment = TagsFragment()
                    bundle.putBoolean("allPost", true)
                } else {
                    val arrayItems = ArrayList<String>()
                    arrayItems.add(selectedItemId)
                    fragment = PostBlogListFragment()
                    bundle.putStringArrayList("tagId", arrayItems)
                    bundle.putBoolean("fromPost", true)
                }

            }

            "settings" -> {
                fragment = SettingsFragment()
            }

            "cms_page" -> {
                // With no id, pages are listed; with an id, that page's detail opens under pageId.
                if (selectedItemId.isNullOrEmpty()) {
                    fragment = PageListFragment()
                } else {
                    fragment = PageDetailFragment()
                    bundle.putString("pageId", selectedItemId)
                }
            }

            "cms_post" -> {
                // With no id, all posts are listed; with an id, that post's detail opens under
                // postId with fromPost set.
                if (selectedItemId.isNullOrEmpty()) {
                    fragment = PostBlogListFragment()
                    bundle.putBoolean("allPost", true)
                } else {
                    fragment = PageDetailFragment()
                    bundle.putString("postId", selectedItemId)
                    bundle.putBoolean("fromPost", true)
                }
            }
        }
        // Arguments are attached while the fragment is still new, before any transaction adds it.
        fragment.arguments = bundle
        return fragment
    }


    /**
     * Replaces the fragment at viewFragment's current position through tabAdapter.setFragment,
     * first hiding the chat icon when leaving chat. If the call throws, the exit dialog is shown
     * instead.
     */
    fun pushFragment(fragment: Fragment) {
        try {
            if (currentFragment is CustomChatFragment) {
                setChatVisibility(View.GONE)

            }

            viewFragment.tabAdapter?.setFragment(fragment, viewFragment.currentPosition)

        } catch (e: Exception) {
            showExitDialog()
            e.printStackTrace()
        }
    }

    /**
     * view.id is used as the tab position. The chat icon is first asked to show, then hidden again
     * if the target is chat. Another tab is simply shown. Tapping the current tab shows and
     * reloads it, reloads a web tab at its current URL and restarts the chat. Tab ids are updated
     * only if nothing threw.
     */
    override fun onBottomBarClick(view: View) {
        try {

            previousTabId = selectedTabId
            setChatVisibility(View.VISIBLE)

            if (selectedTabId != view.id) {

                showTabFragment(view.id)

                currentFragment = viewFragment.getFragment(view.id)

                if (currentFragment is CustomChatFragment) {

                    (currentFragment as CustomChatFragment).reloadChat()

                    setChatVisibility(View.GONE)
                }

            } else {

                showTabFragment(view.id)
                viewFragment.reloadFragment(view.id)

                currentFragment = viewFragment.getFragment(view.id)

                if (currentFragment is CustomWebFragment) {
                    val webView = (currentFragment as CustomWebFragment).webView
                    // A null currentUrl throws here, and the catch then skips the tab id update
                    // below.
                    webView.loadWebUrl(webView.currentUrl!!)
                }

                if (currentFragment is CustomChatFragment) {

                    (currentFragment as CustomChatFragment).reloadChat()

                    setChatVisibility(View.GONE)
                }
            }

            previousTabId = selectedTabId
            selectedTabId = view.id
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun applyFullScreenUi() {
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        window.statusBarColor = Color.TRANSPARENT
        WindowCompat.setDecorFitsSystemWindows(
            window,
            false
        )

        val titleBarHeight = Ref.IntRef()
        ViewCompat.setOnApplyWindowInsetsListener(
            findViewById<ConstraintLayout>(R.id.rootMain),
            CallbackAdapter(titleBarHeight)
        )
    }

    /*
    Either show/hide bottom bar based on visibility of tabs
    * */
    fun updateBottomBarVisibility() {
        // Shows the bar only when bottomMenuConfigs has at least two entries; a single item hides
        // it.
        if (bottomMenuConfigs.size > 1) {
            bottomBar.bottomBarVisibility = View.VISIBLE
        } else {
            bottomBar.bottomBarVisibility = View.GONE
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Portrait and landscape both reapply the full-screen layout; other orientation values
        // leave it as it is.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            applyFullScreenUi()
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            applyFullScreenUi()
        }


    }

    /**
     * Order matters: language, layout and view lookups come first, then settings and IconPaths,
     * which the icon paths in setupBottomMenu use. The tabs come next, and they fill settings for
     * the chat, permission and all-screen chat steps that follow.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        val sharedPreferences = getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE)
        // Stored locale code, "0" when none is saved; it is applied before setContentView inflates
        // the layout.
        val langLocal = sharedPreferences.getString("langLocal", "0")
        applyLanguage(langLocal.toString())


        setContentView(R.layout.activity_home)
        val bottomSheetDialog = BottomSheetDialog(this)

        // Back always opens the exit dialog; the callback stays enabled, so default back handling
        // never runs for this activity.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    showExitDialog()
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }

        onBackPressedDispatcher.addCallback(this, callback)

        allApps = findViewById(R.id.img_all_apps)
        chatFloatingView = findViewById(R.id.img_chat_float)
        chatFloatingContainer = findViewById(R.id.rel_chat_float)
        // The all apps button appears only when AppConstants.amsEnabled is set.
        allApps.visibility = if (AppConstants.amsEnabled) View.VISIBLE else View.GONE
        allApps.setOnClickListener(AllAppsClickListener(this, 0))

        bottomBar = findViewById(R.id.bottomNav)
        viewFragment = findViewById(R.id.home_container)


        // Reuses the shared SettingsManager, or creates and stores one; the same pattern repeats
        // below.
        val sm: SettingsManager = SettingsManager.instance ?: SettingsManager().also {
            SettingsManager.instance = it
        }


        val response = sm.loadSettings(this)

        applyFullScreenUi()


        // Each icon library that is set gets a base URL. Light, bold and regular end in "/", while
        // flaticon is built under the user and app folders.
        response?.aws_directory?.Icons?.let { lib ->
            lib.light?.let {
                val path =
                    response.aws_url + "/" + lib.light + "/"
                IconPaths.light = path
            }
            lib.bold?.let {
                val path = response.aws_url + "/" + lib.bold + "/"
                IconPaths.bold = path
            }
            lib.regular?.let {
                val path =
                    response.aws_url + "/" + lib.regular + "/"
                IconPaths.regular = path
            }
            lib.flaticon?.let {
                val path =
                    (response.aws_url + "/" + response.user_id + "/" + response.app_id) + "/" + it
                IconPaths.flaticon = path
            }
        }

        val isEnableBottomMenu = response?.appearance?.bottom_menu?.enable_bottom_menu

        // When enable_bottom_menu is set, tabs are built only if it is 1 and items exist. When it
        // is absent, setupBottomMenu decides, and it falls back on its own when bottom_menu is
        // absent.
        if (isEnableBottomMenu != null) {
            //Check for bottom menu
            if (response.appearance!!.bottom_menu!!.enable_bottom_menu == 1 &&
                response.appearance!!.bottom_menu!!.bottom_menu_items.isNotEmpty()
            ) {
                setupBottomMenu(response)
            } else {
                showHomeFallback()
            }
        } else {
            setupBottomMenu(response!!)
        }


        val showFloatingChat =
            response.billing?.subscription_add_ons?.customer_support_modules?.chatSetting

        // Floating chat setup runs only when a chatSetting exists.
        if (showFloatingChat != null) {

            val sm: SettingsManager = SettingsManager.instance ?: SettingsManager().also {
                SettingsManager.instance = it
            }


            // Settings are loaded again for the module check, while the icon settings still come
            // from the first response.
            val latestResponse = sm.loadSettings(this)


            var enableChat = false
            if (latestResponse?.billing != null && latestResponse.billing?.subscription_add_ons != null) {
                val status =
                    latestResponse.billing!!.subscription_add_ons!!.customer_support_modules!!
                val data = status.data

                // Chat is on when the support modules status is 1 and any data entry has
                // module_status 1, the same test createFragmentForItem uses.
                if (status.status == 1 && data != null && data.size > 0) {

                    for (i in data.indices) {

                        if (data[i].module_status == 1) {
                            enableChat = true
                        }
                    }
                }
            }

            if (enableChat) {

                val enableChatIcon =
                    response.billing?.subscription_add_ons?.customer_support_modules?.chatSetting?.showFloatingChatIcon

                // The icon is styled and shown only when showFloatingChatIcon is 1. Its color is
                // the first entry of the color object, and isDark is true for icon type "black".
                if (enableChatIcon != null && enableChatIcon == 1) {

                    try {
                        val curChatSetting =
                            response.billing!!.subscription_add_ons!!.customer_support_modules!!.chatSetting
                        floatingChatConfig = FloatingChatConfig()
                        floatingChatConfig.let { chattingConfig ->

                            //icon url
                            val iconSm: SettingsManager = SettingsManager.instance ?: SettingsManager().also {
                                SettingsManager.instance = it
                            }
                            chattingConfig.iconUrl =
                                iconSm.resolveIconUrl(curChatSetting!!.floatingChatIconName)

                            //bg color
                            chattingConfig.backgroundColor =
                                f_2.m(curChatSetting.floatingChatIconBgColorObject?.app_data)

                            //icon color
                            val chatIconColorObject =
                                f_2.m(curChatSetting.floatingChatIconColorObject?.app_data)
                            chatIconColorObject.colors?.let {
                                if (!it.isEmpty()) {
                                    chattingConfig.iconColor = it[0]
                                }
                            }

                            chattingConfig.isDark =
                                curChatSetting.floatingChatIconType != null && curChatSetting.floatingChatIconType == "black"

                        }

                        // setChatVisibility reads the settings field, which setupBottomMenu filled
                        // earlier in this method.
                        setChatVisibility(View.VISIBLE)
                        chatFloatingView!!.applyConfig(floatingChatConfig)

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }

                // The click listener is attached whenever chat is enabled, even if the icon itself
                // was not configured.
                chatFloatingView!!.setOnClickListener(ChatClickListener(this, 0))

            }
        }

        // Permissions are gathered from the settings flags. Each group is added only when its key
        // permission is not granted, and the same permission can be listed more than once.
        val permissionToRequest: ArrayList<String> = ArrayList()
        // Elvis binds tighter than ==, so each flag reads as (value ?: 0) == 1. settings is null
        // when onCreate went straight to showHomeFallback, and every flag is then false.
        val cameraRequired = settings?.androidPermissions?.isEnableCameraPermission ?: 0 == 1
        val audioRequired = settings?.androidPermissions?.isEnableMicrophonePermission ?: 0 == 1
        val contactsRequired =
            settings?.androidPermissions?.isEnableContactsPermission ?: 0 == 1
        val appLocationRequired =
            settings?.androidPermissions?.isEnableForgroundLocationPermission ?: 0 == 1
        val backgroundLocationRequired =
            settings?.androidPermissions?.isEnableBackgroundLocationPermission ?: 0 == 1
        val photoRequired = settings?.androidPermissions?.isEnablePhotoPermission ?: 0 == 1
        val videoRequired = settings?.androidPermissions?.isEnableVideoPermission ?: 0 == 1

        // Camera also asks for the storage pair, and for READ_MEDIA_IMAGES from API 33.
        if (cameraRequired) {
            //check for camera
            if (ContextCompat.checkSelfPermission(
                    this,
                    android.Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissionToRequest.add(android.Manifest.permission.CAMERA)
                permissionToRequest.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                permissionToRequest.add(android.Manifest.permission.READ_EXTERNAL_STORAGE)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissionToRequest.add(android.Manifest.permission.READ_MEDIA_IMAGES)
                }

            }
        }
        // Photos and video use READ_MEDIA_* from API 33 and the storage pair below it.
        if (photoRequired) {
            //check for storage
            if (ContextCompat.checkSelfPermission(
                    this,
                    android.Manifest.permission.READ_MEDIA_IMAGES
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissionToRequest.add(android.Manifest.permission.READ_MEDIA_IMAGES)
                } else {
                    permissionToRequest.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    permissionToRequest.add(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                }


            }
        }
        if (videoRequired) {
            //check for storage
            if (ContextCompat.checkSelfPermission(
                    this,
                    android.Manifest.permission.READ_MEDIA_VIDEO
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissionToRequest.add(android.Manifest.permission.READ_MEDIA_VIDEO)
                } else {
                    permissionToRequest.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    permissionToRequest.add(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                }

            }
        }
        // Microphone access also asks for READ_MEDIA_AUDIO from API 33.
        if (audioRequired) {
            //check for mic
            if (ContextCompat.checkSelfPermission(
                    this,
                    android.Manifest.permission.RECORD_AUDIO
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissionToRequest.add(android.Manifest.permission.RECORD_AUDIO)


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissionToRequest.add(android.Manifest.permission.READ_MEDIA_AUDIO)
                }
            }
        }
        if (contactsRequired) {
            //check for contact
            if (ContextCompat.checkSelfPermission(
                    this,
                    android.Manifest.permission.READ_CONTACTS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissionToRequest.add(android.Manifest.permission.READ_CONTACTS)
            }
        }
        if (appLocationRequired) {
            //check for location
            if (ContextCompat.checkSelfPermission(
                    this,
                    android.Manifest.permission
                        .ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissionToRequest.add(android.Manifest.permission.ACCESS_COARSE_LOCATION)
                permissionToRequest.add(android.Manifest.permission.ACCESS_FINE_LOCATION)
            }
        }
        // Background location is requested only from API 29, while coarse and fine location are
        // added on every version.
        if (backgroundLocationRequired) {
            //check for location background
            if (ContextCompat.checkSelfPermission(
                    this,
                    android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    permissionToRequest.add(android.Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                }
                permissionToRequest.add(android.Manifest.permission.ACCESS_COARSE_LOCATION)
                permissionToRequest.add(android.Manifest.permission.ACCESS_FINE_LOCATION)
            }
        }


        if (permissionToRequest.size > 0) {
            val permissions = permissionToRequest.toTypedArray()
            if (ContextCompat.checkSelfPermission(
                    this,
                    ""
                ) != PackageManager.PERMISSION_GRANTED && permissions.isNotEmpty()
            )

                // All gathered permissions are requested together under code 100, which
                // onRequestPermissionsResult only passes to super and logs.
                ActivityCompat.requestPermissions(
                    this,
                    permissions, 100
                )
        }

        // The all-screen chat starts only for the first active module whose module is "intercom"
        // with show_chat_on_all_screen 1. Its Android app id and key are taken and the loop stops
        // there.
        try {
            if (settings?.billing != null) {
                val modules = settings?.billing?.subscription_add_ons
                if (modules != null) {
                    val subscriptionStatus = modules.customer_support_modules?.status == 1
                    var AND_APP_ID: String? = null
                    var AND_API_KEY: String? = null
                    var enableOnAllScreen = false

                    //Get keys from the customer support modules
                    val data = modules.customer_support_modules?.data
                    if (subscriptionStatus && data != null && data.size > 0) {
                        for (i in data.indices) {
                            if (data[i].module_status == 1) {
                                val showChatOnAllScreen =
                                    data[i].module_data?.show_chat_on_all_screen
                                if (showChatOnAllScreen == 1) {
                                    if (!data[i].module.isNullOrEmpty() && data[i].module_data != null && data[i].module == "intercom") {
                                        enableOnAllScreen = true
                                        AND_APP_ID = data[i].module_data!!.android_app_id
                                        AND_API_KEY = data[i].module_data!!.android_api_key
                                        break
                                    }
                                }
                            }
                        }

                    }

                    if (enableOnAllScreen) {

                        // Mode 6 is written to the shared defaults and passed to ChatConfig along
                        // with the default colors and the module's keys, then the chat view is
                        // attached to this activity.
                        val amsChatView = AMSChatViewImpl(this)
                        if (AND_APP_ID != null && AND_API_KEY != null) {
                            ChatConfig.ChatConfigDefaults.mode = 6
                            amsChatView.setChatConfig(
                                ChatConfig(
                                    6,
                                    ChatConfig.ChatConfigDefaults.primaryColor,
                                    ChatConfig.ChatConfigDefaults.secondaryColor,
                                    ChatConfig.ChatConfigDefaults.textColor,
                                    ChatConfig.ChatConfigDefaults.backgroundColor,
                                    AND_APP_ID,
                                    AND_API_KEY
                                )
                            )

                            val notEmptyMenu = bottomMenuConfigs.size > 0
                            amsChatView.attachChat(this, this)
                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }


    }

    /*Permission handling*/
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Code 54 forwards geolocation results to a CustomWebFragment shown at the current
        // position, and code 111 returns without action; other codes are only logged.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        AppLogger.log("CustomApp", "on Request Permission Activity")

        when (requestCode) {

            54 -> {

                AppLogger.log("CustomApp", "on Request Permission Geolocation Activity")

                try {

                    // the screen on top of the current tab (a web view opened from the "More" sheet or the menu too)
                    val shown = viewFragment.getFragment(viewFragment.currentPosition)
                    if (shown is CustomWebFragment) {
                        shown.onGeoPermissionResult(
                            permissions, grantResults
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            111 -> {
                AppLogger.log("CustomApp", "on Request Permission Activity")
                if (grantResults.isNotEmpty()) {
                    when (grantResults.get(0)) {

                        else -> {
                            return
                        }
                    }
                }

            }
        }
    }

    override fun onResume() {
        super.onResume()

        // The full-screen layout is reapplied on each resume.
        applyFullScreenUi()
    }
}
