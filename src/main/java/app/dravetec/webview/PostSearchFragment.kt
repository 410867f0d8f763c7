/*
 * Shows the user's past search queries and, when a query is submitted, records it and opens a
 * results screen for it. onViewCreated reads the fromSearch, fromTags and fromCategory flags from
 * the arguments, sets up the title bar, then calls loadSearchHistory, which picks one of three
 * stored histories by flag and binds it to the recycler. onSearchTextChanged adds the query to the
 * in-memory list, saves the list under the same flag-chosen key, then calls openSearchResults,
 * which adds a tags, category or post list fragment with the query as its arguments. The flags
 * must be read before the history is loaded or a query is submitted, since both branch on them.
 */
package app.dravetec.webview

import adapters.SearchAdapter
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.dravetec.android.R
import app.dravetec.android.ui.activities.HomeActivity
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.google.gson.Gson
import fragments.CategoryResultsFragment
import i6.SplashViewModel
import network.ApiClient
import network.SettingsManager
import databinding.PostSearchBinding
import listeners.ItemClickListener
import repository.AppRepository
import androidx.viewbinding.ViewBindings

class PostSearchFragment : BaseFragment<SplashViewModel, PostSearchBinding, AppRepository>(), ItemClickListener {
    /**
     * History currently shown; loadSearchHistory replaces it from storage and onSearchTextChanged
     * appends to it before saving, so both see the same list.
     */
    private var searchHistory: ArrayList<String>? = null
    /**
     * When true the title bar shows a search field and hides its right button.
     */
    private var fromSearch = false
    /**
     * Together with fromCategory, chooses the storage key read and written and the results
     * fragment opened; with both false the post history and PostBlogListFragment are used.
     */
    private var fromTags = false
    private var fromCategory = false
    /**
     * Last submitted query, passed to the results fragment as both "searchValue" and "postTitle".
     */
    var searchValue: String? = ""

    override fun setupUi() {}

    fun openSearchResults() {
        // Nothing opens when no query is set.
        if (searchValue != null) {
            (requireActivity() as HomeActivity).pushFragment(this)
            // The three branches build identical arguments and differ only in which fragment class
            // receives them.
            if (fromCategory) {
                val fragment: Fragment = CategoryResultsFragment()
                val bundle = Bundle()
                bundle.putString("searchValue", searchValue)
                bundle.putBoolean("fromSearch", true)
                bundle.putString("postTitle", searchValue)
                fragment.setArguments(bundle)
                addFragment(fragment)
            } else {
                if (fromTags) {
                    val fragment: Fragment = TagsFragment()
                    val bundle = Bundle()
                    bundle.putString("searchValue", searchValue)
                    bundle.putBoolean("fromSearch", true)
                    bundle.putString("postTitle", searchValue)
                    fragment.setArguments(bundle)
                    addFragment(fragment)
                } else {
                    val fragment: Fragment = PostBlogListFragment()
                    val bundle = Bundle()
                    bundle.putString("searchValue", searchValue)
                    bundle.putBoolean("fromSearch", true)
                    bundle.putString("postTitle", searchValue)
                    fragment.setArguments(bundle)
                    addFragment(fragment)
                }
            }
        }
    }

    private fun loadSearchHistory() {
        binding.searchListRecycler.setVisibility(View.VISIBLE)
        // Each branch reads a JSON array of queries from "CMS_SHARED_PREFERENCES"; the default "0"
        // returned for a missing key means no history has been saved yet.
        if (fromTags) {
            if (SettingsManager.getInstance() == null) {
                SettingsManager.newInstance()
            }
            val searches = requireContext()
                .getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                .getString("tagsSearch", "0").toString()
            val gson = Gson()
            if (searches != "0") {
                searchHistory = gson.fromJson(searches, ArrayList::class.java) as ArrayList<String>
            } else {
                searchHistory = null
            }
        } else {
            if (fromCategory) {
                if (SettingsManager.getInstance() == null) {
                    SettingsManager.newInstance()
                }
                val searches = requireContext()
                    .getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                    .getString("CategorySearch", "0").toString()
                val gson = Gson()
                if (searches != "0") {
                    searchHistory =
                        gson.fromJson(searches, ArrayList::class.java) as ArrayList<String>
                } else {
                    searchHistory = null
                }
            } else {
                // The post history goes through SettingsManager, so an instance must exist before
                // the !! accesses below.
                if (SettingsManager.getInstance() == null) {
                    SettingsManager.newInstance()
                }
                val searches = requireContext()
                    .getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                    .getString("postSearch", "0").toString()
                val gson = Gson()
                // When nothing is stored, postSearches is left as the singleton already holds it
                // and is still used as the history.
                if (searches != "0") {
                    SettingsManager.getInstance()!!.postSearches =
                        gson.fromJson(searches, ArrayList::class.java) as ArrayList<String>
                }
                searchHistory = SettingsManager.getInstance()!!.postSearches
            }
        }
        // Missing histories become an empty list, so the adapter always gets a list and later
        // appends have one to add to.
        if (searchHistory == null) {
            searchHistory = ArrayList()
        }
        // A new adapter and layout manager are set on every call, which is how refreshList and
        // onRetry rebuild the list from storage.
        val adapter = SearchAdapter(searchHistory!!, requireContext(), SearchQueryListener(this))
        binding.searchListRecycler.setLayoutManager(LinearLayoutManager(requireContext()))
        binding.searchListRecycler.setAdapter(adapter)
    }

