/*
 * Gson type token carrying the generic type List<PageItem?>? for deserialising lists.
 */
package app.dravetec.android.network

import com.google.gson.reflect.TypeToken
import app.pagedetail.PageItem

class CategoriesDataType : TypeToken<List<PageItem?>?>()
