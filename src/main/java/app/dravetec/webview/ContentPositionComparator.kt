package app.dravetec.webview

import app.dravetec.android.network.response.Content

import java.util.Comparator

class ContentPositionComparator : Comparator<Content> {
    override fun compare(searchResponse: Content, searchResponse1: Content): Int =
        compareValues(searchResponse.position, searchResponse1.position)
}
