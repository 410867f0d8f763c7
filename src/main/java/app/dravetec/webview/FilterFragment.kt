/*
 * Presents the attribute filter as a tree of Node rows in binding.categoryItems, and turns the
 * tree back into attribute lists once nodes are loaded. A listener supplies the filters.
 * onViewCreated takes the listener's working filter as appliedFilter and keeps a deep copy as
 * workingFilter, and syncFilters later refreshes appliedFilter from the listener's applied filter.
 * populateFilterList maps each AttributeValues to a parent Node with child nodes. onNodesLoaded
 * does the reverse into selectedFilter, reports the result to the listener and pushes this
 * fragment on HomeActivity.
 */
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
    /**
     * This is the filter the tree is drawn from; onViewCreated and syncFilters replace it from the
     * listener. Its fromTags and fromCategory flags decide which attributes populateFilterList
     * hides.
     */
    private var appliedFilter: ValueListFilter? = ValueListFilter()
    private var workingFilter: ValueListFilter?= ValueListFilter()
    var selectedFilter: ValueListFilter? = ValueListFilter()

    override fun createRepository(): AppRepository {
        return AppRepository(ApiClient.createService())
    }

    override fun setupUi() {

    }


    /**
     * Needs a non-null appliedFilter with a non-null attributeList, since both are forced with !!.
     * Without a listener, the current appliedFilter is simply redrawn and copied again.
     */
    private fun syncFilters() {

        listener?.let { listener ->
            appliedFilter = listener.getAppliedFilter()
        }
        populateFilterList(appliedFilter?.attributeList!!)
        workingFilter = appliedFilter!!.deepCopy()


    }

    /**
     * Each top node becomes an AttributeValues with title as aId and url as aLabel, and each child
     * becomes a Values with title as id and url as name. A node with null children yields an
     * attribute whose two lists are both empty.
     */
    override fun onNodesLoaded(nodes: MutableList<Node>) {

        selectedFilter = ValueListFilter()
    val attributeValues = ArrayList<AttributeValues>()
    nodes.forEach { node ->

        val attribute = AttributeValues()
        attribute.aId = node.title
        attribute.aLabel = node.url

        val children = node.children ?: emptyList()
        val selectedValues = arrayListOf<Values>()
        val allChildren = arrayListOf<Values>()

        // Iterate through each child to separate selected and all items
        for (child in children) {
            // One Values object is made per child, and a selected child's object goes into both
            // selectedValues and allChildren, so the two lists share it. For children x and y with
            // only y selected, attributeList holds x and y and selectedAttributeList holds y.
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

        attribute.selectedAttributeList = selectedValues
        attribute.attributeList = allChildren
        attributeValues.add(attribute)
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

        binding.titleBarFilter.setTitleBarListener(this)
        binding.titleBarFilter.setTitleBarHeading("Filter")
        binding.titleBarFilter.setRightButton(AMSTitleBar.RightButton.NONE)

        try {
            // The listener's working filter becomes the displayed filter. If it returns null, the
            // !! throws, the catch below prints the exception and the tree is not populated.
            listener?.let { listener ->
                listener.getWorkingFilter().let { workingFilter ->
                    appliedFilter = workingFilter
                    this.workingFilter = workingFilter!!.deepCopy()
                }
            }
            appliedFilter?.let { filter ->

                binding.categoryItems.setFilterListener(this)
                populateFilterList(filter.attributeList!!)
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds one parent Node per attribute and marks a child selected when any entry of
     * selectedAttributeList has the option's id. For example, options a, b and c with b selected
     * give children a, b and c, with only b selected.
     */
    private fun populateFilterList(attributes: ArrayList<AttributeValues>) {

        try {
            val map: HashMap<String, AttributeValues> = HashMap()
            val nodes = ArrayList<Node>()

            for (attribute in attributes) {

                if (attribute.aId != null) {
                    map.put(attribute.aId!!, attribute)
                }

                val explorerNode = Node()
                explorerNode.title = attribute.aId
                explorerNode.url = attribute.aLabel

                val options = attribute.attributeList

                // Convert to Nodes
                val nodeCollection: MutableList<Node> = ArrayList()
                for (option in options) {
                    val optionNode = Node()
                    optionNode.title = option.id
                    optionNode.url = option.name

                    // Check if selected
                    val selectedValues: MutableList<Values> = ArrayList()
                    for (value in attribute.selectedAttributeList) {
                        if (value.id == option.id) {
                            selectedValues.add(value)
                        }
                    }
                    optionNode.selected = !selectedValues.isEmpty()
                    nodeCollection.add(optionNode)
                }
                explorerNode.children = nodeCollection

                // Attributes already fixed by how the filter was opened are left out: post_tag
                // when fromTags is true, and category when fromCategory is true. Their node is
                // built first and then skipped, so only the shown list changes.
                if (appliedFilter != null) {
                    if (appliedFilter?.fromTags == true && attribute.aId.equals("post_tag")) {
                        continue
                    }
                    if (appliedFilter!!.fromCategory && attribute.aId.equals("category")) {
                        continue
                    }
                }

                nodes.add(explorerNode)
            }

            // An empty result leaves whatever nodes the view already holds. setNodes followed by
            // notifyDataChanged redraws the tree.
            if (nodes.size > 0) {
                binding.categoryItems.setNodes(nodes.toMutableList())
                binding.categoryItems.notifyDataChanged()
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

    /**
     * Both this button and onComplete lead to syncFilters, which reloads the applied filter from
     * the listener.
     */
    override fun onRightButtonClick(action: AMSTitleBar.RightButton) {
        syncFilters()
    }

    override fun onAttributesChanged(attributes: ArrayList<AttributeValues>) {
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
