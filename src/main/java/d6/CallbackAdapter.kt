package d6

import android.content.Context
import android.database.Cursor
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.dravetec.android.R
import com.appmysite.baselibrary.custompages.AMSCustomCategoryListView
import com.bumptech.glide.manager.f_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import app.ui.UiConfig
import io.sentry.l0_2
import io.sentry.t1_2
import io.sentry.u1_2
import k1.h_2
import k1.s
import kotlin.jvm.internal.Ref
import kotlin.math.pow
import ob.y_2
import sc.k0_2
import t3.g1_2
import t3.u_2
import u9.v_2

class CallbackAdapter(val target: Any) :
    u_2, SwipeRefreshLayout.f_2, v_2.a_2, tb.b_2, OnCompleteListener<Any?>, u1_2,
    h_2, ob.d_2 {
    override fun a(value: tb.a_2) {
        with(target as qb.a_2) {
            synchronized(this) {
                // while the source is a tb.c_2, the handler is also kept in the list
                if (this.b is tb.c_2) {
                    this.c.add(value)
                }
                this.b.a(value)
            }
        }
    }

    override fun apply(o: Any?): Any? {
        with(target as v_2) {
            val f = q9.c_2.a_2.MESSAGE_TOO_OLD
            val cr = o as Cursor
            while (cr.moveToNext()) {
                val messageId: Int = cr.getInt(0)
                val bundleId: String = cr.getString(1)

                b(messageId, f, bundleId)
            }
            return null
        }
    }

    override fun b() {
        with(target as AMSCustomCategoryListView) {
            swipeRefreshLayout!!.isRefreshing = false

            // ✅ Internet check: Wi-Fi or cellular transport
            val cm = ctx!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = cm.activeNetwork
            val isConnected = if (network != null) {
                val capabilities = cm.getNetworkCapabilities(network)
                capabilities?.run {
                    hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                } ?: false
            } else {
                false
            }

            if (isConnected) {
                // ✅ Internet available → hide no internet view
                noInternetImage?.visibility = View.GONE
            } else {
                // ✅ Internet NOT available → show no internet image
                noInternetImage?.setImageResource(R.drawable.img_no_internet)
                noInternetImage?.visibility = View.VISIBLE

                // hide the page items list
                pageItemsRecycler.visibility = View.GONE
            }
        }
    }


    override fun c(callback: t1_2) {
        callback.c(target as l0_2)
    }

    override fun d(y: y_2): Any {
        return target
    }

    override fun e(view: View, windowInsets: g1_2): g1_2 {
        val titleBarHeight = (target as Ref.IntRef).also {
            // 7 = system bars insets type
            val insets =
                windowInsets.a(7)
            it.element = insets.b
            view.setPadding(insets.a, 0, insets.c, insets.d)
        }
        f_2.j = titleBarHeight.element
        UiConfig.titleBarHeight = f_2.j
        return g1_2.b
    }

    override fun f(d: Double): Double {
        with(target as s) {
            // power curve from threshold e upward, linear below it
            return if (d >= e) (b * d + c).pow(a) else d * this.d
        }
    }

    override fun onComplete(task: Task<Any?>) {
        val m = target as k0_2.a_2
        m.b.trySetResult(null)
    }

}
