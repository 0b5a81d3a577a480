/*
 * Drives the login screen through one state flow that starts at LOADING. On creation it asks the
 * token manager to validate the session. showLoginCustomTab collects the manager's login flow: it
 * sets CHROME_TAB_SHOWN when collection starts, then maps each LoginSuccess result to succeeded,
 * aborted or failed. The other public methods hand their calls straight to the token manager.
 */
package com.drasalor.auth.authentication

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.drasalor.auth.authentication.IdentityManager.LoginSuccess
import com.zenvafen.core.model.data.AnalyticsEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import net.pellatix.pipoidcsdk.model.LoginResult

internal class LoginViewModel(
    val authTokenManager: AuthTokenManager,
) : ViewModel() {

    companion object {
        enum class LoginState {
            LOADING, LOGIN_SUCCEED, LOGIN_FAILED, LOGIN_ABORTED, CHROME_TAB_SHOWN
        }
    }

    init {
        viewModelScope.launch {
            authTokenManager.validateSession()
        }
    }

    /**
     * Holds only the latest state. StateFlow skips equal values, so setting the same state twice
     * notifies collectors once.
     */
    private val loginState = MutableStateFlow(LoginState.LOADING)

    private val stateFlow: StateFlow<LoginState> = loginState.asStateFlow()
    /**
     * Read-only view. Only the private emit helpers below change the value.
     */
    val state: StateFlow<LoginState> get() = stateFlow

    fun fetchToken() = authTokenManager.sendRefreshRequest()

    fun trackEvent(analyticsEvent: AnalyticsEvent) = authTokenManager.trackEvent(analyticsEvent)

    fun showLoginCustomTab(activity: Activity, useDarkTheme: Boolean) {
        // Collection runs in its own scope on the main dispatcher, apart from viewModelScope. Any
        // exception from upstream ends the flow with LOGIN_FAILED.
        authTokenManager.showLoginCustomTab(activity, useDarkTheme)
            .onStart { emitChromeTabShown() }
            .onEach { login ->
                (login as? LoginSuccess)?.let {
                    it.loginResult.apply {
                        // Emissions that are not LoginSuccess are ignored. Branches match in
                        // order, so the specific LoginCanceled check is tested before the general
                        // Failure branch.
                        when (this) {
                            is LoginResult.Failure.LoginCanceled -> {
                                emitLoginAborted()
                            }
                            is LoginResult.Failure -> {
                                emitLoginFailed()
                            }
                            is LoginResult.Success -> {
                                emitLoginSucceeded()
                            }
                        }
                    }
                }
            }.catch { emitLoginFailed() }
            .launchIn(CoroutineScope(SupervisorJob() + Dispatchers.Main))
    }

    private fun emitLoginAborted() {
        loginState.value = LoginState.LOGIN_ABORTED
    }

    private fun emitLoginFailed() {
        loginState.value = LoginState.LOGIN_FAILED
    }

    private fun emitChromeTabShown() {
        loginState.value = LoginState.CHROME_TAB_SHOWN
    }

    private fun emitLoginSucceeded() {
        loginState.value = LoginState.LOGIN_SUCCEED
    }
}
