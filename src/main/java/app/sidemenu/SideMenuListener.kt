/*
 * Callbacks a side menu sends user actions and open or close events to; a host registers one
 * through setAMSSideMenuListener.
 */
package app.sidemenu

import app.model.MenuItem

interface SideMenuListener {
    fun onProfileClicked()
    fun onHeaderClicked()
    fun onBackPressed()
    fun onFooterClicked()
    fun onLogout()
    fun onMenuClosed()
    fun onMenuOpened()
    fun onRefresh()
    fun onSliderItemSelected(item: MenuItem, menu: SideMenuState,  withStatus: Boolean)
    fun onItemClicked(item: MenuItem)
}
