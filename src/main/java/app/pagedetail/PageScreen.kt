/*
 * Callbacks a page screen implements: title and image display, title-bar setup, progress, refresh,
 * opening pages and items, and error reporting. openPage takes a key, a title and an isCategory
 * flag.
 */
package app.pagedetail

import android.widget.ImageView
import app.post.list.PostItem
import com.appmysite.baselibrary.titlebar.AMSTitleBar

interface PageScreen {
    fun showTitle(title: String)

    fun showImages(images: List<String>, position: Int, imageView: ImageView)

    fun setTitleBarListener(leftButton:  AMSTitleBar.LeftButton );

    fun showProgress()

    fun hideProgress()

    fun onRefresh()
    fun showPage(page: PageData);

    fun openPage(key: String, title: String, isCategory: Boolean);
    fun showItem(item: PostItem)

    fun showError(message: String);
}
