/*
 * Holds a remembered composable lambda, keyed by a fixed hash, whose body emits no UI in either
 * branch; when the composer is skipping, it only jumps to the group end.
 */
package app.post.list

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object PostListComposables {
    val placeholderLambda = composableLambdaInstance(-1188641379, false, PlaceholderContent)

    object PlaceholderContent: Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int) {
            if ((changed and 11) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            }
        }
    }
}
