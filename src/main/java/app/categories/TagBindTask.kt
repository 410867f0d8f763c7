/*
 * Zero-argument callback that, when invoked, passes its own view and item to the view's static
 * click handler.
 */
package app.categories

import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView
import kotlin.jvm.internal.Lambda
import app.pagedetail.PageItem

class TagBindTask(val view: AMSCategoryComposeView, val item: PageItem) : Lambda<Unit>(0), () -> Unit {

    override fun invoke(): Unit = AMSCategoryComposeView.handleItemClick(view, item)

}
