// Stand-in for the maker's UI library (com.appmysite.baselibrary.custompost): the post list view. A header
// (sort, filter with their "applied" badges, list/grid toggle) and the load / empty / error states in plain
// Compose, over two RecyclerViews that show the posts of its list adapter (s) or grid adapter (t); it
// reports to a PostListListener.
package com.appmysite.baselibrary.custompost

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dravetec.android.R
import app.post.list.LoadMoreClickAction
import app.post.list.PostListAdapter
import app.post.list.PostListListener
import app.post.list.RetryClickAction
import app.post.list.ToggleGridAction
import com.appmysite.baselibrary.custompages.ListState

class AMSPostListComposeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    var listener: PostListListener? = null
        private set
    var m: Context? = context

    /** Grid (true) or list layout. */
    var p by mutableStateOf(false)
    val isGrid: Boolean get() = p

    /** Sort applied (C) / filter applied (D): the header's badges. */
    var C by mutableStateOf(false)
    var D by mutableStateOf(false)

    var listAdapter: PostListAdapter? = null
    var gridAdapter: PostListAdapter? = null
    val s: RecyclerView? = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
    val t: RecyclerView? = RecyclerView(context).apply { layoutManager = GridLayoutManager(context, 2) }
    private val topAdView = LinearLayout(context)
    private val bottomAdView = LinearLayout(context)
    private var loading by mutableStateOf(false)
    private var state by mutableStateOf<Int?>(null)

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.WHITE)
        addView(ComposeView(context).apply { setContent { Header() } })
        addView(topAdView)
        addView(s, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(t, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(bottomAdView)
        updateLayout()
    }

    fun setListener(l: PostListListener) {
        listener = l
    }

    fun setGrid(grid: Boolean) {
        p = grid
    }

    fun getTopAdView(): LinearLayout = topAdView

    fun getBottomAdView(): LinearLayout = bottomAdView

    /** Shows the list or the grid as `p` says. */
    fun updateLayout() {
        s?.visibility = if (p) GONE else VISIBLE
        t?.visibility = if (p) VISIBLE else GONE
    }

    fun h() = updateLayout()

    /** Stops showing the load progress. */
    fun e() {
        loading = false
    }

    /** The first load starts: shows the load progress until the adapters report. */
    fun f() {
        state = null
        loading = true
    }

    /** Reloads the posts, from the top when the sort changed. */
    fun k(sortChanged: Boolean) {
        f()
        listAdapter?.refresh()
        gridAdapter?.refresh()
        // once the reloaded posts are in (the diff keeps the first post in view wherever it moved)
        if (sortChanged) listOf(s to listAdapter, t to gridAdapter).forEach { (list, adapter) ->
            adapter?.addOnPagesUpdatedListener(object : () -> Unit {
                override fun invoke() {
                    list?.scrollToPosition(0)
                    adapter.removeOnPagesUpdatedListener(this)
                }
            })
        }
    }

    /** No network before loading. */
    fun j() = i()

    /** A load failed for want of network: the no-internet state, whose Retry reloads. */
    fun i() {
        loading = false
        state = R.drawable.img_no_internet
    }

    @Composable
    private fun Header() {
        val grid = remember { mutableStateOf(p) }
        val busy = remember { mutableStateOf(false) }
        Column {
            Row(Modifier.fillMaxWidth().padding(16.dp, 8.dp)) {
                Text(if (C) "Sort •" else "Sort", Modifier.clickable(onClick = LoadMoreClickAction(this@AMSPostListComposeView, busy)).padding(end = 24.dp))
                Text(if (D) "Filter •" else "Filter", Modifier.clickable { listener?.onLoadMore() })
                Spacer(Modifier.weight(1f))
                Text(if (p) "☰ List" else "▦ Grid", Modifier.clickable(onClick = ToggleGridAction(this@AMSPostListComposeView, grid)))
            }
            if (loading) Text("Loading…", Modifier.padding(16.dp, 4.dp))
            when (val icon = state) {
                null -> {}
                R.drawable.img_no_post -> ListState(icon)
                else -> ListState(icon) {
                    RetryClickAction(this@AMSPostListComposeView, busy)()
                    k(false)
                }
            }
        }
    }

    companion object {
        /** What the adapters' load states mean for the view: progress, nothing found, failure. */
        @JvmStatic
        fun handleLoadState(view: AMSPostListComposeView, states: CombinedLoadStates) {
            val refresh = states.refresh
            view.loading = refresh is LoadState.Loading
            val shown = if (view.p) view.gridAdapter else view.listAdapter
            view.state = when {
                refresh is LoadState.Error -> R.drawable.img_timeout
                refresh is LoadState.NotLoading && (shown?.itemCount ?: 0) == 0 -> R.drawable.img_no_post
                else -> null
            }
        }
    }
}
