/*
 * Chooses the first screen after launch from the settings JSON cached under "settingsData". When
 * multisite support is on and no store has been chosen, the device's country selects among the
 * connected stores. A single match calls enableMultiSite, which saves that store's credentials,
 * drops the master token, marks multiSite as "1" and returns to SplashFragment; otherwise the
 * onboarding WelcomeFragment opens. Every other path goes through checkConsentForm, which shows
 * ConsentFragment when a consent form is enabled and not yet answered, and otherwise schedules
 * navigateToHome. A back press on this screen finishes every activity in the task's affinity.
 */
package app.dravetec.webview

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import app.dravetec.android.R
import app.dravetec.android.network.response.settingsResponse.SettingsResponse
import app.base.BaseFragment
import app.dravetec.android.network.response.settingsResponse.MultisiteConnectedStores
import com.bumptech.glide.manager.f_2
import com.google.gson.Gson
import databinding.LaunchScreenBinding
import i6.SplashViewModel
import icons.IconPaths
import network.ApiClient
import prefs.PreferenceStore
import repository.AppRepository
import tasks.DelayedRunnable

class LaunchScreenFragment : BaseFragment<SplashViewModel, LaunchScreenBinding, AppRepository>() {


	companion object {
		val startMode = 0
	}


	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// The callback is tied to this fragment's lifecycle, so it only overrides back while this
		// screen is alive.
		activity?.onBackPressedDispatcher?.addCallback(this, object :
			OnBackPressedCallback(true) {
			override fun handleOnBackPressed() {
				try {
					requireActivity().finishAffinity()
				} catch (e: Exception) {
					e.printStackTrace()
				}
			}
		})

	}


	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		try {
			// If the cached JSON is missing or cannot be parsed, the exception is caught at the
			// bottom of this method and no navigation happens.
			val appSettings = PreferenceStore.get(requireContext(), "settingsData")
			val settingsResponse: SettingsResponse = Gson().fromJson(appSettings, SettingsResponse::class.java)
			f_2.t(settingsResponse)
			val consentData = PreferenceStore.get(requireContext(), "consentData")
			if (settingsResponse.billing != null
				&& settingsResponse.billing?.subscription_add_ons?.multisite_support_feature?.status != null) {

				if (settingsResponse.billing!!.subscription_add_ons!!.multisite_support_feature!!.status == 1) {
					// "0" means no store has been chosen yet; after enableMultiSite writes "1",
					// launches skip straight to the consent check.
					if (PreferenceStore.get(requireContext(), "multiSite") == "0") {
						// Get saved Multi-Site store data
						val connectedStores =
							settingsResponse.billing!!.subscription_add_ons!!.multisite_support_feature!!.data?.multisite_connected_stores
						if (connectedStores != null && connectedStores.isNotEmpty()) {
							val multiSiteArray = connectedStores.toMutableList()
							// Get device country iso (the system's: the app's resources hold the language applied at start, which has none)
							val countryISO = Resources.getSystem().configuration.locale.country

							var clientID: String? = null
							var clientCount = 0
							// Each store whose country matches adds one to the count. Example:
							// stores in US, DE and US with a device country of US give a count of
							// 2 and open onboarding, while DE gives a count of 1 and DE's
							// client_id. A single store is taken whatever its country.
							if (multiSiteArray.size > 1) {
								for (i in multiSiteArray.indices) {
									if (countryISO.equals(multiSiteArray[i]!!.country_iso, ignoreCase = true)) {
										clientCount += 1
										clientID = multiSiteArray[i]!!.client_id
									}
								}
							} else if (multiSiteArray.size == 1) {
								clientID = multiSiteArray[0]!!.client_id
								clientCount = 1
							}

							if (clientCount == 1 && clientID != null) {
								// The store is looked up again by client_id; if two stores share
								// that id, the first one in the list is used.
								enableMultiSite(multiSiteArray.first { it!!.client_id == clientID }!!)
							} else {
								openOnboarding()
							}
						} else {
							checkConsentForm(settingsResponse, consentData)
						}
					} else {
						checkConsentForm(settingsResponse, consentData)
					}

				} else {
					checkConsentForm(settingsResponse, consentData)
				}
			} else {
				checkConsentForm(settingsResponse, consentData)
			}

		} catch (exception: Exception) {
			exception.printStackTrace()
		}
	}

	fun openOnboarding() {
		try {
			if (isAdded) {
				val transaction = requireActivity().supportFragmentManager.beginTransaction()
				transaction.replace(R.id.container, WelcomeFragment().apply {
					arguments = Bundle().apply{
						putBoolean("fromStart", true)
					}
				})
				// Added to the back stack, unlike the consent screen.
				transaction.addToBackStack(null)
				transaction.commit()
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	/**
	 * A consentDataStr of "0" means no consent answer is stored, and that is the only case that
	 * shows the form.
	 */
	fun checkConsentForm(settingsData: SettingsResponse, consentDataStr: String?) {
		try {
			if (settingsData.billing?.subscription_add_ons?.consent_form_feature?.status == 1) {
				val consentFormData = settingsData.billing!!.subscription_add_ons!!.consent_form_feature!!.data
				if (consentFormData != null
					&& consentFormData.form_bool == 1
					&& consentDataStr == "0"
				) {
					if (isAdded) {
						val transaction = requireActivity().supportFragmentManager.beginTransaction()
						transaction.replace(R.id.container, ConsentFragment())
						// Replaces this screen without a back stack entry.
						transaction.commit()
					}
				} else {
					navigateToHome()
				}
			} else {
				navigateToHome()
			}

		} catch (exception: Exception) {
			exception.printStackTrace()
		}
	}

	private fun navigateToHome() {
		if (activity != null && isAdded) {
			// The no-argument Handler posts on the current thread's looper, so the runnable runs
			// about one second later on that thread.
			Handler().postDelayed(DelayedRunnable(this, 2), 1000L)
		}
	}

	fun enableMultiSite(store: MultisiteConnectedStores) {
		// the store of the device's country: its credentials, and a new master token for them
		IconPaths.saveClientCredentials(requireContext(), store.client_id, store.secret)
		PreferenceStore.remove(requireContext(), "masterToken")
		// Writes the value that onViewCreated compares against "0".
		val editor: SharedPreferences.Editor = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit()
		editor.putString("multiSite", "1")
		editor.apply()

		try {
			if (isAdded) {
				val transaction = requireActivity().supportFragmentManager.beginTransaction()
				// Hands control back to SplashFragment only after the credentials and the
				// multiSite flag are stored.
				transaction.replace(R.id.container, SplashFragment())
				transaction.addToBackStack(null)
				transaction.commit()
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	override fun setupUi() {

	}

	override fun createBinding(
		inflater: LayoutInflater,
		container: ViewGroup?
	): LaunchScreenBinding {
		return LaunchScreenBinding.inflate(
			inflater, container, false
		)
	}

	override fun createRepository(): AppRepository {
		return AppRepository(ApiClient.createService())
	}
}
