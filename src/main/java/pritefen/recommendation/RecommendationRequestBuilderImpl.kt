/*
 * Assembles recommendation requests by pairing the device's advertising ID, looked up on the
 * injected dispatcher, with the signed-in user ID, the current consent values and a configured
 * promotion count. The request is built only after the ID lookup emits, so those other values are
 * read at that moment rather than when the method is called.
 */
package pritefen.recommendation

import android.content.Context
import app.privacy2.PrivacySdkWrapper
import authentication.AuthenticationService
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.pritefen.dynamicconfig.DynamicConfigAccessor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import model.RecommendationRequest

class RecommendationRequestBuilderImpl(
    private val context: Context,
    private val dispatcher: CoroutineDispatcher,
    private val dynamicConfig: DynamicConfigAccessor,
    private val authenticationService: AuthenticationService
): RecommendationRequestBuilder {

    /**
     * Emits the advertising ID of the device.
     * Flow always contains a value, even if the value is null
     */
    private val deviceIdFlow: Flow<String?>
        get() {
            return flow {
                // Any exception from the lookup becomes a null ID, so the flow still emits once
                // and a request is built without a device ID.
                emit(try {
                    AdvertisingIdClient.getAdvertisingIdInfo(context).id
                } catch (@Suppress("SwallowedException") e: Exception) {
                    // Silently catch this
                    e.toString()
                    null
                })
            }.flowOn(dispatcher)
        }

    override fun buildRecommendationRequests(
        articleId: String,
        section: String?
    ): Flow<RecommendationRequest> {
        return deviceIdFlow.map { deviceId ->
            val userId: String? = authenticationService.userId

            // Both consent values are null until the privacy gate has given a consent.
            val dpgConsent: String? = PrivacySdkWrapper.consent?.dpgConsentString
            val consentId: String? = PrivacySdkWrapper.consent?.consentId

            // The promotion count is read from config with "9" as the fallback, and a non-numeric
            // value makes toInt throw, which fails the flow.
            RecommendationRequest(
                articleId = articleId,
                section = section,
                dpgConsent = dpgConsent,
                consentId = consentId,
                deviceId = deviceId,
                userId = userId,
                numberOfCrossPromotions = dynamicConfig.getString(arrayOf("NUMBER_OF_PERSONALISED_CROSS_PROMOTIONS"), "9").toInt(),
                platform = "Android"
            )
        }
    }
}
