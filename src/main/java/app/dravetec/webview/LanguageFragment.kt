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
import callbacks.DismissCallback
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import databinding.LanguageBinding
import languages.ILangListListener
import languages.LanguageListContent
import languages.LanguageParams
import languages.TitleBarClickHandler
import prefs.PreferenceStore
import repository.AppRepository
import titlebar.TitleBarListener

class LanguageFragment : BaseFragment(), Animation.AnimationListener,
	TitleBarListener, ILangListListener {



	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Configure the language view with parameters
		val params = LanguageParams(
			listener = this,
			leftButton = AMSTitleBar.b_2.BACK,
			heading = resources.getString(R.string.language),
			languageName = if (requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
					.getString("languageName", "0").toString() == "0") {
				val defLang = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
					.getString("defLanguageName", "0").toString()
				if (defLang == "0") {
					getDefaultLanguageName()
				} else {
					defLang
				}
			} else {
				val langName = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
					.getString("languageName", "0").toString()
				langName
			}
		)

		// Apply the configuration to the existing language view
		(binding as LanguageBinding).amsLanguageView.apply {
			// Configure title bar
			amsTitleBar.apply {
				setLeftButton(params.leftButton ?: AMSTitleBar.b_2.NONE)
				setTitleBarHeading(params.heading)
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

	override fun onTitleBarLeftButton(leftButton: AMSTitleBar.b_2?) {
		onTitleBarLeftButton(leftButton)
	}

	override fun onTitleBarBackClick() {}

	override fun onTitleBarButtonClick(rightButton: AMSTitleBar.b_2?) {
		showFragmentWithLeftButton(rightButton, this)
	}

	override fun onTitleBarRightButton(rightButton: AMSTitleBar.c_2?) {
	}

	override fun onTitleBarMenu() {
	}

	override fun onTitleBarSearch(query: String?) {
	}


	override fun onAnimationEnd(animation: Animation?) {

	}

	override fun onAnimationRepeat(animation: Animation?) {
	}

	override fun onAnimationStart(animation: Animation?) {
	}

	class LanguageChangeCallback(
		val onConfirm: () -> Unit,
		val bottomSheet: LanguageConfirmSheet,
		val selectedLang: String,
		val fragment: LanguageFragment,
		val previousMode: String,
		val firstCharCode: String,
		val onCancel: () -> Unit
	) : DismissCallback {
		override fun onConfirm() {
			onConfirm.invoke()
			bottomSheet.dismissCallback = null
			bottomSheet.dismiss()
			AppConstants.currentLanguage = selectedLang
			PreferenceStore.put(fragment.requireContext(), selectedLang, "languageName")
			PreferenceStore.put(fragment.requireContext(), previousMode, "languageTitle")
			PreferenceStore.put(
				fragment.requireContext(),
				firstCharCode.split("-")[0],
				"langLocal"
			)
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
				selectedLang = languageName,
				fragment = this,
				previousMode = languageTitle,
				firstCharCode = languageCode,
				onCancel = onChangeCancel
			)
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
		return AppRepository(helper.createService())
	}
}
