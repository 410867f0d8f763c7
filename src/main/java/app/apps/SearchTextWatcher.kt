/*
 * Text watcher for the search field that shows the close-search control while the field has text.
 * When the field is empty, it makes the control invisible but keeps its space.
 */
package app.apps

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.appmysite.baselibrary.myapp.AMSMyAppsView

class SearchTextWatcher(val view: AMSMyAppsView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable?) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Assumes s is never null; a null here would throw.
        val hasText = s!!.length > 0
        if (hasText) {
            view.closeSearch.setVisibility(View.VISIBLE)
        } else {
            view.closeSearch.setVisibility(View.INVISIBLE)
        }
    }
}
