package app.pagedetail

import kotlin.jvm.internal.Lambda

// Cached composable wrapper created once at class load time.
object PageDetailComposables {
    @JvmField
    val contentLambda: z0.a_2 =
        z0.a_2(1046580719, EmptyContentLambda.instance, false)

    // Content that renders nothing.
    class EmptyContentLambda : Lambda<Any>(2), Function2<Any, Any, Any> {
        override fun invoke(p1: Any, p2: Any): Any {
            val c = p1 as r0.j_2
            val changed = (p2 as Number).toInt()
            if ((changed and 0xb) == 2 && c.q()) {
                c.u()
            }
            return Unit
        }

        companion object {
            @JvmField
            val instance: EmptyContentLambda = EmptyContentLambda()
        }
    }
}
