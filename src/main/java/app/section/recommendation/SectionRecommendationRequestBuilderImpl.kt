/*
 * Assembles a recommendation request for a section once the advertising ID lookup finishes. The
 * lookup runs on the injected dispatcher. The user ID, consent data and configured size are then
 * read downstream in the collector's context, at collection time.
 */
package app.section.recommendation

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

class SectionRecommendationRequestBuilderImpl(private val context: Context,
                                              private val dispatcher: CoroutineDispatcher,
                                              private val dynamicConfig: DynamicConfigAccessor,
                                              private val authenticationService: AuthenticationService) :
    SectionRecommendationRequestBuilder {

    /**
     * Helper function to get advertising ID, returns null in case of failure
     */
    private fun createDeviceIdFlow() = flow {
        // Any exception from the lookup leaves the device ID null instead of failing the flow.
        val deviceId = try {
            AdvertisingIdClient.getAdvertisingIdInfo(context).id
        } catch (e: Exception) {
            e.toString()
            null
        }

        emit(deviceId)
    }.flowOn(dispatcher)

    /**
     * Each call creates a new cold flow that emits exactly one request per collection.
     */
    override fun buildRecommendationRequest(section: String): Flow<SectionRecommendationRequest> {
        val deviceIdFlow = createDeviceIdFlow()

        return deviceIdFlow.map { deviceId ->
            val userId = authenticationService.userId
            val consentString = PrivacySdkWrapper.consent?.dpgConsentString
            val tcf2AuthId = PrivacySdkWrapper.consent?.consentId
            // Size comes from dynamic config with a default of "5"; a non-numeric value makes
            // toInt throw and fails the flow.
            val size = dynamicConfig.getString(arrayOf("NUMBER_OF_PERSONALISED_SECTION_RECOMMENDATIONS"), "5").toInt()

            // Platform is always sent as Android.
            SectionRecommendationRequest(section, consentString, tcf2AuthId,
                deviceId, userId, size, "Android"
            )
        }
    }

}
