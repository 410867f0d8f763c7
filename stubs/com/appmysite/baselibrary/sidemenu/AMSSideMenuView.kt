// Stand-in for the maker's UI library (com.appmysite.baselibrary.sidemenu): the side menu. In plain Compose
// it shows the title and the items of its SideMenuState (icon, title, an arrow on items with children); an
// item with children opens its sub-menu (with a way back), a leaf is reported to the SideMenuListener.
package com.appmysite.baselibrary.sidemenu

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.model.MenuItem
import app.sidemenu.ItemClickAction
import app.sidemenu.SideMenuHost
import app.sidemenu.SideMenuListener
import app.sidemenu.SideMenuState
import app.ui.GradientBrushes
import coil.compose.rememberAsyncImagePainter

class AMSSideMenuView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), SideMenuHost {

    var listener: SideMenuListener? = null
    private var title by mutableStateOf("")
    private var versionLabel by mutableStateOf("")
    private val menus = mutableStateListOf<MenuItem?>(null)

    /** The menu shown: its title, items and colours. Setting it shows its top level. */
    var amsComposeSideMenuValue = SideMenuState()
        set(value) {
            field = value
            title = value.title
            menus.clear()
            menus.add(null)
        }

    init {
        addView(ComposeView(context).apply { setContent { Menu() } })
    }

    override fun setTitleName(title: String) {
        this.title = title
    }

    override fun setAMSSideMenuListener(sideMenuListener: SideMenuListener) {
        listener = sideMenuListener
    }

    override fun setVersion(version: String) {
        versionLabel = version
    }

    override fun setVersionText(versionText: String) {
        versionLabel = versionText
    }

    @Composable
    private fun Menu() {
        val state = amsComposeSideMenuValue
        val open = menus.last()
        val textColor = GradientBrushes.toColor(state.unselectedTextColor)
        Column(Modifier.fillMaxSize().background(GradientBrushes.toColor(state.unselectedBackgroundColor).takeOrElse { Color.White })) {
            Text(open?.title?.toString() ?: title, Modifier.padding(16.dp), fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
            if (open != null) Text("‹  Back", Modifier.fillMaxWidth().clickable { menus.removeAt(menus.lastIndex) }.padding(16.dp, 12.dp))
            LazyColumn(Modifier.weight(1f)) {
                items(open?.children ?: state.items) { item ->
                    Row(
                        Modifier.fillMaxWidth().clickable(onClick = ItemClickAction(item, { listener?.onItemClicked(it) }, { menus.add(it) }))
                            .padding(16.dp, 12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        if (!item.imageUrl.isNullOrEmpty()) {
                            val tint = GradientBrushes.toColor(state.unselectedIconColor)
                            Image(
                                rememberAsyncImagePainter(item.imageUrl), null, Modifier.padding(end = 12.dp).size(22.dp),
                                colorFilter = if (item.tintIcon && tint.isSpecified) ColorFilter.tint(tint) else null,
                            )
                        }
                        Text(item.title?.toString() ?: "", Modifier.weight(1f), color = textColor)
                        if (!item.children.isNullOrEmpty()) Text("›", fontSize = 22.sp, color = textColor)
                    }
                    Divider()
                }
            }
            if (versionLabel.isNotEmpty()) Text(versionLabel, Modifier.padding(16.dp), fontSize = 12.sp, color = Color.Gray)
        }
    }
}
