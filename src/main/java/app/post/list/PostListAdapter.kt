/*
 * Binds paged post items into RecyclerView rows whose content is drawn with Compose. Each row
 * inflates one of two layouts chosen by useAltLayout, and its ComposeView gets new content on
 * every bind. PostContent then draws either the list card or, when useAltLayout is set, the grid
 * card from GridContent. Both cards share the text-style fields, strip HTML from descriptions
 * through stripHtml, and send taps through PostClickAction to onItemClick. Paging diffs rows by
 * url for identity and by equality for contents.
 */
package app.post.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.dravetec.android.R
import app.ui.AppFonts
import coil.compose.rememberAsyncImagePainter
import java.util.regex.Pattern

/**
 * onItemClick receives the tapped card's item through PostClickAction. useAltLayout picks both the
 * inflated layout and the composable that draws the card.
 */
class PostListAdapter(
    context: Context,
    val useAltLayout: Boolean,
    val onItemClick: (PostItem) -> Unit
) : PagingDataAdapter<PostItem, PostListAdapter.PostViewHolder>(PostDiffCallback) {

    /**
     * Text styles shared by both cards. Colors use the red, green, blue Int form, so alpha stays
     * at full opacity.
     */
    val titleStyle = TextStyle(
        color = Color(0x1F, 0x1F, 0x1F),
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = AppFonts.AxiformaFamily
    )
    val bodyStyle = TextStyle(
        color = Color(0x1A, 0x1A, 0x1A),
        fontSize = 12.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = AppFonts.AxiformaFamily
    )
    val captionStyle = TextStyle(
        color = Color(0x6F, 0x6F, 0x6F),
        fontSize = 10.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = AppFonts.AxiformaFamily
    )
    /**
     * labelStyle has no color of its own, so every caller passes a color to Text, and that color
     * takes precedence over the style.
     */
    val labelStyle = TextStyle(
        fontSize = 9.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = AppFonts.AxiformaFamily
    )

    /**
     * Both inflated layouts must contain a ComposeView with id post_main. Otherwise the non-null
     * property gets a null view and construction fails.
     */
    class PostViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val composeView: ComposeView = view.findViewById(R.id.post_main)
    }

    /**
     * Two items count as the same row when their url matches, and as unchanged when == holds. For
     * example, the same url with a new title keeps its row position but is bound again.
     */
    object PostDiffCallback : DiffUtil.ItemCallback<PostItem>() {
        override fun areContentsTheSame(oldItem: PostItem, newItem: PostItem) = oldItem == newItem
        override fun areItemsTheSame(oldItem: PostItem, newItem: PostItem) = oldItem.url == newItem.url
    }

    /**
     * viewType is ignored. useAltLayout true inflates ams_post_compose, and false inflates
     * ams_post_compose2.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostViewHolder {
        val view = if (useAltLayout) {
            LayoutInflater.from(parent.context)
                .inflate(R.layout.ams_post_compose, parent, false)
        } else {
            LayoutInflater.from(parent.context)
                .inflate(R.layout.ams_post_compose2, parent, false)
        }
        return PostViewHolder(view)
    }

    /**
     * setContent replaces the whole composition on each bind, so a recycled holder shows only the
     * newly bound item.
     */
    override fun onBindViewHolder(holder: PostViewHolder, position: Int) {
        val item = getItem(position) as PostItem
        holder.composeView.setContent {
            PostContent(item = item)
        }
    }

    @Composable
    fun PostContent(item: PostItem) {
        val isExpanded = remember { mutableStateOf(false) }
        // In the grid layout the list card below is skipped entirely. In the list card, the outer
        // 10dp bottom padding sits outside the white background and border and spaces the cards
        // apart. The 14dp padding sits inside the border, and clickable comes after it, so only
        // the area inside that inset takes taps.
        if (useAltLayout) return GridContent(item)

        // Card
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 10.dp)
                .background(Color.White, RoundedCornerShape(10.dp))
                .border(1.dp, Color(0xEB, 0xEB, 0xEB), RoundedCornerShape(10.dp))
                .padding(14.dp)
                .clickable(onClick = PostClickAction(this@PostListAdapter, item))
        ) {
            // The info column has weight(1f), so it takes the width left after the fixed 80dp
            // image. Long titles therefore wrap and ellipsize at three lines instead of pushing
            // the image off the card.
            Row(
                modifier = Modifier
                    .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                    .background(Color.White, RoundedCornerShape(10.dp))
                    .align(Alignment.Center)
            ) {
                // Info column
                Column(
                    modifier = Modifier
                        .padding(start = 0.dp, top = 0.dp, end = 14.dp, bottom = 0.dp)
                        .weight(1f)
                ) {
                    // Title
                    Text(
                        text = item.title ?: "",
                        modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 6.dp),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                        style = titleStyle
                    )
                    // Description, shown with its HTML tags removed
                    if (!item.description.isNullOrEmpty()) {
                        // Shown only when the raw description is non-empty. A description made
                        // only of tags, such as "<p></p>", strips to "" and still takes up a blank
                        // line with 10dp bottom padding.
                        DescriptionText(item)
                    }

                    // Details row: author, date and featured icon
                    Row(
                        modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                    ) {
                        // With showAuthor false, neither the author image nor the name nor the
                        // separator is drawn. With it true, each piece appears only when its own
                        // value is non-empty.
                        if (item.showAuthor) {
                            // Author icon
                            if (!item.authorImageUrl.isNullOrEmpty()) {
                                // The 16dp avatar loads asynchronously from authorImageUrl and is
                                // clipped to a circle, with 6dp spacing before the name.
                                Image(
                                    painter = rememberAsyncImagePainter(item.authorImageUrl),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .padding(start = 0.dp, top = 0.dp, end = 6.dp, bottom = 0.dp)
                                        .size(16.dp)
                                        .background(Color.Transparent, CircleShape)
                                        .clip(CircleShape)
                                        .align(Alignment.CenterVertically)
                                )
                            }
                            // Author name
                            if (!item.author.isNullOrEmpty()) {
                                Text(
                                    text = item.author ?: "",
                                    modifier = Modifier
                                        .padding(start = 0.dp, top = 0.dp, end = 4.dp, bottom = 0.dp)
                                        .align(Alignment.CenterVertically),
                                    color = Color(0x6F, 0x6F, 0x6F),
                                    style = labelStyle
                                )

                                // Separator
                                if (item.showDate) {
                                    // The dot is drawn only when both an author name and the date
                                    // are shown. If the name is empty but showDate is true, the
                                    // date appears alone with no leading dot.
                                    Box(
                                        modifier = Modifier
                                            .padding(start = 0.dp, top = 0.dp, end = 4.dp, bottom = 0.dp)
                                            .size(3.dp)
                                            .background(Color(0xCF, 0xCF, 0xCF), CircleShape)
                                            .align(Alignment.CenterVertically)
                                    )
                                }
                            }
                        }

                        // Date
                        if (item.showDate) {
                            // A null date with showDate true still yields an empty Text that keeps
                            // its 5dp end padding before the featured icon.
                            Text(
                                text = item.date ?: "",
                                modifier = Modifier
                                    .padding(start = 0.dp, top = 0.dp, end = 5.dp, bottom = 0.dp)
                                    .align(Alignment.CenterVertically),
                                color = Color(0xB0, 0xB0, 0xB0),
                                style = labelStyle
                            )
                        }

                        // Featured icon
                        if (item.featured) {
                            // Fixed 10 by 9.5dp icon from a local drawable, vertically centred
                            // with the labels.
                            Image(
                                painter = painterResource(R.drawable.nc_featured),
                                contentDescription = "",
                                modifier = Modifier
                                    .width(10.dp)
                                    .align(Alignment.CenterVertically)
                                    .height(9.5.dp)
                            )
                        }
                    }
                }

                // Image
                Box(modifier = Modifier) {
                    // An 80dp square thumbnail that shows the placeholder both while loading and
                    // when loading fails. Crop fills the square, and clip then rounds its corners.
                    Image(
                        painter = rememberAsyncImagePainter(
                            model = item.imageUrl,
                            placeholder = painterResource(R.drawable.img_placeholder),
                            error = painterResource(R.drawable.img_placeholder)
                        ),
                        contentDescription = "",
                        modifier = Modifier
                            .size(80.dp)
                            .align(Alignment.Center)
                            .clip(RoundedCornerShape(10.dp)),
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }
    }

    // The grid card (useAltLayout): the image above the title, excerpt, author and date.
    @Composable
    private fun GridContent(item: PostItem) {
        // The 4dp padding comes before the background, so it leaves a gap between neighbouring
        // grid cells. Clickable follows the border, so the whole visible card takes taps.
        Column(
            modifier = Modifier
                .padding(4.dp)
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(10.dp))
                .border(1.dp, Color(0xEB, 0xEB, 0xEB), RoundedCornerShape(10.dp))
                .clickable(onClick = PostClickAction(this@PostListAdapter, item))
        ) {
            // Full-width image, 130dp tall, cropped to fill. It uses the same placeholder and
            // error painter as the list thumbnail.
            Image(
                painter = rememberAsyncImagePainter(
                    model = item.imageUrl,
                    placeholder = painterResource(R.drawable.img_placeholder),
                    error = painterResource(R.drawable.img_placeholder)
                ),
                contentDescription = "",
                modifier = Modifier.fillMaxWidth().height(130.dp).clip(RoundedCornerShape(10.dp)),
                contentScale = ContentScale.Crop
            )
            // Padding arguments are start, top, end and bottom, so the title gets 10dp on three
            // sides and 6dp below.
            Text(item.title ?: "", Modifier.padding(10.dp, 10.dp, 10.dp, 6.dp), overflow = TextOverflow.Ellipsis, maxLines = 3, style = titleStyle)
            if (!item.description.isNullOrEmpty()) {
                // The grid excerpt goes through the same stripHtml as the list card and is cut to
                // three lines with an ellipsis.
                Text(stripHtml(item.description ?: ""), Modifier.padding(10.dp, 0.dp, 10.dp, 8.dp), overflow = TextOverflow.Ellipsis, maxLines = 3, style = captionStyle)
            }
            // The grid shows only the author name, with no avatar or separator dot. It needs both
            // showAuthor and a non-empty name.
            if (item.showAuthor && !item.author.isNullOrEmpty()) {
                Text(item.author ?: "", Modifier.padding(horizontal = 10.dp), color = Color(0x6F, 0x6F, 0x6F), style = labelStyle)
            }
            if (item.showDate) {
                // The date's 10dp bottom padding closes the card. When showDate is false, the last
                // shown text has no bottom inset.
                Text(item.date ?: "", Modifier.padding(10.dp, 2.dp, 10.dp, 10.dp), color = Color(0xB0, 0xB0, 0xB0), style = labelStyle)
            }
        }
    }

    /**
     * The list card's description, stripped of HTML, capped at three lines, with 10dp space before
     * the details row.
     */
    @Composable
    private fun DescriptionText(item: PostItem) {
        Text(
            text = stripHtml(item.description ?: ""),
            modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 10.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = captionStyle
        )
    }

    companion object {
        @JvmStatic
        fun stripHtml(html: String): String {
            // Example: "a&nbsp;<b>b</b>" becomes "a\n<b>b</b>" here, then "a\nb" after the tag
            // pattern. A tag match needs at least one character between < and >, so "<>" and a
            // lone "<" stay in the text. Other entities such as "&amp;" are left unchanged.
            val text = html.replace("&nbsp;", "\n")
            // Removes HTML tags (non-breaking space entities became line breaks)
            val pattern = Pattern.compile("<[^>]+>|&nbsp;")
            return pattern.matcher(text).replaceAll("")
        }
    }
}
