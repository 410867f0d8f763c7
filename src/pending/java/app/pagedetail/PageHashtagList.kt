/*
 * Emits one pill-shaped Text per section, in list order, labelled "#" followed by the section's
 * url. Each pill has a light grey Color(235, 235, 235) background with RoundedCornerShape(20f),
 * grey text and the view's tagTextStyle. Tapping a pill runs PageSectionTapHandler for that
 * section, which opens it with flag false. An empty list emits nothing.
 */
package app.pagedetail

import app.sort.Node
import com.appmysite.baselibrary.custompages.AMSPageDetailView
import java.util.ArrayList
import kotlin.jvm.internal.Lambda
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.material.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow

class PageHashtagList(
    val pageView: AMSPageDetailView,
    val sections: ArrayList<Node>,
) : Lambda<Any>(2), Function2<Any, Any, Any> {
    override fun invoke(p1: Any, p2: Any): Any {
        val c = p1 as Composer
        val changed = (p2 as Number).toInt()
        if ((changed and 0xb) == 2 && c.skipping) {
            c.skipToGroupEnd()
        } else {
            for (section in sections) {
                // The label comes from url, not title, although the tap handler passes both to the
                // listener.
                val content: String = "#" + section.url
                val color = Color(111, 111, 111)
                // The modifier order is background first, then the values 15 and 5, then the tap
                // handler. Long labels end with an ellipsis.
                Text(
                    content,
                    androidx.compose.foundation.e_2.c(
                        androidx.compose.foundation.layout.e_2.e(
                            androidx.compose.foundation.c_2.b(
                                Modifier,
                                Color(235, 235, 235),
                                RoundedCornerShape(20f)
                            ),
                            15f, 5f
                        ),
                        PageSectionTapHandler(pageView, section)
                    ),
                    color, 0L, null, null, null, 0L, null,
                    null, 0L, TextOverflow.Ellipsis, false, 0, 0, null,
                    pageView.tagTextStyle, c, 384, 48, 63480
                )
            }
        }
        return Unit
    }
}
