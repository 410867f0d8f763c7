/*
 * Builds AdminViewModel from a UserApi. isAssignableFrom also accepts requests for any supertype,
 * such as ViewModel itself, and any other class throws IllegalArgumentException.
 */
package app.base

import network.UserApi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import i6.AdminViewModel

class HomeViewModelFactory(
    val repository: UserApi
): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(AdminViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return AdminViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
