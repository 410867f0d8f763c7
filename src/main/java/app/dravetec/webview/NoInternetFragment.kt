package app.dravetec.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import app.dravetec.android.R
import com.appmysite.baselibrary.custompages.ListState

/** The home screen's only tab when the settings give no usable bottom menu. */
class NoInternetFragment : Fragment() {
    /**
     * The view is built in code and holds no state, so a recreated fragment looks the same.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply { setContent { ListState(R.drawable.img_no_internet) } }
}
