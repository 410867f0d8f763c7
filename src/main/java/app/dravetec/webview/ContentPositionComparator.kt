/*
 * Orders Content objects by ascending position through compareValues, which places null positions
 * first.
 */
package app.dravetec.webview

import app.dravetec.android.network.response.Content

import java.util.Comparator

class ContentPositionComparator : Comparator<Content> {
    override fun compare(first: Content, second: Content): Int =
        compareValues(first.position, second.position)
}
