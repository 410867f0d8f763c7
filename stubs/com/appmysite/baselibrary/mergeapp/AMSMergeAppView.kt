// Stand-in for the maker's UI library (com.appmysite.baselibrary): the multi-site picker, listing the
// connected sites (icon and the details each site shows); tapping one tells the MergeAppListener.
package com.appmysite.baselibrary.mergeapp

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import com.appmysite.baselibrary.addRow
import com.bumptech.glide.Glide
import merge.MergeAppListener
import model.MergeAppSite

class AMSMergeAppView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ScrollView(context, attrs) {

    private var listener: MergeAppListener? = null
    private val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    init {
        addView(list)
    }

    fun setMergeAppListener(l: MergeAppListener) {
        listener = l
    }

    /** Shows [sites]. */
    fun q(sites: List<MergeAppSite>) {
        list.removeAllViews()
        for (site in sites) {
            if (site.iconUrl != null) {
                val icon = ImageView(context)
                list.addView(icon, LinearLayout.LayoutParams(120, 120))
                Glide.with(this).load(site.iconUrl).into(icon)
            }
            val details = listOfNotNull(
                site.countryName.takeIf { site.showCountryName == 1 },
                site.siteUrl.takeIf { site.showSiteUrl == 1 },
            )
            val name = site.appName.takeIf { site.showAppName == 1 } ?: site.siteUrl ?: site.appName ?: ""
            list.addRow(name, details.joinToString("\n")) { listener?.saveSiteSettings(site) }
        }
    }
}
