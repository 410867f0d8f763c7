package app.sort

/**
 * Callback interface for loaded nodes and completion.
 */
interface NodeCallback {
    fun onNodesLoaded(node: List<Node>)
    fun onComplete()
}
