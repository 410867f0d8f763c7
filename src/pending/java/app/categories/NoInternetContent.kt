package app.categories

import app.dravetec.android.R
import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView
import kotlin.jvm.functions.Function2

/** Shows the no-internet placeholder. */
class NoInternetContent(
    private val view: AMSCategoryComposeView
) : Function2<r0.j_2, Int, Unit> {
    override fun invoke(composer: r0.j_2, changed: Int) {
        if ((changed and 0xb) != 2 || !composer.q()) {
            AMSCategoryComposeView.emptyState(
                view,
                R.drawable.img_no_internet,
                true,
                composer,
                560
            )
        } else {
            composer.u()
        }
    }
}
