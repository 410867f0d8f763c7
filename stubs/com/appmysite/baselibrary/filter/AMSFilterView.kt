// Stand-in for the maker's UI library (com.appmysite.baselibrary): the filter screen. Each node is a group
// (an attribute) whose children are check boxes; Apply hands the nodes to the NodeCallback, Reset asks it
// to start over.
package com.appmysite.baselibrary.filter

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.sort.Node
import app.sort.NodeCallback

class AMSFilterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var listener: NodeCallback? = null
    private var nodes: MutableList<Node> = mutableListOf()
    private val list = LinearLayout(context).apply { orientation = VERTICAL }

    init {
        orientation = VERTICAL
        addView(ScrollView(context).apply { addView(list) }, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        val buttons = LinearLayout(context)
        buttons.addView(Button(context).apply { text = "Reset"; setOnClickListener { listener?.onComplete() } })
        buttons.addView(Button(context).apply { text = "Apply"; setOnClickListener { listener?.onNodesLoaded(nodes) } })
        addView(buttons)
    }

    fun setFilterListener(l: NodeCallback) {
        listener = l
    }

    fun setNodes(n: MutableList<Node>) {
        nodes = n
    }

    fun notifyDataChanged() {
        list.removeAllViews()
        for (node in nodes) {
            list.addView(TextView(context).apply {
                text = node.url ?: node.title
                setTypeface(typeface, Typeface.BOLD)
            })
            for (child in node.children.orEmpty()) {
                list.addView(CheckBox(context).apply {
                    text = child.url ?: child.title
                    isChecked = child.selected
                    setOnCheckedChangeListener { _, checked -> child.selected = checked }
                })
            }
        }
    }
}
