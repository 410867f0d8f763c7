package app.sidemenu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import app.dravetec.android.R
import app.model.MenuItem
import l0.w4_2

class SideMenuAdapter(
    items: ArrayList<MenuItem>,
    private val menu: SideMenuState,
    private val showSelectedStyle: Boolean,
    context: Context,
    private val onRecyclerItemClicked: (MenuItem) -> Unit,
    private val onLeafItemClicked: (MenuItem) -> Unit
) : RecyclerView.e_2<SideMenuAdapter.ComposeViewHolder>() {

    private val typography: w4_2
    var items: List<MenuItem> = items

    init {
        // Create typography for compose
        androidx.activity.r_2.a(
            k2.r_2.a(R.font.poppinslight, k2.b0_2.q),
            k2.r_2.a(R.font.poppinsregular, k2.b0_2.r),
            k2.r_2.a(R.font.poppinsmedium, k2.b0_2.s),
            k2.r_2.a(R.font.poppinssemibold, k2.b0_2.t)
        )
        val fontFamily = androidx.activity.r_2.a(
            k2.r_2.a(R.font.axiforma_regular, k2.b0_2.s),
            k2.r_2.a(R.font.axiforma_bold, k2.b0_2.t)
        )

        typography = w4_2(
            f2.z_2(0L, ah.b_2.o(14), k2.b0_2.s, fontFamily, 16777177),
            f2.z_2(0L, ah.b_2.o(12), k2.b0_2.s, fontFamily, 16777177),
            f2.z_2(0L, ah.b_2.o(10), k2.b0_2.s, fontFamily, 16777177),
            16369
        )
    }

    override fun d(parent: RecyclerView): ComposeViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.ams_menu_compose_view_item, parent, false)
        return ComposeViewHolder(view)
    }

    override fun c(holder: ComposeViewHolder, position: Int) {
        val item = items[position]
        holder.composeView.setContent(
            z0.a_2(
                -1733647343,
                ItemContentComposable(
                    item = item,
                    menu = menu,
                    showSelectedStyle = showSelectedStyle,
                    typography = typography,
                    onRecyclerItemClicked = onRecyclerItemClicked,
                    onLeafItemClicked = onLeafItemClicked
                ),
                true
            )
        )
    }

    override fun a(): Int = items.size

    class ComposeViewHolder(view: View) : RecyclerView.b0_2(view) {
        val composeView: ComposeView = view.findViewById<ComposeView>(R.id.cv_item)!!
    }
}
