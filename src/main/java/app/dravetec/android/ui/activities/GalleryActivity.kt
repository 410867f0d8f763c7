package app.dravetec.android.ui.activities

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.viewpager2.widget.ViewPager2

import com.appmysite.baselibrary.titlebar.AMSTitleBar

import adapters.CategoryAdapter

import app.dravetec.android.R

import app.dravetec.android.network.response.Categories
import gallery.CategoryListeners
import listeners.ItemClickListener

import listeners.CrossClickListener
import listeners.DotClickListener
import listeners.RootInsetsListener

import logging.AppLogger

import java.util.concurrent.atomic.AtomicReference

class GalleryActivity:AppCompatActivity(),ItemClickListener,CategoryListeners {
    var pagerDots: LinearLayout? = null
    var imageList: ArrayList<String> = ArrayList()
    lateinit var viewPagerImage: ViewPager2
    lateinit var ivArrayDotsPager: ArrayList<ImageView>
    lateinit var amsTitleBar: AMSTitleBar
    var smallTile: ComposeView? = null
    var viewPosition: Int = -1
    lateinit var scaleGestureDetector: ScaleGestureDetector
    var zoomScale = 1.0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery)
        val extras=intent.extras

        try {
            viewPosition = intent.getIntExtra("viewPosition", -1)
            if (extras != null && extras.containsKey("imageList")) {
                imageList = extras.getStringArrayList("imageList")!!

            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        amsTitleBar= findViewById(R.id.amstitlebar)
        scaleGestureDetector = ScaleGestureDetector(this, PinchZoomListener())
        viewPagerImage=findViewById(R.id.imageViewPager)
        val adapter= CategoryAdapter(
            imageList,
            this,
            this,
            onItemClicked = {
                AppLogger.log("Clicked", "true")
            }
        )
        viewPagerImage.adapter=adapter
        val imageViewClose=findViewById<ImageView>(R.id.imageCross)
        imageViewClose.setOnClickListener(CrossClickListener(this, 0))
        //dots indicator
        pagerDots = findViewById(R.id.pager_dots)
        smallTile=findViewById(R.id.cv_small_tile)

        viewPagerImage.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                viewPosition = position
                val size = imageList.size
                for (i in 0 until size) {
                    ivArrayDotsPager[i].setImageResource(R.drawable.page_indicator_unselected)
                }
                ivArrayDotsPager[position].setImageResource(R.drawable.page_indicator_selected)
            }

        })

        AppLogger.log("ValueOfPosition",viewPosition.toString())
        pagerDots!!.visibility = View.VISIBLE
        smallTile!!.visibility=View.GONE

        val size = imageList.size
        ivArrayDotsPager = ArrayList(size)
        for (i in 0 until size) {
            ivArrayDotsPager.add(i, ImageView(this))
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(7, 0, 7, 0)
            ivArrayDotsPager[i].layoutParams = params
            ivArrayDotsPager[i].setImageResource(R.drawable.page_indicator_unselected)
            ivArrayDotsPager[i].setOnClickListener(DotClickListener(this,i))
            pagerDots!!.addView(ivArrayDotsPager[i])
            pagerDots!!.bringToFront()
        }
        amsTitleBar.setTitleVisibility(View.GONE)
    }

    override fun onDestroy() {
        super.onDestroy()
        viewPagerImage.unregisterOnPageChangeCallback(EmptyPageCallback())
    }

    override fun onResume() {
        super.onResume()
        if(viewPosition!=-1){
            viewPagerImage.setCurrentItem(viewPosition)
        }
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        window.statusBarColor=Color.TRANSPARENT
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val callback = AtomicReference<Any?>()
        val view = findViewById<RelativeLayout>(R.id.root_view)
        ViewCompat.setOnApplyWindowInsetsListener(view, RootInsetsListener( callback))

    }

    class EmptyPageCallback:ViewPager2.OnPageChangeCallback() {
    }

    fun interface CategoryClickLogger : (Categories) -> Unit

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        scaleGestureDetector.onTouchEvent(motionEvent)
        return true
    }

    inner class PinchZoomListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(scaleGestureDetector: ScaleGestureDetector): Boolean {
            zoomScale *= scaleGestureDetector.scaleFactor
            zoomScale = Math.max(0.1f, Math.min(zoomScale, 10.0f))
            viewPagerImage.scaleX=zoomScale
            viewPagerImage.scaleY = zoomScale
            return true
        }
    }
    companion object {
        const val DEFAULT_VALUE = 0
    }
}
