/*
 * Fetches a user's consent from a remote consent service and wraps the response in
 * ConsentForStorage. The call runs on the IO dispatcher under a timeout taken from ConfigService.
 * It sends the consent and integrator ids, the device API level and fixed client values as query
 * parameters, and the access token as a cookie. Failures are logged and counted, then rethrown, so
 * unlike ConfigClient.fetch this never returns an empty result.
 */
package be.garnolin.privacy.privacygatesdk.client.consent

import android.util.Log
import be.garnolin.privacy.privacygatesdk.ConfigService
import be.garnolin.privacy.privacygatesdk.ConsentForStorage
import be.garnolin.privacy.privacygatesdk.client.metrics.ErrorMessage
import be.garnolin.privacy.privacygatesdk.observability.MetricsService
import be.garnolin.privacy.privacygatesdk.observability.getDeviceInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal class ConsentClient(
    private val configService: ConfigService,
    private val metricsService: MetricsService
) {
    private val baseUrl = "https://consent-gate.example"
    private val consentClientAdapter = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .client(OkHttpClient().newBuilder().build())
        .build()
        .create(ConsentClientAdapter::class.java)

    // Builds the Cookie header value carrying the access token, empty when there is none
    private fun createCookieHeader(accessToken: String?): String {
        return if (accessToken != null) {
            "dpg-component-at=$accessToken"
        } else {
            ""
        }
    }

    suspend fun fetch(consentId: String?, integratorId: String?, accessToken: String?): ConsentForStorage =
        try {
            withContext(Dispatchers.IO) {
                // The timeout is read from ConfigService again at each call rather than fixed at
                // construction.
                withTimeout(configService.fetchConsentTimeout) {
                    // Messages are built but not written to any log
                    "Fetching consent for consentId: $consentId"
                    "Fetching consent for accessToken: $accessToken"

                    // The labelled return makes this ConsentForStorage the value of withTimeout,
                    // and through withContext the result of fetch.
                    return@withTimeout ConsentForStorage(
                        consentClientAdapter.fetchConsent(
                            consentId,
                            integratorId,
                            getDeviceInfo().androidApiLevel,
                            "2.4.0",
                            "mobile-sdk",
                            createCookieHeader(accessToken)
                        )
                    )
                }
            }
        } catch (e: Exception) {
            Log.w("PRIVACY_GATE_SDK", "error fetching consent", e)
            metricsService.countError(ErrorMessage.FAILED_TO_FETCH_ERROR)
            // Callers get the original exception, including the timeout's
            // TimeoutCancellationException; unlike the config client, countError is not given the
            // exception.
            throw e
        }
}
