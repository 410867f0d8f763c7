/*
 * Lists each language from BaseFragment.getLanguages() as a radio row and keeps one local
 * selection, which starts at the language in use. A tap on another row marks it at once and passes
 * it to the listener's showLanguageSheet with two callbacks: cancel puts the mark back, confirm
 * keeps it.
 */
package languages

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.base.BaseFragment
import com.appmysite.baselibrary.language.AMSLanguageView

/** The languages the app offers, the one in use marked; picking another asks the listener to confirm it. */
@Composable
fun LanguageListContent(languageView: AMSLanguageView, params: LanguageParams) {
    // Kept with remember, so the mark survives recomposition; rows are matched by name, not by
    // code.
    var selected by remember { mutableStateOf(params.languageName) }
    LazyColumn {
        items(BaseFragment.getLanguages()) { language ->
            Row(
                Modifier.fillMaxWidth().clickable {
                    if (language.name != selected) {
                        // Saved before the change so cancel can restore it: with English marked
                        // and French tapped, cancel marks English again.
                        val previous = selected
                        selected = language.name
                        params.listener.showLanguageSheet(
                            language.name, language.code, language.title, { selected = previous }, { selected = language.name }
                        )
                    }
                }.padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // onClick is null because the row's clickable takes the tap; the button only shows
                // the mark.
                RadioButton(selected = language.name == selected, onClick = null)
                Text(language.title, Modifier.padding(start = 12.dp))
            }
        }
    }
}
