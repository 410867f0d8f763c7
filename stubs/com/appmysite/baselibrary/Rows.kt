// Stand-in for the maker's UI library (com.appmysite.baselibrary): the tappable list row its views share.
package com.appmysite.baselibrary

import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView

/** Adds a row showing [title] (and [value] under it, if any) that calls [onClick] when tapped. */
internal fun LinearLayout.addRow(title: String, value: String = "", onClick: () -> Unit): TextView =
    TextView(context).apply {
        text = if (value.isEmpty()) title else "$title\n$value"
        textSize = 16f
        setTextColor(Color.BLACK)
        val pad = (16 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
        setOnClickListener { onClick() }
        this@addRow.addView(this)
    }
