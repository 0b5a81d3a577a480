/*
 * Wraps the PipOidc sign-in library for the app. The constructor configures the library with the
 * server address, branding and an analytics bridge, and the other methods run single sign-on,
 * custom-tab login, logout and session lookups through it. Callback-based library calls become
 * Flows built with callbackFlow, each emitting at most one outcome before closing; logout instead
 * becomes a suspend result. Analytics events from the library are flattened and forwarded to the
 * callback given at construction.
 */
package com.drasalor.auth.authentication

import android.app.Activity
import android.content.Context

import androidx.fragment.app.FragmentActivity

import auth.viewmodel.ValueProvider
import branding.DefaultLogos

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

import net.pellatix.pipoidcsdk.PipOidc
import net.pellatix.pipoidcsdk.api.RequestInfo
import net.pellatix.pipoidcsdk.client.NoSessionsDetected
import net.pellatix.pipoidcsdk.client.SessionsDetected
import net.pellatix.pipoidcsdk.model.CheckSessionResult
import net.pellatix.pipoidcsdk.model.LoginResult
import net.pellatix.pipoidcsdk.model.Userinfo
import net.pellatix.pipoidcsdk.model.ValidSessionResult
import net.pellatix.pipoidcsdk.service.AnalyticsDelegate
import net.pellatix.pipoidcsdk.service.oidc.LogoutResult
import net.pellatix.pipoidcsdk.service.oidc.SsoLoginResult
import net.pellatix.pipoidcsdk.ui.Appearance

class IdentityManager(private val context: Context, private val appIconProvider: ValueProvider?, private val didEmitAnalyticsEvent: (String, Map<String, Any>) -> Unit) {

    /**
     * Configuration runs in the constructor, so the library is set up before any method of this
     * instance can call into it.
     */
    init {
        configureOidc()
    }

