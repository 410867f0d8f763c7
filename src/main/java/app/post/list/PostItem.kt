/*
 * Mutable post model. Its text fields start null; featured, showDate and showAuthor default to
 * true, and showDetails to false.
 */
package app.post.list

class PostItem {
    var title: String? = null
    var url: String? = null
    var authorImageUrl: String? = null
    var imageUrl: String? = null
    var description: String? = null
    var date: String? = null
    var author: String? = null
    var featured: Boolean = true
    var showDate: Boolean = true
    var showDetails: Boolean = false
    var showAuthor = true
}
