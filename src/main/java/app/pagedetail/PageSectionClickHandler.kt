/*
 * Click callback that, when the page view has a listener, opens the section's title and url with
 * flag true; both must then be non-null.
 */
package app.pagedetail

import app.sort.Node
import com.appmysite.baselibrary.custompages.AMSPageDetailView
import kotlin.jvm.internal.Lambda

class PageSectionClickHandler(
    val pageView: AMSPageDetailView,
    val section: Node,
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        val listener = pageView.pageListener
        listener?.openPage(section.title!!, section.url!!, true)
        return Unit
    }
}
