/*
 * Forwards a clicked MenuItem to the sub menu view listener's onItemClicked; nothing happens when
 * listener is null.
 */
package app.sidemenu

import app.model.MenuItem

class  SubMenuItemClickHandler(
    private val view: com.appmysite.baselibrary.sidemenu.AMSSubSideMenuView
) : Function1<MenuItem, Unit> {

    override fun invoke(item: MenuItem) {
        view.listener?.onItemClicked(item)
    }
}
