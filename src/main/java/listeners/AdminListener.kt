package listeners

// The "my apps" screen: the admin API refused the token, list/grid layout, logout.
interface AdminListener {
    /**
     * None of these has a default body, so every implementer supplies all five.
     */
    fun handleError()
    fun setupListView()
    fun setupGridView()
    fun onLogoutClick()
    fun onLogoutConfirmed()
}
