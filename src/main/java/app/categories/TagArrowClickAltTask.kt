/*
 * Zero-argument callback that logs an arrow click, then passes its item to the view's listener,
 * skipping the call when no listener is set.
 */
package app.categories

import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView
import logging.AppLogger
import kotlin.jvm.internal.Lambda
import app.pagedetail.PageItem

class TagArrowClickAltTask(val view: AMSCategoryComposeView, val item: PageItem) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        AppLogger.log("Base Library", "On Arrow Click")
        view.listener?.onArrowClick(item)
    }

}