    private fun configureOidc() {
        PipOidc.init({
            // The system property named by LOGIN_BASE_URL_SETTING sets the server address, and
            // when it is unset the fixed default is used.
            baseUrl = System.getProperty(LOGIN_BASE_URL_SETTING, "https://login.example")
            clientId = "YOUR_CLIENT_ID"
            countryCode = "NL"
            analyticsDelegate = (object : AnalyticsDelegate {
                // Each map in the list pairs provider names with their properties, and every pair
                // is passed to the constructor's callback, so two maps of three entries each yield
                // six calls. An exception from the callback is printed and skips the remaining
                // pairs of that batch.
                override fun onAnalyticsEvent(analyticsEvent: List<Map<String, Map<String, String>>>) {
                    try {
                        analyticsEvent.forEach { map ->
                            map.forEach { (provider, properties) ->
                                getAnalyticsCallback().invoke(provider, properties)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })

            // With a provider, its getValue result is used for both the light and the dark logo;
            // without one, separate default logos are used for each mode.
            appSiteLogo = (
                if (appIconProvider != null) {
                    appIconProvider.getValue()
                } else {
                    DefaultLogos.LIGHT
                }
            )

            appSiteLogoDark = (
                if (appIconProvider != null) {
                    appIconProvider.getValue()
                } else {
                    DefaultLogos.DARK
                }
            )

            appSiteName = "Example News"

        }, context.applicationContext)
    }

    /**
     * No dialog appears and nothing is emitted when no session is detected or the result is of
     * another kind. Otherwise the session dialog is shown, and its choice is mapped to at most one
     * outcome.
     */
    suspend fun checkSSOFlow(activity: FragmentActivity, darkMode: Boolean): Flow<SsoOutcome> = callbackFlow<SsoOutcome> {
        when (val result = PipOidc.checkSso()) {
            is NoSessionsDetected -> close()
            is SessionsDetected -> {
                PipOidc.showSsoSessionDialog(
                    activity,
                    if (darkMode) Appearance.DARK else Appearance.LIGHT,
                    result
                ) { dialogResult ->

                    when (dialogResult) {
                        is SsoLoginResult.StartNewLogin -> trySend(SsoStartNewLogin)
                        is SsoLoginResult.Success -> {
                            trySend(SsoSession(dialogResult.accessToken, dialogResult.userinfoToken, dialogResult.userinfo))
                        }
                        is SsoLoginResult.CanceledByUser -> {
                            // Fall back to the single detected session when the user dismisses the dialog
                            val currentResult = result as? SessionsDetected.OneSessionDetected
                            // Only a OneSessionDetected result carries a loginResult here, so for
                            // any other detected result a cancel emits nothing.
                            val loginResult = currentResult?.loginResult

                            if (loginResult != null) {
                                trySend(
                                    SsoSession(
                                        accessToken = loginResult.accessToken,
                                        userinfoToken = loginResult.userinfoToken,
                                        userinfo = loginResult.userinfo
                                    )
                                )
                            }
                        }
                        is SsoLoginResult.Failure -> {}
                    }

                    // The flow closes after every dialog outcome, including Failure, which sends
                    // nothing, so collectors always complete.
                    close()
                }
            }
            else -> close()
        }
        // Suspends the producer until close is called; callbackFlow fails if its block returns
        // without this.
        awaitClose()
    }

    interface SsoOutcome

    companion object {
        /**
         * The system property that holds the sign-in server's address.
         */
        const val LOGIN_BASE_URL_SETTING = "login.baseUrl"
    }

    /**
     * Built either from a successful dialog login or from the single-session fallback when the
     * dialog is cancelled.
     */
    class SsoSession(val accessToken: String, val userinfoToken: String, val userinfo: Userinfo): SsoOutcome

    object SsoStartNewLogin : SsoOutcome


    /**
     * Emits exactly one LoginSuccess wrapping whatever result the custom tab reports, then closes;
     * the result is not inspected here.
     */
    fun showLoginCustomTab(
        activity: Activity,
        darkMode: Boolean
    ): Flow<LoginOutcome> = callbackFlow<LoginOutcome> {

        val requestInfo = RequestInfo.Interactive(
            if (darkMode) Appearance.DARK else Appearance.LIGHT,
            null
        )
        PipOidc.showLoginCustomTab(
            activity,
            requestInfo
        ) { result ->
            trySend(LoginSuccess(result))
            close()
        }
        awaitClose()
    }

    suspend fun getAccessToken(): String? {
        // Each call performs its own session lookup and returns null unless that lookup is a
        // Success.
        return (PipOidc.getValidSession() as? ValidSessionResult.Success)?.accessToken
    }

    fun getAppIconProvider(): ValueProvider? {
        return appIconProvider
    }

    fun getAnalyticsCallback(): (String, Map<String, Any>) -> Unit {
        return didEmitAnalyticsEvent
    }
    suspend fun getUserInfoToken(): String?  {
        return (PipOidc.getValidSession() as? ValidSessionResult.Success)?.userinfoToken
    }

    suspend fun getValidSession(): ValidSessionResult = PipOidc.getValidSession()

    fun isLoggedIn(): Boolean {
        return PipOidc.checkSession() is CheckSessionResult.LoggedIn
    }

    suspend fun logout(activity: Activity, darkMode: Boolean): LogoutResult {

        // The value the logout callback delivers becomes this function's result, and the
        // cancellation handler passed to resume does nothing. runBlocking holds the calling thread
        // while PipOidc.logout runs.
        return suspendCancellableCoroutine<LogoutResult> { continuation ->

            runBlocking {
                PipOidc.logout(
                    activity,
                    { percentage ->
                        continuation.resume(percentage) { }
                    },
                    if (darkMode) Appearance.DARK else Appearance.LIGHT,
                )
            }
        }
    }
    interface LoginOutcome

    class LoginSuccess(val loginResult: LoginResult) : LoginOutcome

}
