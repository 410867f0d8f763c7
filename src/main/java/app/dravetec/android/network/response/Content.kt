/*
 * Models one content block of a page or post: its type, position and status, a ContentValue with
 * its payload and a ContentStyle with its look. Every parameter has a default, so each class also
 * has a no-argument constructor, and any field the data leaves out stays null.
 */
package app.dravetec.android.network.response

import app.dravetec.android.network.response.settingsResponse.ColorObject

// One block of a page or post.
data class Content(
    val status: Int? = null,
    val itemType: String? = null,
    val position: Int? = null,
    val value: ContentValue? = null,
    val style: ContentStyle? = null
)

/**
 * Holds one field per kind of content. Texts use TextValue and media use Gallery; videos come
 * either as a custom file with its thumbnail or as a hosted video's id and URL.
 */
data class ContentValue(
    val title: TextValue? = null,
    val heading: TextValue? = null,
    val paragraph: TextValue? = null,
    val code: TextValue? = null,
    val button: ButtonValue? = null,
    val image: Gallery? = null,
    val gallery: ArrayList<Gallery>? = null,
    val customVideo: CustomVideo? = null,
    val youtubeVideo: VideoValue? = null,
    val vimeoVideo: VideoValue? = null,
    val facebookVideo: VideoValue? = null
)

data class TextValue(val text: String? = null)

data class ButtonValue(val text: String? = null, val link: String? = null, val target: String? = null)

data class CustomVideo(val videoSourceFile: Gallery? = null, val videoSourceUrl: Gallery? = null, val imageThumbNail: Gallery? = null)

data class VideoValue(val videoId: String? = null, val videoUrl: String? = null)

// A media file (image, gallery item, video, category image).
data class Gallery(val sourceFile: String? = null)

data class ContentStyle(
    val buttonColorObject: ColorObject? = null,
    val buttonColor: String? = null,
    val textColorObject: ColorObject? = null,
    val textColor: String? = null,
    val height: String? = null,
    val width: String? = null,
    val column: Int? = null,
    val aspectRatio: String? = null,
    val textAlign: String? = null,
    val colorObject: ColorObject? = null,
    val color: String? = null
)
