package app.post.list

import r0.j_2

object PostListComposables {
    val placeholderLambda = z0.a_2(-1188641379, PlaceholderContent, false)

    object PlaceholderContent: Function2<j_2, Int, Unit> {
        override fun invoke(p1: j_2, p2: Int) {
            if ((p2 and 11) == 2 && p1.q()) {
                p1.u()
            }
        }
    }
}
