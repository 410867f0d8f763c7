// Stand-in for the maker's UI library (com.appmysite.baselibrary.custompages): the page / post detail view.
// It draws the blocks of a PageRegistry with plain Android views (title, heading, paragraph, image, gallery,
// button, code, spacer, separator, videos, attributes, the post header with its category chips, the tag
// chips), the related posts in a PostListAdapter, and reports taps to its PageScreen.
package com.appmysite.baselibrary.custompages

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dravetec.android.R
import app.pagedetail.PageData
import app.pagedetail.PageItemClickAction
import app.pagedetail.PageNode
import app.pagedetail.PageRegistry
import app.pagedetail.PageScreen
import app.pagedetail.PageSectionClickHandler
import app.pagedetail.PageSectionTapHandler
import app.post.list.PostItem
import app.post.list.PostListAdapter
import app.sort.Node
import app.ui.GradientBrushes
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.graphics.toArgb
import coil.load
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import listeners.ItemClickListener
import model.BarTextColor

class AMSPageDetailView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** The page listener (the maker's field `o`). */
    var o: PageScreen? = null
    val pageListener: PageScreen? get() = o
    var n: Context? = context

    private val dp = resources.displayMetrics.density
    private val titleBar = AMSTitleBar(context)
    val topAdView = LinearLayout(context)
    val bottomAdView = LinearLayout(context)
    private val blocks = LinearLayout(context).apply { orientation = VERTICAL }
    val mainPageRoot: View = ScrollView(context).apply { addView(blocks) }
    private var registry = PageRegistry()
    private var related: PostListAdapter? = null

    init {
        addPageViews(titleBar, topAdView, mainPageRoot, bottomAdView)
        titleBar.setTitleBarListener(object : ItemClickListener {
            override fun onLeftButtonClick(b: AMSTitleBar.LeftButton) {
                o?.setTitleBarListener(b)
            }
        })
    }

    /** The keyboard's height (K) and whether it shows (J, j()). */
    val K: Int
        get() = ViewCompat.getRootWindowInsets(this)?.getInsets(WindowInsetsCompat.Type.ime())?.bottom ?: 0
    val J: Boolean get() = j()

    fun j(): Boolean = K > 0

    fun setLeftButton(b: AMSTitleBar.LeftButton) = titleBar.setLeftButton(b)

    fun setPageListener(listener: PageScreen) {
        o = listener
    }

    fun setViewAdapter(adapter: PageRegistry) {
        registry = adapter
    }

    /** Draws the registry's blocks in their order. */
    fun f() {
        blocks.removeAllViews()
        registry.pages.toSortedMap().values.forEach { blocks.addView(block(it)) }
    }

    /** Adds the related-posts list under the blocks; submit() fills it. */
    fun g() {
        val adapter = PostListAdapter(context, false) { o?.showItem(it) }
        related = adapter
        blocks.addView(text("Related posts", 18f, true))
        blocks.addView(RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            isNestedScrollingEnabled = false
            this.adapter = adapter
        })
    }

    suspend fun submit(data: PagingData<PostItem>) {
        related?.submitData(data)
    }

    /** No network before loading. */
    fun l() = state(R.drawable.img_no_internet, "No internet connection")

    /** The page could not be loaded. */
    fun k() = state(R.drawable.img_timeout, "Something went wrong. Please try again later.")

    /** Nothing plays inside this view (videos open full screen), so there is nothing to pause. */
    fun setOnPause() {}

    private fun state(icon: Int, message: String) {
        blocks.removeAllViews()
        blocks.addView(column().apply {
            gravity = Gravity.CENTER_HORIZONTAL
            addView(ImageView(context).apply { setImageResource(icon) })
            addView(text(message, 14f, false).apply { gravity = Gravity.CENTER })
        })
    }

    private fun block(d: PageData): View = when (d.type) {
        1 -> text(d.title ?: "", 22f, true)
        2 -> text(d.title ?: "", 18f, true).apply {
            gravity = when (d.columns) { 3 -> Gravity.CENTER; 1 -> Gravity.END; else -> Gravity.START }
        }
        3 -> text("", 14f, false).apply {
            text = HtmlCompat.fromHtml(d.title ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT)
            movementMethod = LinkMovementMethod.getInstance()
        }
        5 -> column().apply {
            val columns = (d.count ?: 2).coerceAtLeast(1)
            d.blocks.chunked(columns).forEachIndexed { row, urls ->
                addView(row().apply {
                    urls.forEachIndexed { i, url ->
                        val image = image(url, ratio(d.imageUrl))
                        image.contentDescription = "Gallery image ${row * columns + i + 1}"
                        image.setOnClickListener { o?.showImages(d.blocks, row * columns + i, image) }
                        addView(image, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
                    }
                    repeat(columns - urls.size) { addView(View(context), LayoutParams(0, 0, 1f)) }
                })
            }
        }
        6 -> text(d.title ?: "", 13f, false).apply {
            typeface = Typeface.MONOSPACE
            setBackgroundColor(Color.rgb(0xF2, 0xF2, 0xF2))
        }
        7 -> text(d.title ?: "", 15f, true).apply {
            gravity = Gravity.CENTER
            setBackgroundColor(color(d.background, Color.rgb(0x3A, 0x6D, 0xF0)))
            setTextColor(color(d.image, Color.WHITE))
            setOnClickListener { PageItemClickAction(this@AMSPageDetailView, d)() }
        }
        8 -> View(context).apply { minimumHeight = px(d.hint, 20) }
        9 -> View(context).apply {
            minimumHeight = px(d.hint, 1)
            setBackgroundColor(color(d.color, Color.LTGRAY))
        }
        11 -> image(d.buttonText, ratio(d.imageUrl))
        12 -> column().apply {
            addView(text(d.title ?: "", 22f, true))
            val meta = listOfNotNull(d.author, d.date?.trim(), if (d.selected) "★ Featured" else null)
            addView(row().apply {
                gravity = Gravity.CENTER_VERTICAL
                if (!d.buttonText.isNullOrEmpty()) addView(image(d.buttonText, 1f), LayoutParams(size(24), size(24)))
                addView(text(meta.joinToString("  ·  "), 12f, false).apply { setTextColor(Color.GRAY) })
            })
            addView(chips(d.categories) { PageSectionClickHandler(this@AMSPageDetailView, it)() })
        }
        13 -> chips(d.footerBlocks) { PageSectionTapHandler(this@AMSPageDetailView, it)() }
        15, 16 -> {
            val video = if (d.type == 15 && !d.buttonText.isNullOrEmpty()) {
                val w = d.paddingStart ?: 0f
                val h = d.paddingEnd ?: 0f
                image(d.buttonText, if (w > 0 && h > 0) w / h else 16 / 9f)
            } else text("▶  Play video", 16f, true).apply { setBackgroundColor(Color.rgb(0xF2, 0xF2, 0xF2)) }
            video.contentDescription = "Play video"
            video.setOnClickListener { o?.showTitle(embed(d)) }
            video
        }
        19 -> column().apply {
            d.children.forEach { attribute -> addView(attributeRow(attribute, d)) }
        }
        else -> View(context)
    }

    /** The HTML page that plays a video block full screen: the video file (15) or the embed page (16). */
    private fun embed(d: PageData): String {
        val tag = if (d.type == 15) "video" else "iframe"
        return "<html><body style=\"margin: 0;\"><$tag src=\"${d.link}\" controls autoplay allowfullscreen " +
            "width=\"100%\" height=\"100%\" style=\"border: 0; border-radius: 20px;\"></$tag></body></html>"
    }

    private fun attributeRow(attribute: PageNode, d: PageData) = column().apply {
        addView(row().apply {
            gravity = Gravity.CENTER_VERTICAL
            if (d.enabled && attribute.url != null) addView(image(attribute.url, 1f), LayoutParams(size(20), size(20)))
            addView(text(attribute.title ?: "", 14f, true))
        })
        val terms = attribute.children.map { it.title ?: "" }
        if (d.visible) terms.forEach { addView(text("•  $it", 13f, false)) }
        else addView(text(terms.joinToString(", "), 13f, false))
    }

    private fun chips(nodes: List<Node>, onClick: (Node) -> Unit): View = HorizontalScrollView(context).apply {
        addView(row().apply {
            nodes.forEach { node ->
                addView(text(node.url ?: "", 12f, false).apply {
                    setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE))
                    setOnClickListener { onClick(node) }
                })
            }
        })
    }

    private fun text(value: String, size: Float, bold: Boolean) = TextView(context).apply {
        text = value
        textSize = size
        setTextColor(Color.BLACK)
        if (bold) setTypeface(typeface, Typeface.BOLD)
        setPadding(size(8), size(4), size(8), size(4))
    }

    private fun column() = LinearLayout(context).apply { orientation = VERTICAL }

    private fun row() = LinearLayout(context).apply { orientation = HORIZONTAL }

    /** An image of a fixed width:height ratio, loaded from its URL. */
    private fun image(url: String?, ratio: Float) = object : ImageView(context) {
        override fun onMeasure(widthSpec: Int, heightSpec: Int) {
            val width = MeasureSpec.getSize(widthSpec)
            if (MeasureSpec.getMode(widthSpec) == MeasureSpec.EXACTLY) setMeasuredDimension(width, (width / ratio).toInt())
            else super.onMeasure(widthSpec, heightSpec)
        }
    }.apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        load(url) { placeholder(R.drawable.img_placeholder) }
    }

    private fun ratio(value: String?): Float {
        val parts = value?.split(":")?.mapNotNull { it.trim().toFloatOrNull() }
        return if (parts != null && parts.size == 2 && parts[1] > 0) parts[0] / parts[1] else 1f
    }

    private fun size(n: Int) = (n * dp).toInt()

    private fun px(value: String?, default: Int) =
        ((value?.filter { it.isDigit() || it == '.' }?.toFloatOrNull() ?: default.toFloat()) * dp).toInt()

    private fun color(model: BarTextColor?, default: Int): Int =
        GradientBrushes.toColor(model?.colors?.firstOrNull()).let { if (it.isSpecified) it.toArgb() else default }
}
