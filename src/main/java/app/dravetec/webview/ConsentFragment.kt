/*
 * Shows a consent screen built from the saved settings and records the user's choice. When the
 * view is created, the fragment reads the consent form feature from `SettingsManager` and picks
 * the full or the simple form builder. Each builder fills a `ConsentFormData` from those settings,
 * falling back to fixed defaults, and hands it to the consent view. The view calls back through
 * `ConsentListener`: accepting stores a flag and opens `HomeActivity` in a fresh task, while
 * declining or pressing back closes the app's activities.
 */
package app.dravetec.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import app.dravetec.android.MainActivity
import app.dravetec.android.ui.activities.HomeActivity
import app.base.BaseFragment
import network.ApiClient
import network.SettingsManager
import repository.AppRepository
import databinding.FragmentConsentBinding
import consent.ConsentFormData
import consent.ConsentListener
import i6.SplashViewModel

class ConsentFragment : BaseFragment<SplashViewModel, FragmentConsentBinding, AppRepository>(), ConsentListener {

    override fun setupUi() {

    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentConsentBinding {
        return FragmentConsentBinding.inflate(inflater,container,false)
    }
    override fun createRepository(): AppRepository {
        val api = ApiClient.createService()
        return AppRepository(api)
    }

    /**
     * Styles every field from the settings, so the admin can control layout, texts and all four
     * colour pairs. Only the first entry of each colour list is read, and a missing entry falls
     * back to black at full opacity, or white for button text.
     */
    private fun showFullConsentForm() {
        var consentFormData = ConsentFormData()

        val settingsManager = SettingsManager.getInstance()
        val settings = settingsManager.loadSettings(requireContext())

        val consentFormFeature = settings?.billing?.subscription_add_ons?.consent_form_feature
        consentFormFeature?.let {
            val consentDataMain = consentFormFeature.data

            // The image URL joins `aws_url`, `user_id` and `app_id` with slashes, then appends
            // `path` and the file name with no separator. For example, A, 5, 9, "P/" and "img.png"
            // give "A/5/9/P/img.png", so `path` has to end with its own slash.
            val bgImg = consentDataMain?.bgImage ?: ""
            if (bgImg.isNotEmpty()) {
                val path = settings.aws_directory?.consent_screen?.background
                val imageUrl =
                    settings.aws_url + "/" + settings.user_id + "/" + settings.app_id + "/" + path + bgImg
                consentFormData.bgImageUrl = imageUrl
            }

            val descriptionText = consentDataMain?.disclaimerText
            val headingText = consentDataMain?.headingText

            consentFormData.layout = consentDataMain?.layout ?: "center"
            consentFormData.heading = headingText ?: ""
            consentFormData.description = descriptionText ?: ""
            consentFormData.acceptButtonText = consentDataMain?.acceptButtonText ?: "Accept"
            consentFormData.closeButtonText = consentDataMain?.closeButtonText ?: "Close"


            consentFormData.primaryTextColour =
                consentDataMain?.primaryTextColourObject?.app_data?.colors?.get(0)?.hex ?: "#000000"
            consentFormData.primaryTextAlpha =
                consentDataMain?.primaryTextColourObject?.app_data?.colors?.get(0)?.alpha ?: 1.0f

            consentFormData.secondaryTextColour =
                consentDataMain?.secondaryTextColourObject?.app_data?.colors?.get(0)?.hex ?: "#000000"
            consentFormData.secondaryTextAlpha =
                consentDataMain?.secondaryTextColourObject?.app_data?.colors?.get(0)?.alpha ?: 1.0f

            consentFormData.buttonBgColour =
                consentDataMain?.buttonBgColourObject?.app_data?.colors?.get(0)?.hex ?: "#000000"
            consentFormData.buttonBgAlpha =
                consentDataMain?.buttonBgColourObject?.app_data?.colors?.get(0)?.alpha ?: 1.0f

            consentFormData.buttonTextColour =
                consentDataMain?.buttonTextColourObject?.app_data?.colors?.get(0)?.hex ?: "#ffffff"
            consentFormData.buttonTextAlpha =
                consentDataMain?.buttonTextColourObject?.app_data?.colors?.get(0)?.alpha ?: 1.0f

            binding.consentView.b(consentFormData)

        }
    }

    /**
     * Reads title and description from the `form_title` and `form_description` fields instead of
     * the heading and disclaimer fields. Of the styling, only the button background comes from the
     * settings. Layout, button labels and text colours are fixed, and the button text colour and
     * the alphas other than text are left as `ConsentFormData` sets them.
     */
    private fun showSimpleConsentForm() {
        var consentFormData = ConsentFormData()
        val settingsManager = SettingsManager.getInstance()
        val settings = settingsManager.loadSettings(requireContext())

        val consentFormFeature = settings?.billing?.subscription_add_ons?.consent_form_feature
        consentFormFeature?.let {
            val consentDataMain = consentFormFeature.data

            val bgImg = consentDataMain?.bgImage ?: ""
            if (bgImg.isNotEmpty()) {
                val path = settings.aws_directory?.consent_screen?.background
                val imageUrl =
                    settings.aws_url + "/" + settings.user_id + "/" + settings.app_id + "/" + path + bgImg
                consentFormData.bgImageUrl = imageUrl
            }

            val descriptionText = consentDataMain?.form_description
            val headingText = consentDataMain?.form_title

            consentFormData.buttonBgColour =
                consentDataMain?.buttonBgColourObject?.app_data?.colors?.get(0)?.hex ?: "#000000"

            consentFormData.layout = "center"
            consentFormData.heading = headingText ?: ""
            consentFormData.description = descriptionText ?: ""
            consentFormData.acceptButtonText = "Accept"
            consentFormData.closeButtonText = "Close"


            consentFormData.primaryTextColour =  "#000000"
            consentFormData.primaryTextAlpha = 1f

            consentFormData.secondaryTextColour = "#000000"
            consentFormData.secondaryTextAlpha = 1f

            binding.consentView.b(consentFormData)

        }

    }

    /**
     * Writes "1" under `consentData` in `CMS_SHARED_PREFERENCES` with `apply`, which saves in the
     * background. `NEW_TASK` together with `CLEAR_TASK` removes the current task's activities, so
     * back cannot return to this screen.
     */
    override fun onAcceptConsent() {
        val sharedPrefs = requireContext().getSharedPreferences(
            "CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE
        )
        val editor = sharedPrefs.edit()
        editor.putString("consentData", "1")
        editor.apply()
        val intent = Intent(requireActivity(), HomeActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        requireActivity().startActivity(intent)
    }

    /**
     * Finishes this activity and the ones below it in the same task, which leaves the app without
     * consenting.
     */
    override fun onDeclineConsent() {
        requireActivity().finishAffinity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // The callback is tied to this fragment's lifecycle and enabled from the start. Back
        // therefore closes the app's activities instead of popping the fragment, so the consent
        // screen cannot be skipped.
        activity?.onBackPressedDispatcher?.addCallback(this,object :OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                try {
                    requireActivity().finishAffinity()
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
        })

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // Requires a `MainActivity` host. This cast is outside the try block, so any other host
        // throws here. The host's `imagesGroup` is hidden while consent is shown.
        val mainActivity = activity as MainActivity
        val imagesGroup = mainActivity.imagesGroup

        imagesGroup.visibility = View.GONE

        binding.consentView.setConsentListener(this)
        try {

            val settingsManager = SettingsManager.getInstance()
            val settings = settingsManager.loadSettings(requireContext())

            val consentFormFeature = settings?.billing?.subscription_add_ons?.consent_form_feature
            // With no consent feature in the settings, neither form is built and the view stays
            // unfilled.
            consentFormFeature?.let {

                consentFormFeature.data?.layout

                binding.consentView.setConsentListener(this)

                val consentDataMain = consentFormFeature.data

                // The full form needs form_bool set and a heading; otherwise the simple form is shown
                if (consentDataMain?.form_bool != 0 && consentDataMain?.headingText != null) {

                    showFullConsentForm()
                } else {
                    showSimpleConsentForm()
                }

            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