    fun refreshList() {
        loadSearchHistory()
    }

    /**
     * The query is added only if absent, so repeats don't pile up; e.g. history ["shoes"] with
     * "hats" becomes ["shoes","hats"], while "shoes" again leaves it unchanged but is still saved
     * and opened.
     */
    override fun onSearchTextChanged(query: String?) {
        searchValue = query
        if (searchHistory != null) {
            if (!searchHistory!!.contains(query)) searchHistory!!.add(searchValue!!)
        } else {
            searchHistory = ArrayList()
            searchHistory!!.add(searchValue!!)
        }

        if (fromTags) {
            if (SettingsManager.getInstance() == null) {
                SettingsManager.newInstance()
            }
            // The whole list is written as one JSON array under "tagsSearch", the key
            // loadSearchHistory reads for tags; apply commits asynchronously.
            val searches = Gson().toJson(searchHistory!!)
            val editor: SharedPreferences.Editor = requireContext()
                .getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit()
            editor.putString("tagsSearch", searches)
            editor.apply()
        } else {
            if (fromCategory) {
                if (SettingsManager.getInstance() == null) {
                    SettingsManager.newInstance()
                }
                val searches = Gson().toJson(searchHistory!!)
                val editor: SharedPreferences.Editor = requireContext()
                    .getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit()
                editor.putString("CategorySearch", searches)
                editor.apply()
            } else {
                if (SettingsManager.getInstance() == null) {
                    SettingsManager.newInstance()
                }
                // Post searches are saved through SettingsManager instead of a direct preferences
                // write.
                SettingsManager.savePostSearches(requireContext(), searchHistory!!)
            }
        }
        // Results open only after the history has been saved.
        openSearchResults()
    }

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButton) {
        showFragmentWithLeftButton(leftButton, this)
    }

    override fun onRightButtonClick(rightButton: AMSTitleBar.RightButton) {}

    fun onRetry() {
        loadSearchHistory()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = getArguments()
        // Each flag is read in its own try, and a missing key leaves the flag at its default
        // false.
        try {
            if (bundle != null) {
                if (bundle.containsKey("fromSearch")) {
                    fromSearch = bundle.getBoolean("fromSearch")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            if (bundle != null) {
                if (bundle.containsKey("fromTags")) {
                    fromTags = bundle.getBoolean("fromTags")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            if (bundle != null) {
                if (bundle.containsKey("fromCategory")) {
                    fromCategory = bundle.getBoolean("fromCategory")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (fromSearch) {
            binding.titleBar.setRightButton(AMSTitleBar.RightButton.NONE)
            binding.titleBar.setCenterType(AMSTitleBar.CenterType.SEARCH)
        }
        binding.titleBar.setTitleBarListener(this)
        // Runs after the flags are set so the right history is loaded.
        loadSearchHistory()
    }

    /**
     * Inflates the layout and looks up both required children; any missing one throws a
     * NullPointerException naming that view's resource.
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): PostSearchBinding {
        val view = inflater.inflate(R.layout.fragment_post_search, parent, false)
        // Tracks which required child view is being looked up, for the error message
        var missingId = R.id.searchListRecycler
        val searchListRecycler = ViewBindings.findChildViewById<RecyclerView>(view, R.id.searchListRecycler)
        if (searchListRecycler != null) {
            missingId = R.id.title_bar_posts
            val titleBar = ViewBindings.findChildViewById<AMSTitleBar>(view, R.id.title_bar_posts)
            if (titleBar != null) {
                // The layout's root is cast to FrameLayout, so it must be one.
                return PostSearchBinding(view as FrameLayout, searchListRecycler, titleBar)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun createRepository(): AppRepository {
        // Repository backed by the service ApiClient creates.
        return AppRepository(ApiClient.createService())
    }
}
