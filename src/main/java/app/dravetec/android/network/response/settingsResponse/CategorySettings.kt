/*
 * Holds the layout, header, image and color options for a category screen, filled by Gson from the
 * JSON keys named in each SerializedName annotation.
 */
package app.dravetec.android.network.response.settingsResponse

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a key missing from the JSON stays null; the
 * show flags arrive as Int, not Boolean.
 */
data class CategorySettings(
    @SerializedName("layout") var layout: String? = null,
    @SerializedName("show_search_in_header") var showSearchInHeader: Int? = null,
    @SerializedName("show_bookmark_in_header") var showBookmarkInHeader: Int? = null,
    @SerializedName("background_color_object") var backgroundColorObject: ColorObject? = null,
    @SerializedName("text_color_object") var textColorObject: ColorObject? = null,
    @SerializedName("show_category_image") var showCategoryImage: Int? = null,
    @SerializedName("image_ratio") var imageRatio: String? = null,
    @SerializedName("image_shape") var imageShape: String? = null,
    @SerializedName("column_count") var columnCount: Int? = null,
    @SerializedName("image_overlay_color_object") var imageOverlayColorObject: ColorObject? = null,
    @SerializedName("tile_background_color_object") var tileBackColorObject: ColorObject? = null
)
