package app.dravetec.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dravetec.android.network.models.AttributeValues
import app.dravetec.android.network.models.ValueListFilter
import app.dravetec.android.network.response.Values
import app.dravetec.android.ui.activities.HomeActivity
import app.base.BaseFragment
import app.sort.Node
import app.sort.NodeCallback
import network.ApiClient
import network.ContentApi
import repository.AppRepository
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import listeners.ItemClickListener
import dialogs.SortDialogListener
import databinding.FilterViewBinding
import i6.SplashViewModel

class FilterFragment : BaseFragment<SplashViewModel, FilterViewBinding, AppRepository>(), ItemClickListener, SortDialogListener,NodeCallback {

    var listener: SortDialogListener?= null
    private var appliedFilter: ValueListFilter? = ValueListFilter()
    private var workingFilter: ValueListFilter?= ValueListFilter()
    var selectedFilter: ValueListFilter? = ValueListFilter()

    override fun createRepository(): AppRepository {
        return AppRepository(ApiClient.createService())
    }

    override fun setupUi() {

    }


    private fun syncFilters() {

        listener?.let { listener ->
            appliedFilter = listener.getAppliedFilter()
        }
        populateFilterList(appliedFilter?.attributeList!!)
        workingFilter = appliedFilter!!.deepCopy()


    }

    override fun onNodesLoaded(nodes: MutableList<Node>) {

        selectedFilter = ValueListFilter()
    val attributeValues = ArrayList<AttributeValues>()
    nodes.forEach { node ->

        val aValues = AttributeValues()
        aValues.aId = node.title
        aValues.aLabel = node.url

        val children = node.children ?: emptyList()
        val selectedValues = arrayListOf<Values>()
        val allChildren = arrayListOf<Values>()

        // Iterate through each child to separate selected and all items
        for (child in children) {
            val value = Values()
            if (child.selected) {
                value.id = child.title
                value.name = child.url
                selectedValues.add(value)
            }
            value.id = child.title
            value.name = child.url
            allChildren.add(value)
        }

        aValues.selectedAttributeList = selectedValues
        aValues.attributeList = allChildren
        attributeValues.add(aValues)
    }
        selectedFilter?.attributeList = attributeValues
        listener?.onAttributesChanged(attributeValues)

        try {
            (requireActivity() as HomeActivity).pushFragment(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding as FilterViewBinding).titleBarFilter.setTitleBarListener(this)
        (binding as FilterViewBinding).titleBarFilter.setTitleBarHeading("Filter")
        (binding as FilterViewBinding).titleBarFilter.setRightButton(AMSTitleBar.RightButton.NONE)

        try {
            listener?.let { listener ->
                listener.getWorkingFilter().let { workingFilter ->
                    appliedFilter = workingFilter
                    this.workingFilter = workingFilter!!.deepCopy()
                }
            }
            appliedFilter?.let { filter ->

                (binding as FilterViewBinding).categoryItems.setFilterListener(this)
                populateFilterList(filter.attributeList!!)
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun populateFilterList(aList: ArrayList<AttributeValues>) {

        try {
            val map: HashMap<String, AttributeValues> = HashMap()
            val nodes = ArrayList<Node>()

            for (aVal in aList) {

                if (aVal.aId != null) {
                    map.put(aVal.aId!!, aVal)
                }

                val explorerNode = Node()
                explorerNode.title = aVal.aId
                explorerNode.url = aVal.aLabel

                val selected = aVal.selectedAttributeList.size
                val options = aVal.attributeList

                // Convert to Nodes
                val nodeCollection: MutableList<Node> = ArrayList()
                for (option in options) {
                    val aNode = Node()
                    aNode.title = option.id
                    aNode.url = option.name

                    // Check if selected
                    val selectedValues: MutableList<Values> = ArrayList()
                    for (value in aVal.selectedAttributeList) {
                        if (value.id == option.id) {
                            selectedValues.add(value)
                        }
                    }
                    aNode.selected = !selectedValues.isEmpty()
                    nodeCollection.add(aNode)
                }
                explorerNode.children = nodeCollection

                if (appliedFilter != null) {
                    if (appliedFilter?.fromTags == true && aVal.aId.equals("post_tag")) {
                        continue
                    }
                    if (appliedFilter!!.fromCategory && aVal.aId.equals("category")) {
                        continue
                    }
                }

                nodes.add(explorerNode)
            }

            if (nodes.size > 0) {
                (binding as FilterViewBinding).categoryItems.setNodes(nodes.toMutableList())
                (binding as FilterViewBinding).categoryItems.notifyDataChanged()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onSearchTextChanged(query: String?) {

    }

    override fun onSearchClosed() {

    }

    override fun onLeftButtonClick(action: AMSTitleBar.LeftButton) {
        showFragmentWithLeftButton(action, this)
    }

    override fun onRightButtonClick(action: AMSTitleBar.RightButton) {
        syncFilters()
    }

    override fun onAttributesChanged(aList: ArrayList<AttributeValues>) {
    }

    override fun getAppliedFilter(): ValueListFilter {
       return appliedFilter!!
    }

    override fun onComplete() {
        syncFilters()
    }

    override fun onReset() {

    }

    override fun getWorkingFilter(): ValueListFilter {
        return workingFilter!!
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FilterViewBinding {
        return FilterViewBinding.inflate(inflater, container, false)
    }
}
