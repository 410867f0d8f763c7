// Stand-in for the maker's UI library (com.appmysite.baselibrary): the "my apps" screen. A title row
// (logout, close), a search field, the paged list of the user's apps with pull-to-refresh, a loader and
// an empty/error state, reporting to an AppsViewListener.
package com.appmysite.baselibrary.myapp

import android.app.AlertDialog
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.apps.AppGridAdapter
import app.apps.AppsListAdapter
import app.apps.AppsViewListener
import app.apps.HideProgressLambda
import app.apps.ItemSelectedLambda
import app.apps.LoadStatesLambda
import app.apps.SearchTextWatcher

class AMSMyAppsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    @JvmField var listener: AppsViewListener? = null
    val mainListAdapter = AppsListAdapter(context, ItemSelectedLambda(this))
    val mainGridAdapter = AppGridAdapter(context, ItemSelectedLambda(this))
    val progressBar = ProgressBar(context)
    val closeSearch = TextView(context).apply { text = "✕"; textSize = 20f; visibility = INVISIBLE }
    private val search = EditText(context).apply {
        hint = "Search apps"
        setSingleLine()
        imeOptions = EditorInfo.IME_ACTION_SEARCH
    }
    private val refreshLayout = SwipeRefreshLayout(context)
    private val emptyView = LinearLayout(context).apply { orientation = VERTICAL; gravity = Gravity.CENTER; visibility = GONE }

    init {
        orientation = VERTICAL
        val titleRow = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
        titleRow.addView(TextView(context).apply { text = "My apps"; textSize = 20f }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        titleRow.addView(Button(context).apply { text = "Logout"; setOnClickListener { confirmLogout() } })
        titleRow.addView(Button(context).apply { text = "✕"; setOnClickListener { listener?.onClose() } })
        addView(titleRow)

        val searchRow = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
        searchRow.addView(search, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        searchRow.addView(closeSearch)
        addView(searchRow)
        search.addTextChangedListener(SearchTextWatcher(this))
        search.setOnFocusChangeListener { _, focused -> if (focused) listener?.onSearchOpened() }
        search.setOnEditorActionListener { v, _, _ ->
            listener?.onSearchQuery(v.text.toString())
            reload()
            true
        }
        closeSearch.setOnClickListener {
            search.text.clear()
            listener?.onSearchClosed()
            listener?.onRefresh()
            reload()
        }

        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mainListAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    listener?.onScrolled()
                }
            })
        }
        refreshLayout.addView(list)
        refreshLayout.setOnRefreshListener {
            listener?.onRefresh()
            reload()
        }
        emptyView.addView(TextView(context).apply { text = "No apps found" })
        emptyView.addView(Button(context).apply { text = "Retry"; setOnClickListener { listener?.onRetry() } })
        val body = FrameLayout(context)
        body.addView(refreshLayout)
        body.addView(emptyView)
        body.addView(progressBar, FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(body, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        mainListAdapter.addLoadStateListener(HideProgressLambda(this))
        mainListAdapter.addLoadStateListener(LoadStatesLambda(this))
    }

    fun setListener(l: AppsViewListener) {
        listener = l
    }

    /** Loads the apps again, for the query the listener now holds. */
    private fun reload() {
        mainListAdapter.refresh()
        mainGridAdapter.refresh()
    }

    private fun confirmLogout() {
        AlertDialog.Builder(context).setMessage("Log out?")
            .setPositiveButton("Logout") { _, _ -> listener?.onLogoutConfirmed() }
            .setNegativeButton("Cancel", null)
            .show()
    }

    companion object {
        /** Ends pull-to-refresh and shows the empty state when the apps could not be had or there are none. */
        @JvmStatic
        fun handleLoadStates(view: AMSMyAppsView, states: CombinedLoadStates) {
            val refresh = states.refresh
            if (refresh != LoadState.Loading) view.refreshLayout.isRefreshing = false
            val empty = refresh is LoadState.NotLoading && view.mainListAdapter.itemCount == 0
            view.emptyView.visibility = if (refresh is LoadState.Error || empty) VISIBLE else GONE
        }
    }
}
