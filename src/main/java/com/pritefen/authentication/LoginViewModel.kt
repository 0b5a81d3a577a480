package com.pritefen.authentication

import android.app.Activity
import android.app.Application
import android.net.Uri
import android.webkit.WebView
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.drasalor.auth.authentication.AuthTokenManager
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import net.pellatix.pipoidcsdk.PipOidc
import net.pellatix.pipoidcsdk.PipParameters.SdkLoginType
import net.pellatix.pipoidcsdk.api.RequestInfo
import net.pellatix.pipoidcsdk.api.TokenInfo
import net.pellatix.pipoidcsdk.api.TokenType
import net.pellatix.pipoidcsdk.client.OidcErrorCode
import net.pellatix.pipoidcsdk.deeplink.DeepLinkHandler
import net.pellatix.pipoidcsdk.deeplink.VerifyEmailDeepLinkResult
import net.pellatix.pipoidcsdk.model.LoginResult
import net.pellatix.pipoidcsdk.model.PkceData
import net.pellatix.pipoidcsdk.ui.Appearance
import net.pellatix.pipoidcsdk.client.LoginResult as LinkLoginResult

/**
 * The login screen's work over the login SDK: the login web view, the links of the reader's mail
 * (verify a profile, continue after a password reset), and the result each ends in. A login that
 * succeeds is taken into the program's login state through [AuthTokenManager].
 */
class LoginViewModel(application: Application) : AndroidViewModel(application) {

    object State {
        enum class LoginResult2 {
            LOGIN_SUCCEED,
            LOGIN_FAILED,
            LOGIN_FAILED_NO_INTERNET,
            PASSWORD_RESET_FAILED,
            VERIFY_PROFILE_FAILED,
        }
    }

    private val authTokenManager = AuthTokenManager(application, null)
    private val results = Channel<State.LoginResult2>(Channel.BUFFERED)
    private var lastContinueLink: String? = null
    private var lastVerifyLink: String? = null
    private var errorMessage = ""

    fun loginResults(): Flow<State.LoginResult2> = results.receiveAsFlow()

    fun errorMessage(): String = errorMessage

    fun lastContinueLink(): String? = lastContinueLink

    fun lastVerifyLink(): String? = lastVerifyLink

    /** The SDK's login page in a web view; call it on the main thread, after the SDK's init. */
    fun createLoginWebView(activity: Activity, darkMode: Boolean): WebView {
        val pkceData = PkceData()
        val loginUrl = PipOidc.createAuthUrlBuilder(
            RequestInfo.Interactive(if (darkMode) Appearance.DARK else Appearance.LIGHT, null),
            pkceData.challenge,
            SdkLoginType.WEBVIEW,
        ).build()
        return PipOidc.buildLoginWebView(activity, loginUrl, pkceData.verifier) { result ->
            viewModelScope.launch {
                when {
                    result is LoginResult.Success -> succeed()
                    result is LoginResult.Failure && result.errorCode == OidcErrorCode.NO_INTERNET ->
                        results.send(State.LoginResult2.LOGIN_FAILED_NO_INTERNET)
                    else -> results.send(State.LoginResult2.LOGIN_FAILED)
                }
            }
        }
    }

    /** Verifies the profile of a verify link and logs its reader in. */
    fun verifyProfile(link: String) {
        lastVerifyLink = link
        viewModelScope.launch(Dispatchers.IO) {
            when (DeepLinkHandler().onReceivedVerifyEmailUrl(URL(link))) {
                is VerifyEmailDeepLinkResult.Success -> succeed()
                is VerifyEmailDeepLinkResult.Failure -> results.send(State.LoginResult2.VERIFY_PROFILE_FAILED)
            }
        }
    }

    /** Logs the reader in with the login token ("token") of a link that continues after a password reset. */
    fun continueLogin(link: String) {
        lastContinueLink = link
        viewModelScope.launch(Dispatchers.IO) {
            val token = Uri.parse(link).getQueryParameter("token").orEmpty()
            when (val result = PipOidc.loginNonInteractive(RequestInfo.NonInteractive(TokenInfo(token, TokenType.PIP_LOGIN)))) {
                is LinkLoginResult.Success -> succeed()
                is LinkLoginResult.NonInteractiveFailure -> failPasswordReset(result.message)
                is LinkLoginResult.LoginFailure -> failPasswordReset(result.message)
                is LinkLoginResult.DeviceFailure -> failPasswordReset(result.message)
                else -> failPasswordReset("")
            }
        }
    }

    private suspend fun failPasswordReset(message: String) {
        errorMessage = message
        results.send(State.LoginResult2.PASSWORD_RESET_FAILED)
    }

    private suspend fun succeed() {
        authTokenManager.validateSession()
        results.send(State.LoginResult2.LOGIN_SUCCEED)
    }
}
