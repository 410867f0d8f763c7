/*
 * Shows the getting-started screen and hands its two tap targets to click handlers, each built
 * with this fragment and 0. The continue button is wired in onResume and the skip text in
 * onViewCreated. setupUi adds nothing, and the repository wraps a fresh ApiClient service.
 */
package app.dravetec.webview

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import databinding.GettingStartedBinding
import repository.AppRepository
import network.ApiClient
import i6.SplashViewModel

class GettingStartedFragment : BaseFragment<SplashViewModel, GettingStartedBinding, AppRepository>() {


	companion object {
		val startMode = 0
	}

	@SuppressLint("HardwareIds")
	override fun onResume() {
		super.onResume()

		// Runs on every resume, but setOnClickListener replaces the earlier listener, so the
		// button never holds two handlers.
		binding.btnContinue.setOnClickListener(ClickHandler(this, 0))
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		binding.txtSkip.setOnClickListener(SkipClickHandler(this, 0))
	}

	override fun setupUi() {

	}

	override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): GettingStartedBinding {
		return GettingStartedBinding.inflate(inflater, container, false)
	}

	override fun createRepository(): AppRepository {
		return AppRepository(ApiClient.createService())
	}
}
