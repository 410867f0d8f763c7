/*
 * Passes item, the menu's amsComposeSideMenuValue and withStatus false to onSliderItemSelected, if
 * a listener is set.
 */
package app.sidemenu

import app.model.MenuItem

class SliderItemSelectNoFlagHandler(
    private val menu: com.appmysite.baselibrary.sidemenu.AMSNewSliderMenu
) : Function1<MenuItem, Unit> {
    override fun invoke(item: MenuItem) {
        menu.listener?.onSliderItemSelected(item, menu.amsComposeSideMenuValue,false)
    }
}
