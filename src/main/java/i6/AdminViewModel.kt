/*
 * Holds an admin screen's state: a paged, search-filtered list of apps built from the injected
 * UserApi, and a logout call whose raw Retrofit response is published through LiveData. The paging
 * sources read searchText and listener when they are created, so both must be set before myApps is
 * collected.
 */
package i6

import network.AppConstants
import network.UserApi
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.dravetec.android.network.response.LogOutResponse
import adapters.AllAppsPagingSource
import listeners.AdminListener
import kotlinx.coroutines.launch
import retrofit2.Response

class AdminViewModel(private val api: UserApi) : ViewModel() {

    private val _listlisten = MutableLiveData<String>()
    val listlisten: LiveData<String> get() = _listlisten

    var listener: AdminListener? = null

    var searchText:String = ""

    // Pager Config
    val myApps = Pager(PagingConfig(pageSize = 20)) {
        // Pager runs this factory for each new paging source, so a changed searchText only applies
        // once the current source is invalidated; listener must be non-null by then or the factory
        // throws.
        AllAppsPagingSource(api, searchText, listener!!)
    }.flow.cachedIn(viewModelScope)

    //======================================= Logout Event ==========================
    private val _logoutResult = MutableLiveData<Response<LogOutResponse>>()
    val logoutResult: LiveData<Response<LogOutResponse>> = _logoutResult

    fun logout( ) {
        viewModelScope.launch {
            val headers = hashMapOf(
                "Authorization" to "Bearer ${AppConstants.adminToken}",
                "key" to "YOUR_API_KEY",
                "Content-Type" to "application/json",
                "X-App-Device-Type" to "android"
            )


            try {
                // This runs on the main dispatcher of viewModelScope; on any exception the stack
                // trace is printed and logoutResult keeps its previous value.
                _logoutResult.value = api.logOut( headers)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
     //======================================= End Logout Event ==============================

}
