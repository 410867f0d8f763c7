/*
 * Shows the stores connected through the multisite add-on and switches the app to the one the user
 * picks. onViewCreated sets up the title bar from the fromBottom and fromStart arguments. It then
 * reads the cached SettingsResponse through the SettingsManager singleton and turns each connected
 * store into a MergeAppSite with a display URL and an icon URL. A choice comes back through
 * saveSiteSettings, which stores that site's credentials and name in PreferenceStore, mirrors them
 * in AppConstants and starts MainActivity. BaseFragment gets its binding and repository from
 * createBinding and createRepository.
 */
package app.dravetec.webview

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import app.base.BaseFragment
import app.dravetec.android.MainActivity
import app.dravetec.android.databinding.FragmentMultiSiteBinding
import app.dravetec.android.network.response.settingsResponse.SettingsResponse
import app.dravetec.android.ui.activities.HomeActivity

import com.appmysite.baselibrary.mergeapp.AMSMergeAppView
import com.appmysite.baselibrary.titlebar.AMSTitleBar

import network.AppConstants
import network.ApiClient
import network.SettingsManager
import repository.AppRepository
import listeners.ItemClickListener
import prefs.PreferenceStore
import i6.SplashViewModel
import merge.MergeAppListener
import model.MergeAppSite

import java.util.Locale

class WelcomeFragment : BaseFragment<SplashViewModel, FragmentMultiSiteBinding, AppRepository>() , MergeAppListener, ItemClickListener {

    /**
     * Taken from the binding in onViewCreated, where this fragment is registered as its
     * MergeAppListener.
     */
    lateinit var amsMergeApp: AMSMergeAppView

    override fun setupUi() {}

    override fun onBackClick() {}

