/*
 * Composable body that PageListItemsContent sets once loading finishes with no items. It draws the
 * list view's empty state with the no-post image and a false flag, and is skipped the same way as
 * NoInternetContent.
 */
package app.pagedetail

import androidx.compose.runtime.Composer
import app.dravetec.android.R
import com.appmysite.baselibrary.custompages.AMSPageListComposeView

class NoPostContent(
    private val listView: AMSPageListComposeView,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            AMSPageListComposeView.showEmptyState(listView, R.drawable.img_no_post, false, composer, 0x230)
        }
    }
}
