/*
 * Holds PageData objects in a map keyed by Int; the map starts empty and has no methods of its
 * own.
 */
package app.pagedetail

import java.util.HashMap

class PageRegistry {
    val pages: HashMap<Int, PageData> = HashMap()

}
