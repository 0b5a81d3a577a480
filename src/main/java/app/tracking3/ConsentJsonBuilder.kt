package app.tracking3

import app.tracking.consent.TrackingConsentSource
import be.pellatix.tracking.config.TrackingConfig
import com.snowplowanalytics.snowplow.payload.SelfDescribingJson

/**
 * Builds the consent entity sent with every event: the consent per tracking category and whether
 * the custom permission for identifiable tracking is given.
 */
class ConsentJsonBuilder {

    fun buildConsentJson(consentReader: TrackingConsentSource, snowplowConfig: TrackingConfig.Snowplow): SelfDescribingJson =
        SelfDescribingJson(
            snowplowConfig.schema.consent,
            consentReader.getTrackingConsents() + ("customPermission" to consentReader.hasCustomPermission())
        )

    companion object {
        val instance = ConsentJsonBuilder()
    }
}
