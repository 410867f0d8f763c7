/*
 * Shows a remote image sized by the ratio that AMSPageDetailView.getImageRatio returns for style.
 * The image is shaped with RoundedCornerShape(6f) and cropped to fill. The img_placeholder
 * drawable is used while loading. While Coil reports the Loading state the image gets
 * applyShimmer; otherwise a second modifier chain is used. The painter state is read during
 * composition, so a state change recomposes this block and swaps the modifier.
 */
package app.pagedetail

import app.dravetec.android.R
import com.appmysite.baselibrary.custompages.AMSPageDetailView
import kotlin.jvm.internal.Lambda
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import app.ui.applyShimmer

class PageImageBlock(
    val imageUrl: String,
    val pageView: AMSPageDetailView,
    val style: String,
) : Lambda<Any>(2), Function2<Any, Any, Any> {
    override fun invoke(p1: Any, p2: Any): Any {
        val c = p1 as Composer
        val changed = (p2 as Number).toInt()
        if ((changed and 0xb) == 2 && c.skipping) {
            c.skipToGroupEnd()
        } else {
            // The placeholder drawable is passed to rememberAsyncImagePainter so something is
            // painted before the url resolves. An unreachable url still goes through the same
            // painter.
            val painter = rememberAsyncImagePainter(
                imageUrl, null,
                painterResource(R.drawable.img_placeholder, c), c, 512, 506
            )
            val modifier = Modifier
            val paddingStart = pageView.contentPaddingStart
            val zero = 0f
            // The chain applies content padding, then the style's aspect ratio, then shaping with
            // a 6 corner radius. Both branches below build on it.
            val clippedModifier = eb.d_2.G(
                androidx.compose.foundation.layout.f_2.d(
                    androidx.compose.foundation.layout.b_2.a(
                        androidx.compose.foundation.layout.e_2.f(
                            modifier, paddingStart, zero, pageView.contentPaddingEnd, pageView.contentPaddingBottom
                        ),
                        AMSPageDetailView.getImageRatio(style)
                    )
                ),
                RoundedCornerShape(6f)
            )
            // The shimmer is applied only in the Loading state. Success, Error and Empty states
            // all take the else branch.
            val imageModifier = if (painter.state is AsyncImagePainter.State.Loading) {
                clippedModifier.applyShimmer()
            } else {
                androidx.compose.foundation.layout.e_2.d(clippedModifier, zero)
                    .then(androidx.compose.foundation.layout.f_2.b)
                    .then(androidx.compose.foundation.layout.f_2.a)
            }
            // ContentScale.Crop fills the ratio box and trims the overflow instead of leaving
            // empty bars.
            Image(
                painter, "", imageModifier,
                null, ContentScale.Crop, 0.0f, null, c, 24624, 104
            )
        }
        return Unit
    }
}
