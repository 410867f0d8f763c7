/*
 * Contract a sub side menu host meets: a title and its listener.
 */
package app.sidemenu

interface SubSideMenuHost {
  fun setTitleName(title:String)
  fun setAMSSideSubMenuListener(subSideMenuListener: SideMenuListener)
}
