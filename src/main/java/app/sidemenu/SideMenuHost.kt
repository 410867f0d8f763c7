/*
 * Contract a side menu host meets: title, listener and version texts.
 */
package app.sidemenu

interface SideMenuHost {
  fun setTitleName(title:String)
  fun setAMSSideMenuListener(sideMenuListener: SideMenuListener)
  fun setVersion( version:String )
  fun setVersionText( versionText:String )
}
