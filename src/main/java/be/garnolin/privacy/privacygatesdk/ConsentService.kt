/*
 * Shows the privacy gate web view when consent is needed and suspends the caller until that flow
 * ends. collectConsent checks the cache first and opens the gate only when the cached consent is
 * not valid, while resurface always opens it. Each opening threads the caller's continuation
 * through callbacks. Finishing the gate refreshes consent and then resumes the caller. A login
 * request runs the integrator's doLogin and either reopens the gate or refreshes consent with the
 * new token. This work runs in new coroutines on Dispatchers.Default, and their exceptions are
 * logged.
 */
package be.garnolin.privacy.privacygatesdk

import android.app.Activity
import android.util.Log
import be.garnolin.privacy.privacygatesdk.client.metrics.ErrorMessage
import be.garnolin.privacy.privacygatesdk.observability.MetricsService
import be.garnolin.privacy.privacygatesdk.ui.WebViewActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ConsentService(
    private val integratorId: String,
    private val language: String?,
    private val consentCache: ConsentCache,
    private val consentIdResolver: ConsentIdResolver,
    private val configService: ConfigService,
    private val metricsService: MetricsService,
    private val privacyGateSdkRequiredInterface: PrivacyGateSdkRequiredInterface
) {
    /**
     * Only logs failures, so if a refresh or login coroutine throws before calling resume, the
     * suspended caller is not resumed by this class.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        Log.e("PRIVACY_GATE_SDK", "failed to refresh consent", exception)
    }

    /**
     * A null access token from doLogin is treated as a cancelled login.
     */
    private fun loginWasCancelled(doLoginResult: PrivacyGateSdkLoginResult) =
        doLoginResult.accessToken == null

    private fun openPrivacyGate(
        isResurfaced: Boolean,
        activity: Activity,
        language: String?,
        accessToken: String?,
        sdkClientCoroutine: Continuation<Unit>,
        purposeToHighlight: String?,
        darkModeEnabled: Boolean,
    ) {
        // The consent id is read from the resolver at each opening, so a reopened gate uses
        // whatever id is current then.
        WebViewActivity.start(
            consentIdResolver.consentId,
            integratorId,
            isResurfaced = isResurfaced,
            purposeToHighlight = purposeToHighlight,
            darkModeEnabled = darkModeEnabled,
            onPrivacyGateFinished = { refreshConsent(sdkClientCoroutine, accessToken) },
            onLoginRequested = {
                startLogin(activity, sdkClientCoroutine, darkModeEnabled)
            },
            onAnalyticsEvent = { eventName: String, eventBody: Map<String, String> ->
                privacyGateSdkRequiredInterface.onAnalyticsEvent(
                    eventName,
                    eventBody
                )
            },
            configService = configService,
            activity = activity,
            language = language,
            metricsService = metricsService,
            accessToken = accessToken
        )
    }

    private fun refreshConsent(
        sdkClientCoroutine: Continuation<Unit>,
        accessToken: String?
    ) {
        CoroutineScope(Dispatchers.Default + exceptionHandler).launch {
            val cacheInfo = consentCache.refreshConsent(consentIdResolver.consentId, accessToken)

            // An invalid refreshed consent is counted as an error and replaced by the minimal
            // consent, so the caller still resumes with some consent cached.
            if (!cacheInfo.hasValidConsent)  {
                metricsService.countError(ErrorMessage.REFRESHED_CONSENT_IS_INVALID_ERROR)
                consentCache.cacheMinimalConsent()
            }

            // Resumes the caller suspended in collectConsent or resurface, ending the whole gate
            // flow.
            sdkClientCoroutine.resume(Unit)
        }
    }

    private suspend fun refreshConsentAfterLogin(
        doLoginResult: PrivacyGateSdkLoginResult,
        activity: Activity,
        sdkClientCoroutine: Continuation<Unit>,
        darkModeEnabled: Boolean
    ) {
        val cacheInfo = consentCache.refreshConsent(consentIdResolver.consentId, doLoginResult.accessToken)

        // Valid consent after login ends the flow without showing the gate again. Otherwise the
        // gate reopens as a non-resurfaced view with the new token.
        if (cacheInfo.hasValidConsent) {
            sdkClientCoroutine.resume(Unit)
        } else {
            openPrivacyGate(
                isResurfaced = false,
                activity = activity,
                language = language,
                accessToken = doLoginResult.accessToken,
                sdkClientCoroutine = sdkClientCoroutine,
                purposeToHighlight = null,
                darkModeEnabled = darkModeEnabled
            )
        }
    }

    private fun startLogin(
        activity: Activity,
        sdkClientCoroutine: Continuation<Unit>,
        darkModeEnabled: Boolean
    ) {
        CoroutineScope(Dispatchers.Default + exceptionHandler).launch {
            // doLogin is the integrator's suspend hook. It runs on Dispatchers.Default inside this
            // coroutine.
            val doLoginResult = privacyGateSdkRequiredInterface.doLogin(activity)
            // On cancel the gate reopens without a token, so the user can still give consent
            // anonymously.
            if (loginWasCancelled(doLoginResult)) {
                openPrivacyGate(
                    isResurfaced = false,
                    activity = activity,
                    language = language,
                    accessToken = null,
                    sdkClientCoroutine = sdkClientCoroutine,
                    purposeToHighlight = null,
                    darkModeEnabled = darkModeEnabled
                )
            } else {
                refreshConsentAfterLogin(
                    doLoginResult = doLoginResult,
                    activity = activity,
                    sdkClientCoroutine = sdkClientCoroutine,
                    darkModeEnabled = darkModeEnabled
                )
            }
        }
    }

    /**
     * Returns immediately without any UI when the cache already holds valid consent for the
     * current id and token.
     */
    suspend fun collectConsent(activity: Activity, accessToken: String?, openModalOptions: OpenModalOptions?) {
        val cacheInfo = consentCache.getConsent(consentIdResolver.consentId, accessToken)
        val shouldOpenModal = !cacheInfo.hasValidConsent

        if (shouldOpenModal) {
            return suspendCoroutine { sdkClientCoroutine: Continuation<Unit> ->
                openPrivacyGate(
                    isResurfaced = false,
                    activity = activity,
                    language = language,
                    accessToken = accessToken,
                    sdkClientCoroutine = sdkClientCoroutine,
                    purposeToHighlight = null,
                    darkModeEnabled = openModalOptions?.darkModeEnabled ?: false
                )
            }
        }
    }

    /**
     * Always opens the gate, marked as resurfaced, and can highlight one purpose. It suspends
     * until the gate or a login path resumes the continuation.
     */
    suspend fun resurface(activity: Activity, accessToken: String?, openModalOptions: OpenModalOptions?) {
        return suspendCoroutine { sdkClientCoroutine: Continuation<Unit> ->
            openPrivacyGate(
                isResurfaced = true,
                activity = activity,
                language = language,
                accessToken = accessToken,
                sdkClientCoroutine = sdkClientCoroutine,
                purposeToHighlight = openModalOptions?.purposeToHighlight,
                darkModeEnabled = openModalOptions?.darkModeEnabled ?: false
            )
        }
    }
}
