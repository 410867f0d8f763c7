/*
 * RecyclerView adapter that shows each MenuItem in a ComposeView row, setting
 * ItemContentComposable as the row's content on every bind. One showSelectedStyle flag, one
 * SideMenuState and one pair of click callbacks serve all rows, so every row of an adapter shares
 * one style. The typography for the rows is built once in init. items can be replaced, and
 * getItemCount follows the current list.
 */
package app.sidemenu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import app.dravetec.android.R
import app.model.MenuItem
import androidx.compose.material.Typography
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

class SideMenuAdapter(
    items: ArrayList<MenuItem>,
    private val menu: SideMenuState,
    private val showSelectedStyle: Boolean,
    context: Context,
    private val onRecyclerItemClicked: (MenuItem) -> Unit,
    private val onLeafItemClicked: (MenuItem) -> Unit
) : RecyclerView.Adapter<SideMenuAdapter.ComposeViewHolder>() {

    private val typography: Typography
    var items: List<MenuItem> = items

    init {
        // Create typography for compose
        FontFamily(
            Font(R.font.poppinslight, FontWeight.Light),
            Font(R.font.poppinsregular, FontWeight.Normal),
            Font(R.font.poppinsmedium, FontWeight.Medium),
            Font(R.font.poppinssemibold, FontWeight.SemiBold)
        )
        // Every style below asks for Medium weight, which this family maps to the axiforma_regular
        // file; axiforma_bold is used only for SemiBold.
        val fontFamily = FontFamily(
            Font(R.font.axiforma_regular, FontWeight.Medium),
            Font(R.font.axiforma_bold, FontWeight.SemiBold)
        )

        // h1, h2 and h3 are the styles ItemContentComposable picks for size level 2, level 3 and
        // any other level, at 14, 12 and 10 sp.
        typography = Typography(
            h1 = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = fontFamily),
            h2 = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Medium, fontFamily = fontFamily),
            h3 = TextStyle(fontSize = 10.sp, fontWeight = FontWeight.Medium, fontFamily = fontFamily)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComposeViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.ams_menu_compose_view_item, parent, false)
        return ComposeViewHolder(view)
    }

    override fun onBindViewHolder(holder: ComposeViewHolder, position: Int) {
        val item = items[position]
        // The content is replaced on every bind, so a recycled row redraws with the item at its
        // new position.
        holder.composeView.setContent(
            composableLambdaInstance(
                -1733647343,
                true,
                ItemContentComposable(
                    item = item,
                    menu = menu,
                    showSelectedStyle = showSelectedStyle,
                    typography = typography,
                    onRecyclerItemClicked = onRecyclerItemClicked,
                    onLeafItemClicked = onLeafItemClicked
                )
            )
        )
    }

    override fun getItemCount(): Int = items.size

    class ComposeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The row layout must contain a ComposeView with id cv_item; otherwise !! throws when the
         * holder is created.
         */
        val composeView: ComposeView = view.findViewById<ComposeView>(R.id.cv_item)!!
    }
}
