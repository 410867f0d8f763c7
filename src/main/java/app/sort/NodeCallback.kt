package app.sort

/**
 * Callback interface for loaded nodes and completion.
 */
interface NodeCallback {
    /**
     * Nodes arrive as a mutable list, so an implementation may reorder or trim it.
     */
    fun onNodesLoaded(node: MutableList<Node>)
    fun onComplete()
}
