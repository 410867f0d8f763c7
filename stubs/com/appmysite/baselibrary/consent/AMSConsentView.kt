// Stand-in for the maker's UI library (com.appmysite.baselibrary): the consent form drawn from a
// ConsentFormData (background image, heading, description, accept and close buttons), reporting to a
// ConsentListener.
package com.appmysite.baselibrary.consent

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import androidx.core.text.HtmlCompat
import app.ui.GradientBrushes
import com.bumptech.glide.Glide
import consent.ConsentFormData
import consent.ConsentListener
import model.BarColorSpec

class AMSConsentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private var listener: ConsentListener? = null
    private val background = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private val heading = TextView(context).apply { textSize = 22f }
    private val description = TextView(context).apply { textSize = 15f }
    private val accept = Button(context).apply { setOnClickListener { listener?.onAcceptConsent() } }
    private val close = Button(context).apply { setOnClickListener { listener?.onDeclineConsent() } }
    private val panel = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        val pad = (24 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
        listOf(heading, description, accept, close).forEach { addView(it) }
    }

    init {
        addView(background, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(panel, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setConsentListener(l: ConsentListener) {
        listener = l
    }

    /** Shows [data]. */
    fun b(data: ConsentFormData) {
        data.bgImageUrl?.let { Glide.with(this).load(it).into(background) }
        (panel.layoutParams as LayoutParams).gravity = when (data.layout) {
            "top" -> Gravity.TOP
            "bottom" -> Gravity.BOTTOM
            else -> Gravity.CENTER_VERTICAL
        }
        panel.requestLayout()
        heading.text = data.heading
        heading.setTextColor(argb(data.primaryTextColour, data.primaryTextAlpha))
        description.text = HtmlCompat.fromHtml(data.description, HtmlCompat.FROM_HTML_MODE_COMPACT)
        description.setTextColor(argb(data.secondaryTextColour, data.secondaryTextAlpha))
        accept.text = data.acceptButtonText
        accept.setTextColor(argb(data.buttonTextColour, data.buttonTextAlpha))
        accept.setBackgroundColor(argb(data.buttonBgColour, data.buttonBgAlpha))
        close.text = data.closeButtonText
        close.setTextColor(argb(data.secondaryTextColour, data.secondaryTextAlpha))
    }

    private fun argb(hex: String, alpha: Float) = GradientBrushes.toColor(BarColorSpec(hex, alpha)).toArgb()
}
