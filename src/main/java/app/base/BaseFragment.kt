/*
 * Sets up fragments hosted in HomeActivity. It builds the view binding, gets a fragment-scoped
 * SplashViewModel through SplashViewModelFactory, and only then hands off to the subclass's
 * setupUi. On creation it registers an always-enabled back handler that, based on the "fromBottom"
 * argument, either pushes this fragment through the host activity or shows its exit dialog.
 * Navigation helpers forward to HomeActivity only while the fragment is attached, and print any
 * failure instead of throwing. A built-in language table is matched against the default language
 * from loaded settings to store a language name and title in shared preferences.
 */
package app.base

import network.ApiClient
import network.SettingsManager

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import android.content.Context
import android.icu.util.ULocale
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.dravetec.android.network.models.CustomerLanguageModel
import app.dravetec.android.ui.activities.HomeActivity

import repository.AppRepository

import com.appmysite.baselibrary.titlebar.AMSTitleBar

import androidx.viewbinding.ViewBinding

import i6.SplashViewModel
import logging.AppLogger

abstract class BaseFragment<VM : ViewModel, B : ViewBinding, R : BaseRepository> : Fragment() {
    /**
     * Both lateinit fields are assigned in onCreateView, so reading them earlier, such as in
     * onCreate, throws UninitializedPropertyAccessException.
     */
    lateinit var binding: B
    lateinit var viewModel: VM
    val helper = ApiClient()

    companion object {
         // Builds a new array on every call. Each entry carries two display strings and a code.
         // Codes mix case and some have no region part (sw, zul, ja), which
         // saveDefaultLanguageName handles by comparing without case and splitting on the hyphen.
         // Entry order matters there: for a bare language the first entry wins unless a later one
         // matches its usual country.
         fun getLanguages(): Array<CustomerLanguageModel> {
            return arrayOf(
                CustomerLanguageModel("Arabic", "عربي", "ar-ar"),
                CustomerLanguageModel("Afrikaans", "Afrikaans", "af-af"),
                CustomerLanguageModel("Amharic", "አማርኛ", "am-am"),
                CustomerLanguageModel("Bulgarian", "Български", "bg-bg"),
                CustomerLanguageModel("Czech", "Čeština", "cs-CZ"),
                CustomerLanguageModel("Finnish", "Suomi", "fi-fi"),
                CustomerLanguageModel("Croatian", "Hrvatski", "hr-hr"),
                CustomerLanguageModel("Indonesian", "Bahasa Indonesia", "id-ID"),
                CustomerLanguageModel("Malay", "Bahasa Melayu", "ms-my"),
                CustomerLanguageModel("Swahili", "Kiswahili", "sw"),
                CustomerLanguageModel("Zulu", "isiZulu", "zul"),
                CustomerLanguageModel("Catalan", "Català", "ca-ca"),
                CustomerLanguageModel("Catalan (Balear)", "Català (Balear)", "bal"),
                CustomerLanguageModel("Chinese (China)", "简体中文", "zh-cn"),
                CustomerLanguageModel("Chinese (Hong Kong)", "香港中文版", "zh-hk"),
                CustomerLanguageModel("Chinese (Taiwan)", "繁體中文", "zh-TW"),
                CustomerLanguageModel("Dutch", "Nederlands", "nl-nl"),
                CustomerLanguageModel("Dutch (Belgium)", "Nederlands (België)", "nl-be"),
                CustomerLanguageModel("Danish", "Dansk", "da-dk"),
                CustomerLanguageModel("English (Australia)", "English (Australia)", "en-au"),
                CustomerLanguageModel("English (Canada)", "English (Canada)", "en-ca"),
                CustomerLanguageModel("English (New Zealand)", "English (New Zealand)", "en-nz"),
                CustomerLanguageModel("English (South Africa)", "English (South Africa)", "en-za"),
                CustomerLanguageModel("English (UK)", "English (UK)", "en-gb"),
                CustomerLanguageModel("English (United States)", "English (United States)", "en-us"),
                CustomerLanguageModel("French (Belgium)", "Français de Belgique", "fr-be"),
                CustomerLanguageModel("French (Canada)", "Français du Canada", "fr-ca"),
                CustomerLanguageModel("French (France)", "Français", "fr-fr"),
                CustomerLanguageModel("German", "Deutsch", "de-de"),
                CustomerLanguageModel("German (Switzerland)", "Deutsch (Schweiz)", "de-ch"),
                CustomerLanguageModel("Hebrew", "עִבְרִית", "he-IL"),
                CustomerLanguageModel("Norwegian (Bokmål)", "Norsk bokmål", "nb-NO"),
                CustomerLanguageModel("Norwegian (Nynorsk)", "Norsk nynorsk", "nn-NO"),
                CustomerLanguageModel("Hindi", "हिन्दी", "hi-in"),
                CustomerLanguageModel("Italian", "Italiano", "it-it"),
                CustomerLanguageModel("Japanese", "日本語", "ja"),
                CustomerLanguageModel("Korean", "한국어", "ko-kr"),
                CustomerLanguageModel("Polish", "Polskie", "pl-PL"),
                CustomerLanguageModel("Persian", "فارسی", "fa-ir"),
                CustomerLanguageModel("Persian (Afghanistan)", "فارسی (افغانستان)", "fa-af"),
                CustomerLanguageModel("Portuguese (Brazil)", "Português do Brasil", "pt-br"),
                CustomerLanguageModel("Portuguese (Portugal)", "Português", "pt-pt"),
                CustomerLanguageModel("Russian", "Русский", "ru-ru"),
                CustomerLanguageModel("Spanish (Argentina)", "Español de Argentina", "es-AR"),
                CustomerLanguageModel("Spanish (Chile)", "Español de Chile", "es-cl"),
                CustomerLanguageModel("Spanish (Colombia)", "Español de Colombia", "es-co"),
                CustomerLanguageModel("Spanish (Costa Rica)", "Español de Costa Rica", "es-cr"),
                CustomerLanguageModel("Spanish (Guatemala)", "Español de Guatemala", "es-gt"),
                CustomerLanguageModel("Spanish (Mexico)", "Español de México", "es-mx"),
                CustomerLanguageModel("Spanish (Peru)", "Español de Perú", "es-pe"),
                CustomerLanguageModel("Spanish (Puerto Rico)", "Español de Puerto Rico", "es-pr"),
                CustomerLanguageModel("Spanish (Spain)", "Español", "es-ES"),
                CustomerLanguageModel("Spanish (Uruguay)", "Español de Uruguay", "es-UY"),
                CustomerLanguageModel("Spanish (Venezuela)", "Español de Venezuela", "es-ve"),
                CustomerLanguageModel("Swedish", "Svenska", "sv-SE"),
                CustomerLanguageModel("Swiss German", "Schwyzerdütsch", "gsw"),
                CustomerLanguageModel("Thai", "ไทย", "th"),
                CustomerLanguageModel("Turkish", "Türkçe", "tr-TR"),
                CustomerLanguageModel("Vietnamese", "Tiếng Việt", "vi")
            )
        }
    }


