// Stand-in for the maker's UI library (com.appmysite.baselibrary.tagsCat): the tag view. In plain Compose it
// shows the tags it is given as chips, or as a list the paged tags that its caller's composition collects, in
// the colours of an AMSCategoryValue, with a progress view and an error image; a tap reports onItemClick
// to its TagClickListener.
package com.appmysite.baselibrary.tagsCat

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import app.categories.AMSCategoryValue
import app.categories.TagClickListener
import app.dravetec.android.R
import app.pagedetail.PageItem
import app.ui.GradientBrushes
import com.appmysite.baselibrary.custompages.ListState

class AMSTagsComposeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    var listener: TagClickListener? = null
        private set
    private val composeView = ComposeView(context)
    val progressView: View? = ProgressBar(context).apply { visibility = GONE }

    init {
        addView(composeView)
        addView(progressView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setListener(l: TagClickListener) {
        listener = l
    }

    /** Shows the tags as chips. */
    fun setTags(tags: ArrayList<PageItem>, value: AMSCategoryValue) {
        progressView?.visibility = GONE
        composeView.setContent {
            if (tags.isEmpty()) ListState(R.drawable.img_no_post)
            else GradientBrushes.FlowRow(background(value).padding(8.dp)) { tags.forEach { Tag(it, value) } }
        }
    }

    /** Shows as a list the paged tags that the calling composition collects. */
    @Composable
    fun setPagedTags(tags: LazyPagingItems<PageItem>, value: AMSCategoryValue) {
        LaunchedEffect(tags) {
            composeView.setContent {
                val refresh = tags.loadState.refresh
                SideEffect { progressView?.visibility = if (refresh is LoadState.Loading) VISIBLE else GONE }
                when {
                    refresh is LoadState.Error -> ListState(R.drawable.img_timeout, tags::retry)
                    refresh is LoadState.NotLoading && tags.itemCount == 0 -> ListState(R.drawable.img_no_post)
                    else -> LazyColumn(background(value)) {
                        items(tags.itemCount) { i -> tags[i]?.let { Tag(it, value) } }
                    }
                }
            }
        }
    }

    fun showErrorImage(@DrawableRes image: Int, show: Boolean) {
        progressView?.visibility = GONE
        composeView.setContent { if (show) ListState(image) }
    }

    private fun background(value: AMSCategoryValue) =
        Modifier.fillMaxSize().background(GradientBrushes.toBrush(value.backgroundColor))

    @Composable
    private fun Tag(tag: PageItem, value: AMSCategoryValue) {
        Text(
            tag.title ?: "",
            Modifier.padding(6.dp)
                .background(GradientBrushes.toBrush(value.imageOverlayColor), RoundedCornerShape(16.dp))
                .clickable { listener?.onItemClick(tag) }
                .padding(14.dp, 8.dp),
            color = GradientBrushes.toColor(value.textColor),
        )
    }
}
