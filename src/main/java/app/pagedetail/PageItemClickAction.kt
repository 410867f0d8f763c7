/*
 * Click callback that passes its page to the detail view's listener and does nothing when no
 * listener is set.
 */
package app.pagedetail

import com.appmysite.baselibrary.custompages.AMSPageDetailView

class PageItemClickAction(
    private val detailView: AMSPageDetailView,
    private val page: PageData,
) : Function0<Unit> {
    override fun invoke() {
        detailView.pageListener?.showPage(page)
    }
}
