/*
 * Pull-to-refresh variant of the list body. It keeps a remembered refreshing flag and hands it to
 * PageListRefreshAction. It lays out a LazyColumn of listView.list rows under a pull-refresh
 * indicator. The flag is owned here but written by the action, so the indicator follows the
 * action's start and end.
 */
package app.pagedetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.appmysite.baselibrary.custompages.AMSPageListComposeView
import kotlin.jvm.internal.Ref

class PageListRefreshContent(
    private val listView: AMSPageListComposeView,
    private val modifier: Ref.ObjectRef<Modifier>,
    private val footerModifier: Ref.ObjectRef<Modifier>,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Hand-rolled remember: the MutableState is created once, when the slot still holds
            // Composer.Empty, and reused on every later recomposition.
            composer.startReplaceableGroup(-492369756)
            var remembered = composer.rememberedValue()
            if (remembered == Composer.Empty) {
                remembered = mutableStateOf(false)
                composer.updateRememberedValue(remembered)
            }
            composer.endReplaceableGroup()
            val refreshing = remembered as MutableState<Boolean>
            // The action gets the same state object read here, so its writes recompose this body
            // and update the pull state.
            val state = rememberPullRefreshState(refreshing.value, PageListRefreshAction(listView, refreshing))
            Box(
                Modifier.background(listView.listBackgroundColor)
                    .padding(0.dp, 10.dp, 0.dp, 10.dp)
                    .fillMaxSize()
                    .pullRefresh(state)
            ) {
                LazyColumn(
                    contentPadding = PaddingValues(0.dp, 0.dp, 0.dp, 100.dp),
                    content = PageListColumnContent(listView, modifier, footerModifier),
                )
                // Declared after the LazyColumn so it draws on top, centred at the top of the Box.
                PullRefreshIndicator(refreshing.value, state, Modifier.align(Alignment.TopCenter))
            }
        }
    }
}
