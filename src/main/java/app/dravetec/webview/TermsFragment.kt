package app.dravetec.webview

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import com.appmysite.baselibrary.webview.AMSSimpleWebView
import app.base.BaseFragment
import network.ApiClient
import repository.AppRepository
import databinding.FragmentWebViewBinding
import i6.SplashViewModel

class TermsFragment : BaseFragment<SplashViewModel, FragmentWebViewBinding, AppRepository>() {

    lateinit var webView:AMSSimpleWebView

    override fun setupUi() {
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentWebViewBinding {
        return FragmentWebViewBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {

            webView = binding.simpleWebview
            webView.setTitleHeading("Terms & Conditions")
            try {
                // A missing arguments bundle throws here, and the inner catch prints it, so
                // nothing is loaded.
                val extras = arguments!!
                var urlStr = extras.getString("url")
                if (!URLUtil.isNetworkUrl(urlStr)) {
                    urlStr = "http://$urlStr"
                }
                val connectivityManager =
                    requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork = connectivityManager.activeNetwork
                val networkCapabilities = if (activeNetwork != null) {
                    connectivityManager.getNetworkCapabilities(activeNetwork)
                } else {
                    null
                }
                // Only Wi-Fi and cellular count as connected. A network with just another
                // transport, such as ethernet, shows the timeout image.
                val isConnected: Boolean = (activeNetwork != null && networkCapabilities != null
                        && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)))
                if (isConnected) {
                    if (!urlStr.isNullOrEmpty()) {
                        webView.loadWebUrl(urlStr)
                    }
                } else {
                    binding.imgTimeout.visibility = View.VISIBLE
                }

            }catch (e:Exception){
                e.printStackTrace()
            }


        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun createRepository(): AppRepository {
        val api = ApiClient.createService()
        return AppRepository(api)
    }
}
