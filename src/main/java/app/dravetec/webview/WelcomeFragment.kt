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
import network.ContentApi
import network.SettingsManager
import repository.AppRepository
import listeners.ItemClickListener
import prefs.PreferenceStore
import i6.SplashViewModel
import merge.MergeAppListener
import model.MergeAppSite

import java.util.Locale

class WelcomeFragment : BaseFragment<SplashViewModel, FragmentMultiSiteBinding, AppRepository>() , MergeAppListener, ItemClickListener {

    lateinit var amsMergeApp: AMSMergeAppView

    override fun setupUi() {}

    override fun onBackClick() {}

    override fun onSearchTextChanged(query: String?) {}

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButton) {
        showFragmentWithLeftButton(leftButton,this)
    }

    override fun saveSiteSettings( amsSite: MergeAppSite) {
        try {

            // Store the chosen site's credentials and drop the master token
            PreferenceStore.put(requireContext(), amsSite.clientId!!, "client_id")
            PreferenceStore.put(requireContext(), amsSite.clientSecret!!, "client_secret")
            PreferenceStore.put(requireContext(), "1", "multiSite")
            var appName = amsSite.siteUrl
            if (appName.isNullOrEmpty()) {
                appName = amsSite.appName
            }
            PreferenceStore.put(
                requireContext(),
                if (amsSite.siteUrl.isNullOrEmpty()) amsSite.appName ?: "" else appName.toString(),
                "MergeAppName"
            )
            PreferenceStore.remove(requireContext(), "masterToken")

            AppConstants.clientId = amsSite.clientId!!
            AppConstants.clientSecret = amsSite.clientSecret!!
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

        amsMergeApp = (binding as FragmentMultiSiteBinding).amsMergeApp
        (binding as FragmentMultiSiteBinding).titleBar.setTitleBarHeading("Site")
        (binding as FragmentMultiSiteBinding).titleBar.setTitleBarListener(this)

        try {
            if (arguments?.containsKey("fromBottom")!!) {
                val fromBottom = requireArguments().getBoolean("fromBottom")
                if (fromBottom) {
                    val isSideMenuAvailable = (requireActivity() as HomeActivity).hasSideMenu()
                    if (isSideMenuAvailable) {
                        (binding as FragmentMultiSiteBinding).titleBar.setLeftButton(AMSTitleBar.LeftButton.MENU)
                    } else {
                        (binding as FragmentMultiSiteBinding).titleBar.setLeftButton(AMSTitleBar.LeftButton.NONE)
                    }
                } else {
                    (binding as FragmentMultiSiteBinding).titleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
                }
            }
        } catch (ignored: Exception) {
        }

        try {
            if (arguments?.containsKey("fromStart")!!) {
                val fromStart = requireArguments().getBoolean("fromStart")

                if (fromStart) {
                    (binding as FragmentMultiSiteBinding).heading.visibility = View.VISIBLE
                    (binding as FragmentMultiSiteBinding).titleBar.visibility = View.GONE
                } else {
                    (binding as FragmentMultiSiteBinding).heading.visibility = View.GONE
                    (binding as FragmentMultiSiteBinding).titleBar.visibility = View.VISIBLE
                }
            }
        } catch (ignored: Exception) {
        }

        amsMergeApp.setMergeAppListener(this)
        val currentActivity = activity
        if (currentActivity is MainActivity) {
            val mainActivity = currentActivity
            mainActivity.imagesGroup.visibility = View.GONE
        }
        if (SettingsManager.instance == null) {
            SettingsManager.instance = SettingsManager()
        }
        val settingsManager = SettingsManager.instance!!
        val response: SettingsResponse? = settingsManager.loadSettings(requireContext())

        val merge_app_sites = response?.billing?.subscription_add_ons?.multisite_support_feature?.data?.multisite_connected_stores

        if (merge_app_sites.isNullOrEmpty()) {
            return
        }
        val sites: MutableList<MergeAppSite> = ArrayList()

        for (i in merge_app_sites.indices) {
            val mergeAppSite = MergeAppSite()
            mergeAppSite.clientId = merge_app_sites[i].client_id
            mergeAppSite.clientSecret = merge_app_sites[i].secret
            mergeAppSite.countryName = merge_app_sites[i].country_name
            mergeAppSite.appName = merge_app_sites[i].app_name
            mergeAppSite.showAppIcon = merge_app_sites[i].show_app_icon
            mergeAppSite.showAppName = merge_app_sites[i].show_app_name
            mergeAppSite.showCountryFlag = merge_app_sites[i].show_country_flag
            mergeAppSite.showCountryName = merge_app_sites[i].show_country_name
            mergeAppSite.showSiteUrl = merge_app_sites[i].show_site_url

            if (merge_app_sites[i].site_url.isNotEmpty() && merge_app_sites[i].site_url.startsWith("http")) {
                mergeAppSite.siteUrl = merge_app_sites[i].site_url.replace("https://", "").replace("http://", "")
            }

            // Icon is the country flag or, failing that, the site's app icon
            if (merge_app_sites[i].show_country_flag == 1) {
                mergeAppSite.iconUrl = response?.aws_directory?.CountriesFlagUrl?.flag_url + merge_app_sites[i].country_iso.lowercase(Locale.getDefault()) + ".png"
            } else if (merge_app_sites[i].show_app_icon == 1) {
                mergeAppSite.iconUrl = (response?.aws_url + "/" + merge_app_sites[i].user_id + "/" + merge_app_sites[i].app_id + "/" + response?.aws_directory?.AppIcon?.display + merge_app_sites[i].app_icon_image.lowercase(Locale.getDefault()))
            }
            sites.add(mergeAppSite)
        }
        amsMergeApp.q(sites.toList())
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMultiSiteBinding {
        return FragmentMultiSiteBinding.inflate(inflater, container, false)
    }

    override fun createRepository(): AppRepository {
        val apiService = ApiClient.createService()
        return AppRepository((apiService as ContentApi))
    }
}
