/*
 * Holds the app's authentication state and event streams in a companion object, so every
 * AuthTokenManager instance shares them. Session validation, login and SSO results from
 * IdentityManager are copied into the shared state flow, and a successful logout or an invalid
 * grant clears it. Analytics events, errors and refresh requests go through buffered channels that
 * are exposed as flows. Sends use trySend, which never suspends: when a buffer is full the send
 * reports failure and the item is not queued.
 */
package com.drasalor.auth.authentication

import android.app.Activity
import android.content.Context

import androidx.fragment.app.FragmentActivity

import auth.viewmodel.ValueProvider

import com.zenvafen.core.model.data.AnalyticsEvent

import java.text.DateFormat
import java.util.Calendar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

import net.pellatix.pipoidcsdk.client.OidcErrorCode
import net.pellatix.pipoidcsdk.model.LoginResult
import net.pellatix.pipoidcsdk.model.Userinfo
import net.pellatix.pipoidcsdk.model.ValidSessionResult
import net.pellatix.pipoidcsdk.service.oidc.LogoutResult

class AuthTokenManager(
    private val context: Context,
    private val appIconProvider: ValueProvider?,
    private val identityManager: IdentityManager = IdentityManager(context, appIconProvider) { key, payload ->
        analyticsChannel.trySend(AnalyticsEvent(key, payload))
    }){

    companion object {
        /**
         * Shared by all instances and starts as AuthenticationInfo.empty() until a login, SSO
         * check or session validation succeeds.
         */
        private val authenticationState = MutableStateFlow(AuthenticationInfo.empty())
        private val analyticsChannel = Channel<AnalyticsEvent>(Channel.BUFFERED)
        /**
         * receiveAsFlow hands each element to only one collector, so several collectors split the
         * events between them instead of each getting every event.
         */
        private val analyticsFlow: Flow<AnalyticsEvent> = analyticsChannel.receiveAsFlow()
        private val errorChannel = Channel<Throwable>(Channel.BUFFERED)
        private val errorFlow: Flow<Throwable> = errorChannel.receiveAsFlow()
        private val refreshRequestsChannel = Channel<Unit>(Channel.BUFFERED)
        private val refreshRequestsFlow: Flow<Unit> = refreshRequestsChannel.receiveAsFlow()

        fun getAnalyticsFlow(): Flow<AnalyticsEvent>{
            return analyticsFlow
        }
        fun getRefreshRequestsFlow(): Flow<Unit> {
            return refreshRequestsFlow
        }
        fun getAuthenticationState(): StateFlow<AuthenticationInfo> = authenticationState
        fun getErrorFlow(): Flow<Throwable> = errorFlow
    }

    fun sendRefreshRequest(): ChannelResult<Unit> {
        return refreshRequestsChannel.trySend(Unit)
    }

    suspend fun getAccessToken(): String? {
        return identityManager.getAccessToken()
    }

    suspend fun getUserInfoToken(): String?{
        return identityManager.getUserInfoToken()
    }

    fun isLoggedIn(): Boolean {
        return identityManager.isLoggedIn()
    }


    suspend fun logOut(activity: Activity, darkModeOn: Boolean) {
        val result = identityManager.logout(activity, darkModeOn)
        // Only Success clears the state. A cancel leaves it unchanged, and a Failure with a null
        // exception sends nothing.
        when (result) {
            is LogoutResult.Success -> clearAuthInfo()
            is LogoutResult.CanceledByUser -> {} // no-op
            is LogoutResult.Failure -> result.exception?.let { sendError(it) }
        }
    }

    private fun clearAuthInfo() {
        authenticationState.update {
            it.copy(
                isLoggedIn = false,
                userName = null,
                sub = null,
                accessToken = null,
                userInfoToken = null,
                email = null,
                )
        }
    }

    // isLoggedIn is taken from IdentityManager when the update runs, not worked out from the
    // tokens passed in.
    private fun updateAuthInfo(
        accessToken: String?,
        userInfoJwt: String?,
        userinfo: Userinfo
    ) {
        authenticationState.update { it ->
            it.copy(
                userInfoToken = userInfoJwt,
                accessToken = accessToken,
                sub = userinfo.userId,
                userName = buildIdentity(userinfo.givenName, userinfo.familyName),
                email = userinfo.email,
                isLoggedIn = isLoggedIn())
        }
    }

   // Runs on the IO dispatcher and returns the value of the when branch that was taken.
   suspend fun validateSession(): Any? =
        withContext(Dispatchers.IO) {
            when (val result = identityManager.getValidSession()) {
                is ValidSessionResult.Success -> {
                    updateAuthInfo(
                        accessToken = result.accessToken,
                        userInfoJwt =  result.userinfoToken,
                        userinfo = result.userinfo
                    )
                }
                is ValidSessionResult.Failure -> {
                    val code = result.errorCode
                    // The order matters here: the analytics event and the exception both read sub
                    // before clearAuthInfo sets it to null.
                    if (code == OidcErrorCode.INVALID_GRANT) {
                        sendInvalidGrantEvent()
                        sendError(InvalidGrantException(authenticationState.value.sub))
                        clearAuthInfo()
                    } else {
                        result.exception?.let(::sendError)
                    }
                }
            }
        }

    // The state is only updated while the returned flow is collected. A LoginSuccess whose
    // loginResult is not LoginResult.Success passes through without changing anything.
    fun showLoginCustomTab(activity: Activity, darkModeOn: Boolean): Flow<IdentityManager.LoginOutcome> {
        return identityManager.showLoginCustomTab(activity, darkModeOn)
            .onEach { outcome ->
                if (outcome is IdentityManager.LoginSuccess) {
                    val loginResult = outcome.loginResult
                    if (loginResult is LoginResult.Success) {
                        updateAuthInfo(
                            accessToken = loginResult.accessToken,
                            userInfoJwt = loginResult.userinfoToken,
                            userinfo = loginResult.userinfo
                        )
                    }
                }
            }
    }

    suspend fun checkSSO(activity: FragmentActivity, darkModeOn: Boolean): Flow<IdentityManager.SsoOutcome> {
        // SsoStartNewLogin triggers a full logout, which may clear the state. Other outcomes pass
        // through unchanged.
        return identityManager.checkSSOFlow(activity, darkModeOn)
            .onEach { outcome->
                when (outcome){
                    is IdentityManager.SsoStartNewLogin -> {
                        logOut(activity, darkModeOn)
                    }
                    is IdentityManager.SsoSession -> {
                        updateAuthInfo(
                            accessToken = outcome.accessToken,
                            userInfoJwt = outcome.userinfoToken,
                            userinfo = outcome.userinfo
                        )
                    }
                    else -> {}
                }
            }
    }

    private fun sendInvalidGrantEvent() {
        // If formatting throws, the event still goes out, with an empty timestamp.
        val dateFormatted = try {
            val format = DateFormat.getDateTimeInstance()
            format.format(Calendar.getInstance().time)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        val params = hashMapOf(
            "accountId" to authenticationState.value.sub,
            "timeStamp" to dateFormatted
        )
        analyticsChannel.trySend(AnalyticsEvent("INVALID_GRANT", params))
    }

    fun trackEvent(analyticsEvent: AnalyticsEvent): ChannelResult<Unit> {
        return analyticsChannel.trySend(analyticsEvent)
    }

    private fun sendError(throwable: Throwable): ChannelResult<Unit> {
        return errorChannel.trySend(throwable)
    }

    private fun buildIdentity(first: String?, last: String?): String? {
        // Returns null only when both parts are null. For example, ("Ann", null) gives "Ann " and
        // trim makes it "Ann", while ("", "") gives "" rather than null.
        return if (first == null && last == null) null else "${first ?: ""} ${last ?: ""}".trim()
    }

    // Carries the subject id taken before the state was cleared as its message, which may be null.
    private class InvalidGrantException(text: String?) : Exception(text)
}
