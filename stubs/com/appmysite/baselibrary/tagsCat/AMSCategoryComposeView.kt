// Stand-in for the maker's UI library (com.appmysite.baselibrary.tagsCat): the category view. In plain
// Compose it lists the categories as a list or a grid (AMSCategoryValue.uiType 1), with their images in the
// shape, ratio and colours it is given; a tap reports onItemClick, the arrow of a category with
// sub-categories reports onArrowClick to its TagClickListener.
package com.appmysite.baselibrary.tagsCat

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.categories.AMSCategoryValue
import app.categories.TagArrowClickTask
import app.categories.TagBindTask
import app.categories.TagClickListener
import app.dravetec.android.R
import app.pagedetail.PageItem
import coil.compose.rememberAsyncImagePainter
import com.appmysite.baselibrary.custompages.ListState

class AMSCategoryComposeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    var listener: TagClickListener? = null
        private set
    val composeView = ComposeView(context)
    var pageList: List<PageItem> = listOf()
    var isTextInside = false
    var showImage = true
    var backgroundBrush: Brush = SolidColor(Color.White)
    var overlayBrush: Brush = SolidColor(Color.Transparent)
    var tileBrush: Brush = SolidColor(Color.Transparent)
    var textBrush: Color = Color.Unspecified
    var imageRatio = 1f
    var imageShape: Shape = RectangleShape

    init {
        addView(composeView)
    }

    fun setPageListener(l: TagClickListener) {
        listener = l
    }

    fun showNoDataView() {
        composeView.setContent { ListState(R.drawable.img_no_post) }
    }

    companion object {
        @JvmStatic
        fun handleItemClick(view: AMSCategoryComposeView, item: PageItem) {
            view.listener?.onItemClick(item)
        }

        /** The categories, as a grid when `value.uiType` is 1, else as a list. */
        @Composable
        @JvmStatic
        fun categoryGrid(view: AMSCategoryComposeView, items: List<PageItem>, value: AMSCategoryValue) {
            val modifier = Modifier.fillMaxSize().background(view.backgroundBrush)
            if (value.uiType == 1) {
                LazyVerticalGrid(GridCells.Fixed((value.colCount ?: 2).coerceAtLeast(1)), modifier, contentPadding = PaddingValues(6.dp)) {
                    items(items) { categoryItem(view, it, true, true) }
                }
            } else {
                LazyColumn(modifier) { items(items) { categoryItem(view, it, false, value.hasBackground) } }
            }
        }

        @Composable
        private fun categoryItem(view: AMSCategoryComposeView, item: PageItem, grid: Boolean, tile: Boolean) {
            val name = @Composable { modifier: Modifier ->
                Text(item.title ?: "", modifier.padding(10.dp), color = view.textBrush, fontSize = 14.sp)
            }
            val image = @Composable { modifier: Modifier ->
                Box(modifier.aspectRatio(view.imageRatio).clip(view.imageShape), contentAlignment = Alignment.Center) {
                    Image(
                        rememberAsyncImagePainter(item.summary, painterResource(R.drawable.img_placeholder)),
                        null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop,
                    )
                    Box(Modifier.fillMaxSize().background(view.overlayBrush))
                    if (view.isTextInside) name(Modifier)
                }
            }
            val base = Modifier.padding(4.dp).background(if (tile) view.tileBrush else SolidColor(Color.Transparent), RoundedCornerShape(8.dp))
                .clickable(onClick = TagBindTask(view, item))
            if (grid) {
                Column(base) {
                    if (view.showImage) image(Modifier.fillMaxWidth())
                    if (!view.showImage || !view.isTextInside) name(Modifier)
                }
            } else {
                Row(base.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    if (view.showImage) image(Modifier.padding(start = 8.dp).size(48.dp))
                    name(Modifier.weight(1f))
                    if (!item.children.isNullOrEmpty()) {
                        Text("›", Modifier.clickable(onClick = TagArrowClickTask(view, item)).padding(16.dp, 8.dp), fontSize = 24.sp)
                    }
                }
            }
        }
    }
}