    override fun onSearchTextChanged(query: String?) {}

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButton) {
        // Left title-bar clicks are passed to showFragmentWithLeftButton together with this
        // fragment.
        showFragmentWithLeftButton(leftButton,this)
    }

    /**
     * A null clientId or clientSecret makes !! throw, and the exception is only printed, so
     * MainActivity is not started. A null secret leaves the new client_id already stored.
     */
    override fun saveSiteSettings( site: MergeAppSite) {
        try {

            // Store the chosen site's credentials and drop the master token
            PreferenceStore.put(requireContext(), site.clientId!!, "client_id")
            PreferenceStore.put(requireContext(), site.clientSecret!!, "client_secret")
            PreferenceStore.put(requireContext(), "1", "multiSite")
            var appName = site.siteUrl
            if (appName.isNullOrEmpty()) {
                appName = site.appName
            }
            // Stores siteUrl when it is non-empty, otherwise appName, or an empty string if both
            // are missing; for example, siteUrl null and appName "Shop" stores "Shop".
            PreferenceStore.put(
                requireContext(),
                if (site.siteUrl.isNullOrEmpty()) site.appName ?: "" else appName.toString(),
                "MergeAppName"
            )
            PreferenceStore.remove(requireContext(), "masterToken")

            // AppConstants is updated too, so code reading the in-memory credentials sees the new
            // site without reading preferences again.
            AppConstants.clientId = site.clientId!!
            AppConstants.clientSecret = site.clientSecret!!
            startActivity(Intent(requireContext(), MainActivity::class.java))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onRightButtonClick(rightButton: AMSTitleBar.RightButton) {
    }

    override fun onMenuClick() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        amsMergeApp = binding.amsMergeApp
        binding.titleBar.setTitleBarHeading("Site")
        binding.titleBar.setTitleBarListener(this)

        try {
            // With no arguments the !! throws and the empty catch leaves the left button
            // unchanged. fromBottom true shows MENU or NONE depending on the side menu; false
            // shows BACK.
            if (arguments?.containsKey("fromBottom")!!) {
                val fromBottom = requireArguments().getBoolean("fromBottom")
                if (fromBottom) {
                    // The cast throws outside HomeActivity, and the catch below swallows it, so
                    // the button stays unchanged.
                    val isSideMenuAvailable = (requireActivity() as HomeActivity).hasSideMenu()
                    if (isSideMenuAvailable) {
                        binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.MENU)
                    } else {
                        binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.NONE)
                    }
                } else {
                    binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
                }
            }
        } catch (ignored: Exception) {
        }

        try {
            // fromStart true shows the heading in place of the title bar, and false does the
            // reverse; without the key, both keep their current visibility.
            if (arguments?.containsKey("fromStart")!!) {
                val fromStart = requireArguments().getBoolean("fromStart")

                if (fromStart) {
                    binding.heading.visibility = View.VISIBLE
                    binding.titleBar.visibility = View.GONE
                } else {
                    binding.heading.visibility = View.GONE
                    binding.titleBar.visibility = View.VISIBLE
                }
            }
        } catch (ignored: Exception) {
        }

        amsMergeApp.setMergeAppListener(this)
        val currentActivity = activity
        // When hosted in MainActivity, its imagesGroup is hidden.
        if (currentActivity is MainActivity) {
            currentActivity.imagesGroup.visibility = View.GONE
        }
        // Creates the shared SettingsManager on first use, so later callers get the same instance.
        if (SettingsManager.instance == null) {
            SettingsManager.instance = SettingsManager()
        }
        val settingsManager = SettingsManager.instance!!
        val response: SettingsResponse? = settingsManager.loadSettings(requireContext())

        // Every step of this path is null-safe, so a null response or any missing level leaves
        // connectedStores null.
        val connectedStores = response?.billing?.subscription_add_ons?.multisite_support_feature?.data?.multisite_connected_stores

        // With no stores, the method returns before any sites are built or passed to amsMergeApp.
        if (connectedStores.isNullOrEmpty()) {
            return
        }
        val sites: MutableList<MergeAppSite> = ArrayList()

        for (i in connectedStores.indices) {
            val mergeAppSite = MergeAppSite()
            mergeAppSite.clientId = connectedStores[i].client_id
            mergeAppSite.clientSecret = connectedStores[i].secret
            mergeAppSite.countryName = connectedStores[i].country_name
            mergeAppSite.appName = connectedStores[i].app_name
            mergeAppSite.showAppIcon = connectedStores[i].show_app_icon
            mergeAppSite.showAppName = connectedStores[i].show_app_name
            mergeAppSite.showCountryFlag = connectedStores[i].show_country_flag
            mergeAppSite.showCountryName = connectedStores[i].show_country_name
            mergeAppSite.showSiteUrl = connectedStores[i].show_site_url

            // Only values starting with "http" are kept, with the scheme stripped so only the host
            // part remains. Other values leave siteUrl unset, and saveSiteSettings then falls back
            // to appName.
            if (connectedStores[i].site_url.isNotEmpty() && connectedStores[i].site_url.startsWith("http")) {
                mergeAppSite.siteUrl = connectedStores[i].site_url.replace("https://", "").replace("http://", "")
            }

            // Icon is the country flag or, failing that, the site's app icon
            if (connectedStores[i].show_country_flag == 1) {
                // The country flag takes precedence when both flags are 1. The URL is flag_url
                // plus the lowercased ISO code plus ".png", so country_iso "DE" gives flag_url +
                // "de.png". With neither flag set, iconUrl stays unset.
                mergeAppSite.iconUrl = response?.aws_directory?.CountriesFlagUrl?.flag_url + connectedStores[i].country_iso.lowercase(Locale.getDefault()) + ".png"
            } else if (connectedStores[i].show_app_icon == 1) {
                // Built as aws_url/user_id/app_id/, then the AppIcon display path, then the
                // lowercased icon file name.
                mergeAppSite.iconUrl = (response?.aws_url + "/" + connectedStores[i].user_id + "/" + connectedStores[i].app_id + "/" + response?.aws_directory?.AppIcon?.display + connectedStores[i].app_icon_image.lowercase(Locale.getDefault()))
            }
            sites.add(mergeAppSite)
        }
        amsMergeApp.q(sites.toList())
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMultiSiteBinding {
        // The binding is inflated without attaching it to container.
        return FragmentMultiSiteBinding.inflate(inflater, container, false)
    }

    override fun createRepository(): AppRepository {
        // Supplies the AppRepository that BaseFragment is typed on, backed by ApiClient's service.
        val apiService = ApiClient.createService()
        return AppRepository(apiService)
    }
}
