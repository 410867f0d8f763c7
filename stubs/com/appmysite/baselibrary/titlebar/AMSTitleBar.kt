// Stand-in for the maker's UI library (com.appmysite.baselibrary): the screens' title bar, with its
// heading, left button, right button and search field, reporting to an ItemClickListener.
package com.appmysite.baselibrary.titlebar

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import listeners.ItemClickListener

open class AMSTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    enum class LeftButton(val glyph: String) { BACK("←"), MENU("☰"), NONE(""), CLOSE("✕") }
    enum class RightButton(val glyph: String) { SEARCH("🔍"), NONE("") }
    enum class CenterType { TITLE, SEARCH }

    var listener: ItemClickListener? = null
    private var leftButton = LeftButton.NONE
    private var rightButton = RightButton.NONE

    private val dp = resources.displayMetrics.density
    internal val left = button { listener?.onLeftButtonClick(leftButton) }
    internal val heading = TextView(context).apply {
        textSize = 18f
        setTypeface(typeface, Typeface.BOLD)
        setTextColor(Color.BLACK)
        setSingleLine()
    }
    private val search = EditText(context).apply {
        hint = "Search"
        setSingleLine()
        imeOptions = EditorInfo.IME_ACTION_SEARCH
        visibility = GONE
        setOnEditorActionListener { v, _, _ -> listener?.onSearchTextChanged(v.text.toString()); true }
    }
    private val clear = button {
        search.text.clear()
        listener?.onSearchClosed()
    }.apply { text = LeftButton.CLOSE.glyph; visibility = GONE }
    internal val right = button { listener?.onRightButtonClick(rightButton) }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        minimumHeight = (56 * dp).toInt()
        setBackgroundColor(Color.WHITE)
        addView(left)
        addView(heading, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(search, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(clear)
        addView(right)
        setLeftButton(LeftButton.BACK)
        setRightButton(RightButton.NONE)
    }

    internal fun button(onClick: () -> Unit) = TextView(context).apply {
        textSize = 20f
        setTextColor(Color.BLACK)
        gravity = Gravity.CENTER
        minWidth = (48 * dp).toInt()
        setOnClickListener { onClick() }
    }

    fun setTitleBarHeading(title: String) {
        heading.text = title
    }

    fun setLeftButton(b: LeftButton) {
        leftButton = b
        left.text = b.glyph
        left.contentDescription = b.name
        left.visibility = if (b == LeftButton.NONE) INVISIBLE else VISIBLE
    }

    fun setRightButton(b: RightButton) {
        rightButton = b
        right.text = b.glyph
        right.contentDescription = b.name
        right.visibility = if (b == RightButton.NONE) INVISIBLE else VISIBLE
    }

    fun setCenterType(type: CenterType) {
        val searching = type == CenterType.SEARCH
        heading.visibility = if (searching) GONE else VISIBLE
        search.visibility = if (searching) VISIBLE else GONE
        clear.visibility = search.visibility
        if (searching) search.requestFocus()
    }

    fun setTitleBarListener(l: ItemClickListener?) {
        listener = l
    }

    fun setTitleVisibility(v: Int) {
        visibility = v
    }
}
