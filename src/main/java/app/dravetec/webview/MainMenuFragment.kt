/*
 * Builds the side menu from the settings each time setupUi runs and opens a screen for the item
 * the user taps. setupUi turns each BottomMenuItem and its children into MenuItems and records
 * each pair in targets. onItemClicked looks the tapped MenuItem up there and asks HomeActivity for
 * the screen to show. The other SideMenuListener callbacks do nothing.
 */
package app.dravetec.webview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.base.BaseFragment
import app.dravetec.android.R
import app.dravetec.android.network.response.settingsResponse.BottomMenuItem
import app.dravetec.android.ui.activities.HomeActivity
import app.model.MenuItem
import app.sidemenu.SideMenuListener
import app.sidemenu.SideMenuState
import com.appmysite.baselibrary.sidemenu.AMSSideMenuView
import i6.SplashViewModel
import icons.IconPaths
import network.ApiClient
import network.SettingsManager
import repository.AppRepository

/**
 * The side menu (menu button or `main_menu` tab): the items of the settings' side menu. An item with
 * children opens its sub-menu; a leaf opens its screen, as a bottom-menu item of the same type would.
 */
class MainMenuFragment : BaseFragment<SplashViewModel, ViewBinding, AppRepository>(), SideMenuListener {
    /**
     * MenuItem defines no equals or hashCode, so lookups match by identity: only the exact objects
     * built in menuItem are found.
     */
    private val targets = HashMap<MenuItem, BottomMenuItem>()

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding {
        val view = AMSSideMenuView(inflater.context)
        return ViewBinding { view }
    }

    override fun createRepository() = AppRepository(ApiClient.createService())

    override fun setupUi() {
        val sideMenu = SettingsManager.instance.loadSettings(requireContext())?.appearance?.side_menu
        // The primary and secondary lists count only when their status is 1. When together they
        // give no item, custom_cms_items is used; for example, a status-1 primary list that is
        // empty still falls back to it.
        val entries = listOfNotNull(
            sideMenu?.primary_menu?.takeIf { sideMenu.primary_menu_status == 1 },
            sideMenu?.secondary_menu?.takeIf { sideMenu.secondary_menu_status == 1 },
        ).flatten().ifEmpty { sideMenu?.custom_cms_items.orEmpty() }
        val menuView = binding.root as AMSSideMenuView
        // Cleared before the rebuild, so keys from an earlier menu do not linger.
        targets.clear()
        menuView.amsComposeSideMenuValue = SideMenuState().apply {
            title = arguments?.getString("postTitle") ?: getString(R.string.app_name)
            items = entries.map(::menuItem)
        }
        menuView.setAMSSideMenuListener(this)
    }

    private fun menuItem(item: BottomMenuItem): MenuItem {
        val folder = when (item.item_icon_type) {
            "light" -> IconPaths.light
            "bold" -> IconPaths.bold
            "regular" -> IconPaths.regular
            "flaticon" -> IconPaths.flaticon
            else -> null
        }
        // No icon when the type is unknown or item_icon is null; otherwise the icon name is
        // appended to the folder path.
        val icon = item.item_icon?.let { folder?.plus(it) }
        return MenuItem(item.item_name, icon, children = item.children?.map(::menuItem)).also { targets[it] = item }
    }

    override fun onItemClicked(item: MenuItem) {
        val home = requireActivity() as HomeActivity
        // Does nothing when the item is unknown or HomeActivity makes no screen for it.
        val target = targets[item]?.let { home.createFragmentForItem(false, it) } ?: return
        // Opened over a tab (not a tab itself), the menu closes as its screen opens.
        if (arguments?.getBoolean("fromBottom") != true) home.pushFragment(this)
        home.showFragment(target)
    }

    override fun onProfileClicked() {}
    override fun onHeaderClicked() {}
    override fun onBackPressed() {}
    override fun onFooterClicked() {}
    override fun onLogout() {}
    override fun onMenuClosed() {}
    override fun onMenuOpened() {}
    override fun onRefresh() {}
    override fun onSliderItemSelected(item: MenuItem, menu: SideMenuState, withStatus: Boolean) {}
}
