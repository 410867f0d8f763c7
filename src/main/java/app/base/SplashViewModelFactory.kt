/*
 * Builds the SplashViewModel that BaseFragment requests. The factory accepts any BaseRepository
 * but casts it to AppRepository in create, so any other subclass throws ClassCastException there,
 * and other view model classes throw IllegalArgumentException.
 */
package app.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import repository.AppRepository

import i6.SplashViewModel

class SplashViewModelFactory(
    val repository: BaseRepository
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(SplashViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return SplashViewModel(repository as AppRepository) as T
        }
        throw IllegalArgumentException("------ViewModel Class not found!")
    }

}
