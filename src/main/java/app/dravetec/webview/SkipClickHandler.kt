package app.dravetec.webview

import android.content.Intent
import android.view.View
import app.dravetec.android.MainActivity

// The "skip" link of the getting-started screen: goes on to the app without signing in.
class SkipClickHandler(private val fragment: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Throws ClassCastException unless fragment is a GettingStartedFragment.
        fragment as GettingStartedFragment
        fragment.startActivity(Intent(fragment.requireContext(), MainActivity::class.java))
        // Finishing the host activity keeps back from returning to getting started.
        fragment.requireActivity().finish()
    }
}
