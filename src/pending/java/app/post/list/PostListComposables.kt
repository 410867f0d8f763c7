package app.post.list

import androidx.compose.runtime.Composer

object PostListComposables {
    val placeholderLambda = z0.a_2(-1188641379, PlaceholderContent, false)

    object PlaceholderContent: Function2<Composer, Int, Unit> {
        override fun invoke(p1: Composer, p2: Int) {
            if ((p2 and 11) == 2 && p1.skipping) {
                p1.skipToGroupEnd()
            }
        }
    }
}
