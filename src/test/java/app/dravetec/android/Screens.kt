package app.dravetec.android

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.dravetec.webview.PostBlogListFragment
import cms.CmsServer
import launcher.AppLauncher
import org.robolectric.RuntimeEnvironment

// What the tests read off the running app, beside the launcher's own helpers (start, act, top, shown, fragments).

/** The last fragment of type [T] that the top activity shows (children included). */
inline fun <reified T : Fragment> AppLauncher.fragment(): T =
    shownFragments((top as FragmentActivity).supportFragmentManager).filterIsInstance<T>().last()

/**
 * Only visible fragments count. The walk is depth first, with each fragment before its children,
 * so last() in fragment() finds the innermost match.
 */
fun shownFragments(fm: FragmentManager): List<Fragment> =
    fm.fragments.filter { it.isVisible }.flatMap { listOf(it) + shownFragments(it.childFragmentManager) }

/** The titles of the posts that the shown post list has loaded, in its order. */
fun AppLauncher.postTitles() = fragment<PostBlogListFragment>().postListView.listAdapter!!.snapshot().items.map { it.title }

/** The app's preferences. */
val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)!!

/** The titles of the stand-in's published posts whose [kind] ("categories", "tags") holds [id], newest first. */
fun postsWith(kind: String, id: String) = CmsServer.data.getAsJsonArray("posts").map { it.asJsonObject }
    .filter { post -> post["status"].asString == "publish" && post.getAsJsonArray(kind).any { it.asJsonObject["id"].asString == id } }
    .sortedByDescending { it["createdAt"].asString }.map { it["title"].asString }
