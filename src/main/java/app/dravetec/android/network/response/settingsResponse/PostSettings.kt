/*
 * Holds post-related display settings that Gson fills from a settings response, matching each
 * property to its JSON key through SerializedName. Switches arrive as integers rather than
 * booleans, while the posts view style and related-to values are free-form strings.
 */
package app.dravetec.android.network.response.settingsResponse

import com.google.gson.annotations.SerializedName

/**
 * When built directly in Kotlin with no arguments, the listing publish date and both detail-page
 * attribute flags start at 1, and every other property starts at null.
 */
data class PostSettings(

    @SerializedName("show_related_posts")
    var showRelatedPosts: Int? = null,

    @SerializedName("enable_post_search")
    var enablePostSearch: Int? = null,

    @SerializedName("enable_web_view_interface_bool")
    var enableWebViewInterfaceBool: Int? = null,

    @SerializedName("posts_view_style")
    var postsViewStyle: String? = null,

    @SerializedName("show_additional_information_bool")
    var showAdditionalInformationBool: Int? = null,

    @SerializedName("show_categories")
    var showCategories: Int? = null,

    @SerializedName("show_tags")
    var showTags: Int? = null,

    @SerializedName("show_author")
    var showAuthor: Int? = null,

    @SerializedName("show_publish_date")
    var showPublishDate: Int? = null,

    @SerializedName("show_publish_date_for_listing")
    var showPublishDateListing: Int = 1,
    @SerializedName("related_to")
    var relatedTo: String? = null,
    @SerializedName("show_attributes_on_detail_page")
    var showAttributesOnDetailPage: Int = 1,

    @SerializedName("show_attributes_terms_as_list_on_detail_page")
    var showAttributesTermsAsListOnDetailPage: Int? = 1,
)
