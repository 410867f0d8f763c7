/*
 * Shows the admin's list of apps, lets the admin open one of them, and handles admin logout. On
 * view creation it restores the admin token, builds a Retrofit UserApi client and gets an
 * AdminViewModel through HomeViewModelFactory. It then registers itself as the listener of both
 * the AMSMyAppsView and the view model. The paged app list flows from viewModel.myApps into the
 * view's list or grid adapter through the collector classes. Callbacks from the view either change
 * the view model's search text, switch to MainActivity with a chosen app's credentials, or end the
 * session; logout and onClose share the CMS_SHARED_PREFERENCES store.
 */
package app.dravetec.webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import app.apps.AppItem
import app.apps.AppsViewListener
import app.base.HomeViewModelFactory
import app.dravetec.android.MainActivity
import app.dravetec.android.R

import com.appmysite.baselibrary.myapp.AMSMyAppsView
import com.google.gson.Gson

import network.UserApi
import network.AppConstants
import icons.IconPaths
import listeners.AdminListener
import i6.AdminViewModel
import logging.AppLogger

import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class MyAppsFragment : Fragment(), AppsViewListener, AdminListener {

    /**
     * Assigned in onViewCreated before setupListView runs; the collectors read its adapters, so
     * collecting must not start before it is set.
     */
    lateinit var amsApp: AMSMyAppsView

    /**
     * Assigned in onViewCreated; the search, logout and paging callbacks all go through it.
     */
    lateinit var viewModel: AdminViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_my_apps, container, false)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Empty and "0" both count as no token; admin_token is read with "0" as default, so a
        // missing key leaves the token at "0".
        if (AppConstants.adminToken == "" || AppConstants.adminToken == "0") {
            AppConstants.adminToken = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getString("admin_token", "0").toString()
        }
        amsApp = view.findViewById(R.id.ams_my_app)
        amsApp.setListener(this)

        // Admin API client with HTTP logging (none in live, as the content API's)
        val retrofitBuilder = Retrofit.Builder()
        retrofitBuilder.baseUrl(AppConstants.adminBaseUrl)
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(Gson()))
        val httpClientBuilder = OkHttpClient.Builder()
        val loggingInterceptor = HttpLoggingInterceptor()
        // Request and response bodies are logged in every environment except "live", which logs
        // nothing.
        loggingInterceptor.level = if (AppConstants.environment == "live") HttpLoggingInterceptor.Level.NONE else HttpLoggingInterceptor.Level.BODY
        httpClientBuilder.addInterceptor(loggingInterceptor)
        retrofitBuilder.client(httpClientBuilder.build())
        val userApi = retrofitBuilder.build().create(UserApi::class.java)

        // The factory receives the UserApi built above, so this view model's calls go to the admin
        // base URL.
        viewModel = ViewModelProvider(this, HomeViewModelFactory(userApi)).get(AdminViewModel::class.java)

        viewModel.listener  = this

        setupListView()

        // Only a successful logout response ends the session here; an unsuccessful one is ignored.
        viewModel.logoutResult.observe(viewLifecycleOwner) {
            if (it.isSuccessful) logout()
        }
    }

    /**
     * Clears the admin token in memory and in preferences and resets the saved client credentials
     * to "0", which onClose reads as unset. It then starts MainActivity in a fresh task and
     * finishes the current activity.
     */
    fun logout() {
        AppLogger.log("Custom", "Inside logout success")
        AppConstants.adminToken = ""
        val sharedPreferences: SharedPreferences = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
        sharedPreferences.edit().remove("admin_token").apply()
        context?.let { IconPaths.saveClientCredentials(it, "0", "0") }
        val intent = Intent(
            requireContext(),
            MainActivity::class.java
        )
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        requireActivity().finish()
    }

    override fun setupListView() {
        // collect suspends for as long as lifecycleScope lives, so each call starts another
        // collector feeding the list adapter.
        lifecycleScope.launch {
            viewModel.myApps.collect(ListAppsCollector(this@MyAppsFragment))
        }
    }

    /**
     * Only stores the query in the view model and hides the keyboard; with no view or activity the
     * keyboard step is skipped.
     */
    override fun onSearchQuery(text: String) {
        viewModel.searchText = text
        val view = view
        if (view != null) {
            val activity = activity
            if (activity != null) {
                val imm =  activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken,  0)
            }
        }
    }

    override fun onClose() {
        // Missing keys read as "0", so the AppConstants credentials are written only when neither
        // a client id nor a secret is stored.
        if (requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getString("client_id", "0")
                .toString() == "0"
            && requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getString("client_secret", "0")
                .toString() == "0") {
            IconPaths.saveClientCredentials(
                requireContext(),
                AppConstants.clientId,
                AppConstants.clientSecret
            )
        }
        val intent = Intent(
            context,
            MainActivity::class.java
        )
        // Unlike logout, no task flags are set, so MainActivity starts on top of the current
        // stack.
        startActivity(intent)
    }

    override fun onRefresh() {
        view?.let {
            activity?.apply {
                val imm =  getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(it.windowToken,  0)
            }
        }
        // Clears the search text after hiding the keyboard.
        viewModel.searchText = ""
    }

    override fun handleError() {
        // Any error reported through AdminListener logs the admin out locally.
        logout()
    }

    override fun onLogoutClick() {
        // Ends the session on the device only, without calling the view model.
        logout()
    }

    override fun onLogoutConfirmed() {
        // The local cleanup for this path runs in the logoutResult observer set up in
        // onViewCreated.
        viewModel.logout()
    }

    /**
     * packageName is used as the client id and shortDescription as the client secret; a null in
     * either makes !! throw before anything is saved.
     */
    override fun onAppSelected(appItem: AppItem) {
        IconPaths.saveClientCredentials(
            requireContext(),
            appItem.packageName!!,
            appItem.shortDescription!!
        )
        val intent = Intent(
            context,
            MainActivity::class.java
        )
        // The same pair is passed as extras, together with the current environment.
        intent.putExtra("AmsClientID", appItem.packageName)
        intent.putExtra("AmsClientSecret", appItem.shortDescription)
        intent.putExtra("AMSEnvironment", AppConstants.environment)
        requireActivity().startActivity(intent)
    }

    override fun onRetry() {
        val fragmentContext = requireContext()
        val customTabsIntent = CustomTabsIntent.Builder().build()
        // Opens a fixed dashboard page in a Custom Tab; nothing in the fragment itself is retried.
        customTabsIntent.launchUrl(fragmentContext, Uri.parse("https://dashboard.example/"))
    }

    override fun onScrolled() {}

    /**
     * Same as setupListView but feeds the grid adapter; if both have been called, both collectors
     * stay active.
     */
    override fun setupGridView() {
        lifecycleScope.launch {
            viewModel.myApps.collect(GridAppsCollector(this@MyAppsFragment))
        }
    }
}
