/*
 * Runs the app's startup screen. It copies stored client credentials and the stored token into
 * AppConstants, then asks SplashViewModel for a token, for settings or for API initialisation,
 * depending on what is already stored. The token observer saves a new token and requests settings,
 * while init and settings results go to their own observer classes. checkForUpdate runs a Play
 * in-app update when settings force one and otherwise calls loadAdsOrNavigate. That method picks
 * active app-open ads from the settings, steps through them and then adds LaunchScreenFragment.
 */
package app.dravetec.webview

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import app.dravetec.android.R
import app.dravetec.android.network.response.settingsResponse.AppMonetizationData
import app.dravetec.android.network.response.settingsResponse.SettingsResponse
import app.base.BaseFragment
import com.google.gson.Gson
import toast.ToastUtil
import network.AppConstants
import network.ApiClient
import network.ApiResult
import network.SettingsManager
import repository.AppRepository
import icons.IconPaths
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import i6.SplashViewModel
import logging.AppLogger
import prefs.PreferenceStore
import databinding.SplashViewBinding

class SplashFragment : BaseFragment<SplashViewModel, SplashViewBinding, AppRepository>() {

    /**
     * This is a constant true, so checkForUpdate and onResume always take their update branch.
     */
    private val updateCheckEnabled = true

    override fun createRepository(): AppRepository {
        return AppRepository(ApiClient.createService())
    }

    override fun setupUi() {

    }

    private val adHelper = com.bumptech.glide.manager.h_2()

    /**
     * Registered as a property initializer so that it exists before the fragment starts, as the
     * Activity Result API requires. An accepted update continues to loadAdsOrNavigate, and any
     * other result code, such as a cancelled immediate update, finishes the activity.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result: ActivityResult ->
        when (result.resultCode) {
            Activity.RESULT_OK -> if (result.resultCode == Activity.RESULT_OK) {
                loadAdsOrNavigate()
            }
            else -> requireActivity().finish()
        }
    }
    override fun onBindingCreated() {
        AppLogger.log("CustomApp","Inside Splash Fragment")
        IconPaths.trackScreen(AppConstants.screenName)

    }

    /**
     * Reads settings through the shared SettingsManager, which is created here if missing. With no
     * settings, a toast is shown and the splash screen stays. Settings without monetization data
     * go straight on; otherwise that data is stored and only entries that are both active and of
     * type app_open are kept. For example, an active app_open, an active banner and an inactive
     * app_open leave one ad, so showAppOpenAd(0) runs once and then navigates.
     */
    private fun loadAdsOrNavigate() {

        if(SettingsManager.getInstance()==null)
            SettingsManager.setInstance(SettingsManager())

        val settingsResponse2 =
            SettingsManager.getInstance()!!.loadSettings(requireContext())

        if (settingsResponse2 != null) {
            if (settingsResponse2.appMonetizationData != null) {

                if(SettingsManager.getInstance()==null)
                    SettingsManager.setInstance( SettingsManager())
                SettingsManager.getInstance()!!.appMonetizationPrefs(
                    requireContext(),
                    settingsResponse2.appMonetizationData!!
                )
                val ads = ArrayList<AppMonetizationData>()
                val lst = settingsResponse2.appMonetizationData
                if (lst != null) {
                    if (!lst.isEmpty()) {
                        for (add in lst) {
                            if (add.adStatus.equals("active") && add.type.equals("app_open")) {
                                ads.add(add)
                            }
                        }
                    }
                }
                AppLogger.log("CustomApp", "Ads Size === " + ads.size)
                if (!ads.isEmpty()) {
                    if (ads.isNotEmpty()) {
                        showAppOpenAd(0, ads, settingsResponse2)
                    }
                } else {
                    navigateToNextScreen()
                }
            } else {
                navigateToNextScreen()
            }
        } else {
            ToastUtil.show(this, "Please try again later")
        }
    }
    // the error branches show the server's message (the connection's failure when it timed out)
    private val ApiResult.Failure.message: String
        get() = errorBody?.message ?: if (isNetworkError) "Connection timed out" else ""

    /**
     * The isAdded guard matters because this is reached from update and task callbacks that can
     * fire after the fragment is detached. LaunchScreenFragment is added over this one in
     * R.id.container, and the transaction gets no back-stack entry.
     */
    private fun navigateToNextScreen() {
        if (isAdded) {
            val launchFragment = LaunchScreenFragment()
            requireActivity().supportFragmentManager
                .beginTransaction().apply {
                    add(R.id.container, launchFragment)
                    disallowAddToBackStack()
                    commit()
                }
        }
    }
    /**
     * Walks the list by recursion from index, and checkNotNull throws IllegalStateException for
     * any entry without an androidAdUnitId. With three ads it runs for indexes 0, 1 and 2, and the
     * call for index 2 navigates. The list must be non-empty and index must be within range.
     */
    private fun showAppOpenAd(
        index: Int,
        ads: List<AppMonetizationData>,
        settingsResponse2: SettingsResponse
    ) {

        val id = checkNotNull(ads.get(index).androidAdUnitId)

        // Each ad step needs an attached activity and then continues at once.
        requireActivity()
        requireActivity()
        if (index == ads.size - 1) {
            navigateToNextScreen()
        } else {
            showAppOpenAd(index + 1, ads, settingsResponse2)

        }

    }

