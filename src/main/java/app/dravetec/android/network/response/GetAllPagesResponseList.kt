/*
 * Models one page or post: its text, dates, featured flag, author, categories, tags, content
 * blocks and attributes, plus Int display switches. The lists default to empty rather than null,
 * so they can be iterated without a null check. content is a MutableList, so its blocks can be
 * changed in place.
 */
package app.dravetec.android.network.response

// A page or a post of the CMS.
data class GetAllPagesResponseList(
    val id: String? = null,
    val status: String? = null,
    val title: String? = null,
    val description: String? = null,
    val level: Int? = null,
    val parent: String? = null,
    val createdAt: String? = null,
    val sourceFile: String? = null,
    val isFeatured: Boolean = false,
    val authorData: AuthorData? = null,
    val categories: List<Categories> = listOf(),
    val tags: List<Tags> = listOf(),
    val content: MutableList<Content> = mutableListOf(),
    val attributesData: List<AttributeData> = listOf(),
    val overridePostMaster: Int? = null,
    val showCategories: Int? = null,
    val showTags: Int? = null,
    val showAuthor: Int? = null,
    val showRelatedPost: Int? = null,
    val showPublishDate: Int? = null,
    val relatedTo: String? = null
)

/**
 * The author of a post: id, display name and profile image.
 */
data class AuthorData(val id: String? = null, val name: String? = null, val profileImage: String? = null)

// An attribute of a post; its terms have the same shape.
data class AttributeData(
    val id: String? = null,
    val deletedAt: String? = null,
    val attributeIconName: String? = null,
    val identifier: String? = null,
    val label: String? = null,
    val terms: List<AttributeData> = listOf()
)
