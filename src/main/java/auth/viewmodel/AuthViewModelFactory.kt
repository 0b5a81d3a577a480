/*
 * Factory that returns a LoginViewModel built with the given AuthTokenManager.
 */
package auth.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.drasalor.auth.authentication.AuthTokenManager
import com.drasalor.auth.authentication.LoginViewModel

class AuthViewModelFactory(
    private val authTokenManager: AuthTokenManager
) : ViewModelProvider.Factory {
    
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored, so every request yields a LoginViewModel cast to T.
        @Suppress("UNCHECKED_CAST")
        return LoginViewModel(authTokenManager) as T
    }
}
