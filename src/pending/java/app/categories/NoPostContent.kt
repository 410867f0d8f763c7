/*
 * Composable body for the no-post state: it shows emptyState with the no-post drawable and false
 * in the showRetry position. Otherwise it behaves like NoInternetContent, skipping when the
 * changed mask masked with 0xb is 2 and skipping is allowed.
 */
package app.categories

import app.dravetec.android.R
import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView
import kotlin.jvm.functions.Function2
import androidx.compose.runtime.Composer

/** Shows the no-post placeholder. */
class NoPostContent(
    private val view: AMSCategoryComposeView
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) != 2 || !composer.skipping) {
            AMSCategoryComposeView.emptyState(
                view,
                R.drawable.img_no_post,
                false,
                composer,
                560
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
