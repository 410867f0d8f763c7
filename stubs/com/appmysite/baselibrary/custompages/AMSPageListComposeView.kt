// Stand-in for the maker's UI library (com.appmysite.baselibrary.custompages): the page list view. A title bar
// and, in plain Compose, the pages it is given with an arrow on those that have children, pull-to-refresh
// and the error / no-internet states; it reports to a PageListListener.
package com.appmysite.baselibrary.custompages

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.dravetec.android.R
import app.pagedetail.PageItem
import app.pagedetail.PageListRefreshAction
import app.pagedetail.PageUrl
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import listeners.ItemClickListener
import pagelist.PageListListener

class AMSPageListComposeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    var pageListListener: PageListListener? = null
        private set
    val viewContext: Context? = context
    private val titleBar = AMSTitleBar(context)
    private val topAdView = LinearLayout(context)
    private val bottomAdView = LinearLayout(context)
    val composeView = ComposeView(context)

    init {
        addPageViews(titleBar, topAdView, composeView, bottomAdView)
        titleBar.setTitleBarListener(object : ItemClickListener {
            override fun onLeftButtonClick(b: AMSTitleBar.LeftButton) {
                pageListListener?.onLeftButtonClick(b)
            }

            override fun onRightButtonClick(b: AMSTitleBar.RightButton) {
                pageListListener?.onRightButtonClick()
            }
        })
    }

    fun getTopAdView(): LinearLayout = topAdView

    fun getBottomAdView(): LinearLayout = bottomAdView

    fun setTitleHeading(title: String) = titleBar.setTitleBarHeading(title)

    fun setLeftButton(b: AMSTitleBar.LeftButton) = titleBar.setLeftButton(b)

    fun setPageListener(listener: PageListListener) {
        pageListListener = listener
    }

    /** Shows the pages (a tree: a page's children open through the listener's onArrowClick). */
    fun setPageList(pages: MutableList<PageItem>, pageUrl: PageUrl) {
        composeView.setContent {
            if (pages.isEmpty()) ListState(R.drawable.img_no_post)
            else PageList(pages)
        }
    }

    fun showError() {
        composeView.setContent { ListState(R.drawable.img_timeout) }
    }

    fun showNoInternet() {
        composeView.setContent {
            val refreshing = remember { mutableStateOf(false) }
            ListState(R.drawable.img_no_internet, PageListRefreshAction(this, refreshing))
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun PageList(pages: List<PageItem>) {
        val refreshing = remember { mutableStateOf(false) }
        val state = rememberPullRefreshState(refreshing.value, PageListRefreshAction(this, refreshing))
        Box(Modifier.fillMaxSize().pullRefresh(state)) {
            LazyColumn(Modifier.fillMaxSize()) {
                items(pages) { page ->
                    Row(
                        Modifier.fillMaxWidth().clickable { pageListListener?.onPageClick(page) }.padding(16.dp, 14.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(page.title ?: "", Modifier.weight(1f), fontSize = 15.sp)
                        if (!page.children.isNullOrEmpty()) {
                            Text("›", Modifier.clickable { pageListListener?.onArrowClick(page) }.padding(12.dp, 0.dp), fontSize = 24.sp)
                        }
                    }
                    Divider()
                }
            }
            PullRefreshIndicator(refreshing.value, state, Modifier.align(Alignment.TopCenter))
        }
    }
}

/** Lays out a page view: its title bar, its top ad slot, its [content] filling the rest, its bottom ad slot. */
internal fun LinearLayout.addPageViews(titleBar: View, top: View, content: View, bottom: View) {
    orientation = LinearLayout.VERTICAL
    setBackgroundColor(Color.WHITE)
    addView(titleBar)
    addView(top)
    addView(content, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
    addView(bottom)
}

/** The state the list views show when they have nothing to list: its image, its message, a retry button if given. */
@Composable
fun ListState(icon: Int, onRetry: (() -> Unit)? = null) {
    val message = when (icon) {
        R.drawable.img_no_internet -> "No internet connection"
        R.drawable.img_no_post -> "Nothing to show here yet"
        else -> "Something went wrong. Please try again later."
    }
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(painterResource(icon), null)
        Text(message, Modifier.padding(top = 12.dp), textAlign = TextAlign.Center)
        if (onRetry != null) TextButton(onClick = onRetry) { Text("Retry") }
    }
}