    /**
     * Runs on every resume, and only resumes an immediate update that is already in progress.
     * Returning to the app mid-update therefore re-enters the update flow, whose result comes back
     * through resultLauncher.
     */
    override fun onResume() {
        super.onResume()
        if(updateCheckEnabled) {
            val appUpdateManager = AppUpdateManagerFactory.create(requireContext())!!
            appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo: AppUpdateInfo ->

                if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    try {
                        appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            resultLauncher,
                            AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE)
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): SplashViewBinding {
        return SplashViewBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Client credentials are copied from CMS_SHARED_PREFERENCES into AppConstants before the
        // requests below, defaulting to "0" when a key is absent.
        AppConstants.clientId = requireContext().getSharedPreferences(
            "CMS_SHARED_PREFERENCES",
            Context.MODE_PRIVATE
        )
            .getString("client_id","0").toString()

        AppConstants.clientSecret = requireContext().getSharedPreferences(
            "CMS_SHARED_PREFERENCES",
            Context.MODE_PRIVATE
        )
            .getString("client_secret","0").toString()


        val masterToken: String = PreferenceStore.get(requireContext(), "masterToken")
        AppConstants.masterToken = masterToken


        if(SettingsManager.getInstance()==null)
            SettingsManager.setInstance(SettingsManager())

            SettingsManager.getInstance()!!.deleteSettings()

            // Chooses the first request from what is stored. A token of "0" or an empty token
            // counts as none, so a token is fetched. A token without stored settingsData leads to
            // fetchSettings, and with both present initApi is called with the token.
            if(masterToken=="0" || masterToken.isEmpty()) {
             viewModel.fetchToken()
        }else{
            if( PreferenceStore.get(requireContext(), "settingsData")=="0" ||
                PreferenceStore.get(requireContext(), "settingsData").isEmpty() ) {
                viewModel.fetchSettings(masterToken)
            }else{
                viewModel.initApi(masterToken)
            }
        }

        // The observers are attached after the request is sent. LiveData still hands an observer
        // its latest value when the observer becomes active, so a result posted earlier is not
        // missed.
        viewModel.tokenResult.observe(viewLifecycleOwner, Observer { result ->
            when(result) {
                is ApiResult.Success -> {
                    val data = result.value
                    if (data.access_token != null) {
                        if (data.access_token.isNotEmpty()) {
                            AppConstants.masterToken = data.access_token

                            // Saved through PreferenceStore under the masterToken key that the
                            // start of onViewCreated reads. fetchSettings then continues the chain
                            // with the new token.
                            PreferenceStore.put(
                                requireContext(),
                                data.access_token!!,
                                "masterToken"
                            )
                            viewModel.fetchSettings(AppConstants.masterToken)
                        } else {
                            ToastUtil.show(
                                this,
                                "Invalid client_id or client_secret"
                            )
                        }
                    } else {
                        ToastUtil.show(
                            this,
                            "Invalid client_id or client_secret"
                        )
                    }
                }
                is ApiResult.Failure -> {
                    // The text comes from the Failure.message extension above. A message naming an
                    // unresolved host, a failed connection or a timeout maps to the internet
                    // message. Everything else, INVALID_ARGUMENT included, maps to the credentials
                    // message.
                    var msg =""
                    if (result.message!!.contains("Unable to resolve host") ||
                        result.message.contains("failed to connect") ||
                        result.message.contains("Connection timed out")){
                        msg = "Please check your internet and try again"
                    }else if(result.message.contains("INVALID_ARGUMENT")){
                        msg = "Invalid client_id or client_secret"
                    }else{
                        msg = "Invalid client_id or client_secret"
                    }

                    ToastUtil.showLongToast(this,msg)
                }
            }
        })

        viewModel.initApiResult.observe(viewLifecycleOwner, InitResultObserver(this))


        viewModel.settingsResult.observe(viewLifecycleOwner, SettingsStateObserver(this))
    }


    /**
     * The update flow starts only when the loaded settings have force_app_to_update_latest_version
     * equal to 1. Missing settings give null through the safe calls, which is not 1, so the flow
     * goes on to loadAdsOrNavigate.
     */
    fun checkForUpdate() {
        if (updateCheckEnabled) {
            if(SettingsManager.getInstance()==null)
                SettingsManager.setInstance(SettingsManager())
            if ( SettingsManager.getInstance()!!.loadSettings(
                    requireContext()
                )?.general1?.force_app_to_update_latest_version ==1
            ) {

                try {
                    // Creates instance of the manager.
                    val appUpdateManager = AppUpdateManagerFactory.create(
                        requireContext()
                    )
                    val appUpdateInfoTask = appUpdateManager?.appUpdateInfo
                    AppLogger.log("CustomApp", "Checking for updates")
                    // An available update that allows the immediate type is started, and its
                    // result goes to resultLauncher. No update, an update where the immediate type
                    // is not allowed, or a failed task all go on to loadAdsOrNavigate.
                    appUpdateInfoTask?.addOnSuccessListener { appUpdateInfo: AppUpdateInfo ->
                        // Checks that the platform will allow the specified type of update.
                        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(
                                AppUpdateType.IMMEDIATE
                            )
                        ) {
                            // Request the update.

                            try {
                                appUpdateManager?.startUpdateFlowForResult(
                                    appUpdateInfo,
                                    resultLauncher,
                                    AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE)
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        } else {
                            loadAdsOrNavigate()
                        }
                    }
                    appUpdateInfoTask?.addOnFailureListener { e: Exception? ->
                        loadAdsOrNavigate()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                loadAdsOrNavigate()
            }
        }else{
            loadAdsOrNavigate()
        }
    }


}
