/*
 * Presents a language list inside a title-barred view and confirms a change through a bottom
 * sheet. onViewCreated decides which language name the list shows as current and builds
 * LanguageParams, which both the title bar handler and the Compose LanguageListContent receive.
 * When the list calls showLanguageSheet, a LanguageConfirmSheet is shown and given a
 * LanguageChangeCallback. On confirm, that callback stores the chosen language, sets
 * AppConstants.currentLanguage and starts EmptyActivity. Back presses from the title bar go
 * through onLeftButtonClick to showFragmentWithLeftButton.
 */
package app.dravetec.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import network.AppConstants
import app.dravetec.android.R
import app.dravetec.android.ui.activities.EmptyActivity
import app.base.BaseFragment
import callback.BottomSheetListener
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import databinding.LanguageBinding
import languages.ILangListListener
import languages.LanguageListContent
import languages.LanguageParams
import languages.TitleBarClickHandler
import prefs.PreferenceStore
import repository.AppRepository
import network.ApiClient
import i6.SplashViewModel

class LanguageFragment : BaseFragment<SplashViewModel, LanguageBinding, AppRepository>(), Animation.AnimationListener,
	ILangListListener {



	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Configure the language view with parameters
		val params = LanguageParams(
			listener = this,
			leftButton = AMSTitleBar.LeftButton.BACK,
			heading = resources.getString(R.string.language),
			languageName = if (requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
					.getString("languageName", "0").toString() == "0") {
				// A stored value of "0" is the getString default and means no language was chosen
				// yet. The stored default name is tried next, and only when that is also "0" does
				// saveDefaultLanguageName supply the name.
				val defLang = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
					.getString("defLanguageName", "0").toString()
				if (defLang == "0") {
					saveDefaultLanguageName()
				} else {
					defLang
				}
			} else {
				requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
					.getString("languageName", "0").toString()
			}
		)

		// Apply the configuration to the existing language view
		binding.amsLanguageView.apply {
			// Configure title bar
			amsTitleBar.apply {
				// A null left button in params falls back to NONE, so the title bar always gets a
				// concrete value.
				setLeftButton(params.leftButton ?: AMSTitleBar.LeftButton.NONE)
				setTitleBarHeading(params.heading)
				// The handler receives params, whose listener is this fragment, so title bar taps
				// come back to the overrides below.
				setTitleBarListener(TitleBarClickHandler(params))
			}

			// Set up Compose content
			amsComposeView.setContent {
				LanguageListContent(
					languageView = this@apply,
					params = params
				)
			}
		}
	}

	/**
	 * Left empty because the title bar's back button arrives through onLeftButtonClick instead.
	 */
	override fun onBackClick() {}

	override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButton) {
		showFragmentWithLeftButton(leftButton, this)
	}

	override fun onRightButtonClick(rightButton: AMSTitleBar.RightButton) {
	}

	override fun onMenuClick() {
	}

	override fun onSearchTextChanged(query: String?) {
	}


	override fun onAnimationEnd(animation: Animation?) {

	}

	override fun onAnimationRepeat(animation: Animation?) {
	}

	override fun onAnimationStart(animation: Animation?) {
	}

	/**
	 * Bridges the confirmation sheet's two buttons to the caller's lambdas; it holds everything
	 * needed to persist the choice, because the sheet itself only knows this listener.
	 */
	class LanguageChangeCallback(
		val onConfirm: () -> Unit,
		val bottomSheet: LanguageConfirmSheet,
		val languageName: String,
		val fragment: LanguageFragment,
		val languageTitle: String,
		val languageCode: String,
		val onCancel: () -> Unit
	) : BottomSheetListener {
		override fun onConfirm() {
			onConfirm.invoke()
			// The callback is detached from the sheet before the sheet is dismissed, and only then
			// is the choice persisted.
			bottomSheet.dismissCallback = null
			bottomSheet.dismiss()
			AppConstants.currentLanguage = languageName
			PreferenceStore.put(fragment.requireContext(), languageName, "languageName")
			PreferenceStore.put(fragment.requireContext(), languageTitle, "languageTitle")
			PreferenceStore.put(
				fragment.requireContext(),
				languageCode.split("-")[0],
				"langLocal"
			)
			// Started only after all three preference values have been written.
			fragment.startActivity(
				Intent(
					fragment.requireContext(),
					EmptyActivity::class.java
				)
			)
		}

		override fun onCancel() {
			onCancel.invoke()

		}

	}

	/**
	 * The sheet gets the "language" argument under "bottom_sheet" before it is shown.
	 */
	override fun showLanguageSheet(
		languageName: String,
		languageCode: String,
		languageTitle: String,
		onChangeCancel: () -> Unit,
		onLanguageChangeConfirm: () -> Unit
	) {
		val bottomSheetDialog =
			LanguageConfirmSheet()
		val args = Bundle()
		args.putString("bottom_sheet", "language")
		bottomSheetDialog.arguments = args
		bottomSheetDialog.show(
			requireActivity().supportFragmentManager,
			bottomSheetDialog.tag
		)
		val dismissCallback =
			LanguageChangeCallback(
				onConfirm = onLanguageChangeConfirm,
				bottomSheet = bottomSheetDialog,
				languageName = languageName,
				fragment = this,
				languageTitle = languageTitle,
				languageCode = languageCode,
				onCancel = onChangeCancel
			)
		// Attached right after show(); because show() commits its transaction asynchronously, the
		// callback is in place before the sheet can be tapped.
		bottomSheetDialog.dismissCallback = dismissCallback
	}

	override fun setupUi() {

	}

	override fun createBinding(
		inflater: LayoutInflater,
		container: ViewGroup?
	): LanguageBinding {
		return LanguageBinding.inflate(inflater, container, false)
	}

	override fun createRepository(): AppRepository {
		return AppRepository(ApiClient.createService())
	}
}