    abstract fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): B
    /**
     * Its result goes to SplashViewModelFactory, which is only asked to build when this fragment's
     * ViewModelStore holds no instance yet.
     */
    abstract fun createRepository(): AppRepository
    abstract fun setupUi()

    /**
     * Runs right after binding is assigned but before viewModel exists, so overrides must not
     * touch viewModel.
     */
    open fun onBindingCreated() {}

    fun showFragmentWithLeftButton(leftButton: AMSTitleBar.LeftButton, fragment: Fragment) {
        // Acts only while the fragment is attached. A host that is not HomeActivity raises
        // ClassCastException, which is caught and printed like any other failure.
        try {
            if (isAdded) {
                val activity = requireActivity() as HomeActivity
                activity.onTitleBarLeftClick(leftButton, fragment)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Enabled from construction, so while registered it takes every back press and the default
     * back behaviour does not run. With a "fromBottom" argument, false pushes the fragment through
     * HomeActivity and true shows the exit dialog, both only while attached. Without that argument
     * it always calls pushFragment, and a detached fragment's requireActivity failure lands in the
     * catch.
     */
    class BaseFragmentBackCallback(private val bundle: Bundle?, private val fragment: BaseFragment<*, *, *>) :
        OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            try {
                if (bundle != null && bundle.containsKey("fromBottom")) {
                    val isFromBottomVisible = bundle.getBoolean("fromBottom")
                    AppLogger.log("CustomApp", "Inside acitvity back base")
                    if (fragment.isAdded) {
                        if (!isFromBottomVisible) {
                            AppLogger.log("CustomApp", "Inside acitvity back base 2")
                            val activity = fragment.requireActivity() as HomeActivity
                           activity.pushFragment(fragment)
                        } else {
                            val activity = fragment.requireActivity() as HomeActivity
                            activity.showExitDialog()
                        }
                    }
                } else {
                    val activity = fragment.requireActivity() as HomeActivity
                    activity.pushFragment(fragment)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering with this fragment as lifecycle owner makes the callback active only while
        // the fragment is started, and removes it when the fragment is destroyed.
        val bundle = arguments
        activity?.let { activity ->
            activity.onBackPressedDispatcher?.addCallback(
                this,
                BaseFragmentBackCallback(
                    bundle,
                    this
                )
            )
        }
    }

    /**
     * Final, so the order is fixed here: binding, then the hook, then the view model, then
     * setupUi.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = createBinding(inflater, container)
        onBindingCreated()
        //Repository & ViewModel
        val factory = SplashViewModelFactory(createRepository())
        val provider = ViewModelProvider(this, factory)
        // The provider always yields a SplashViewModel, so VM must be SplashViewModel or a
        // supertype of it. The cast is unchecked under erasure, so a mismatch only surfaces where
        // viewModel is used as VM.
        @Suppress("UNCHECKED_CAST")
        viewModel = provider[SplashViewModel::class.java] as VM
        //Ui
        setupUi()
        return binding.root
    }

    fun addFragment(fragment: Fragment?) {
        // A null fragment makes the !! throw, which the catch prints, so nothing is shown. Nothing
        // happens either when the fragment is not attached.
        try {
            if (isAdded) {
                AppLogger.log("CustomApp", "Inside add Fragment")
                (requireActivity() as HomeActivity).showFragment(fragment!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads default_language from the loaded settings, finds the matching language entry and
     * returns its name, and also saves the name and title. It returns an empty string when the
     * setting is absent, nothing matches, or a step throws before a match.
     */
    fun saveDefaultLanguageName(): String {
        var defLanguageName = ""
        val customerLanguages = getLanguages()
        try {
            if (SettingsManager.instance == null) {
                SettingsManager.instance = SettingsManager()
            }
            val settingsManager = SettingsManager.instance!!
            val settingsResponse = settingsManager.loadSettings(requireContext())
            val defaultLanguage = settingsResponse?.general1?.default_language
            var selectedLanguage = ""
            var selectedLanguageTitle = ""
            if (defaultLanguage != null) {
                // Underscores are dropped, not turned into hyphens, to match codes with their
                // hyphens removed: en_US becomes enUS and matches en-us as enus, ignoring case.
                selectedLanguage = defaultLanguage.replace("_", "")
            }
            // Likely-subtags expansion gives the region usually paired with the language, ES for
            // es. It only matters in the bare-language branch below.
            val usualCountry = ULocale.addLikelySubtags(ULocale(selectedLanguage)).country
            for (item in customerLanguages) {
                val code = item.code.split("-")[0]
                val codeLanguage = item.code.replace("-", "")

                // Longer values, whether region-qualified or three-letter like zul, need an exact
                // match of the hyphen-free code. If several entries matched, the last one would
                // win.
                if (selectedLanguage.length > 2) {
                    if (codeLanguage.equals(selectedLanguage, ignoreCase = true)) {
                        selectedLanguageTitle = item.title
                        defLanguageName = item.name
                    }
                } else {
                    // a bare language: its first variant, or the one of its usual country (es: Spain, zh: China)
                    if (code.equals(selectedLanguage, ignoreCase = true) && (defLanguageName.isEmpty() || codeLanguage.equals(selectedLanguage + usualCountry, ignoreCase = true))) {
                        // Trace for es: es-AR matches first while the name is still empty, es-ES
                        // later replaces it because esES equals es plus ES, and es-UY is then
                        // skipped. An empty setting matches nothing, since no code's first part is
                        // empty.
                        selectedLanguageTitle = item.title
                        defLanguageName = item.name
                    }
                }
            }

            // Writes only on a match, so a previously stored language survives a failed lookup.
            // Both keys go to the same CMS_SHARED_PREFERENCES file, and apply writes
            // asynchronously.
            if (defLanguageName.isNotEmpty()) {
                var sharedPreferences = this.requireContext().getSharedPreferences(
                    "CMS_SHARED_PREFERENCES",
                    Context.MODE_PRIVATE
                )
                sharedPreferences.edit()
                    .putString("defLanguageName", defLanguageName)
                    .apply()

                sharedPreferences = this.requireContext().getSharedPreferences(
                    "CMS_SHARED_PREFERENCES",
                    Context.MODE_PRIVATE
                )
                sharedPreferences.edit()
                    .putString("defLanguageTitle", selectedLanguageTitle)
                    .apply()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return defLanguageName
    }


}
