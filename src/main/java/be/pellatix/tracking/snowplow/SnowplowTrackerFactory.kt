/*
 * Assembles a configured Snowplow TrackerController from TrackingConfig.Snowplow and wraps it in a
 * SnowplowTracker. It builds the network, tracker, session and optional focal meter configurations
 * separately, then passes them together to Snowplow.createTracker. The app id chosen here reflects
 * consent at creation time, and SnowplowTracker recomputes it before each event. When the focal
 * meter is enabled, the user id it sends is a salted SHA-256 hex digest.
 */
package be.pellatix.tracking.snowplow

import android.content.Context
import be.pellatix.tracking.config.TrackingConfig
import com.snowplowanalytics.snowplow.Snowplow
import com.snowplowanalytics.snowplow.configuration.Configuration
import com.snowplowanalytics.snowplow.configuration.FocalMeterConfiguration
import com.snowplowanalytics.snowplow.configuration.NetworkConfiguration
import com.snowplowanalytics.snowplow.configuration.SessionConfiguration
import com.snowplowanalytics.snowplow.configuration.TrackerConfiguration
import com.snowplowanalytics.snowplow.network.HttpMethod
import com.snowplowanalytics.snowplow.util.TimeMeasure
import app.tracking.consent.TrackingConsentSource
import java.security.MessageDigest
import java.util.concurrent.TimeUnit
import app.tracking2.TrackingResponseListener
import app.support.AppSetInfo

class SnowplowTrackerFactory(
    private val consentReader: TrackingConsentSource,
    private val appSetIdProvider: AppSetInfo
) {
    fun createTracker(
        context: Context,
        config: TrackingConfig.Snowplow,
        responseListener: TrackingResponseListener?,
    ): SnowplowTracker {
        val networkConfig = NetworkConfiguration(
            endpoint = config.endpoint,
            method = HttpMethod.POST
        )

        // Most tracker flags come straight from the config, but user anonymisation is always
        // turned off here.
        val trackerConfig = TrackerConfiguration(
            appId = SnowplowTracker.getAppId(consentReader.hasCustomPermission(), config)
        )
            .base64encoding(config.trackerConfiguration.base64Encoding)
            .sessionContext(config.trackerConfiguration.sessionContext)
            .platformContext(config.trackerConfiguration.platformContext)
            .lifecycleAutotracking(config.trackerConfiguration.lifeCycleAutotracking)
            .screenViewAutotracking(config.trackerConfiguration.screenViewAutotracking)
            .screenContext(config.trackerConfiguration.screenContext)
            .applicationContext(config.trackerConfiguration.applicationContext)
            .exceptionAutotracking(config.trackerConfiguration.exceptionAutotracking)
            .installAutotracking(config.trackerConfiguration.installAutotracking)
            .userAnonymisation(false)
            .deepLinkContext(config.trackerConfiguration.deepLinkContext)

        // Both timeouts are taken from config as minutes, so a value of 30 means a 30-minute
        // timeout.
        val sessionConfig = SessionConfiguration(
            foregroundTimeout = TimeMeasure(
                config.sessionConfig.foregroundTimeoutMinutes,
                TimeUnit.MINUTES
            ),
            backgroundTimeout = TimeMeasure(
                config.sessionConfig.backgroundTimeoutMinutes,
                TimeUnit.MINUTES
            )
        )

        val focalMeterConfiguration = config.focalMeterConfiguration
        // The focal meter is configured only when its configuration exists and is enabled for
        // Android. Otherwise the value is null, and listOfNotNull leaves it out of the tracker's
        // configurations.
        val focalMeterConfig = if (focalMeterConfiguration != null && focalMeterConfiguration.focalMeterEnabledAndroid) {
            // The user id sent to the focal meter is the hashed app set id, or the Snowplow user id without one
            FocalMeterConfiguration(focalMeterConfiguration.focalMeterEndpoint) { snowplowUserId ->
                (appSetIdProvider.appSetId ?: snowplowUserId)
                    .hashWithSalt("USER_ID_SALT_PLACEHOLDER")
            }
        } else null

        // The spread operator passes the non-null configurations as the vararg of
        // Snowplow.createTracker.
        val tracker = Snowplow.createTracker(
            context = context,
            namespace = config.namespace,
            network = networkConfig,
            configurations = *listOfNotNull<Configuration>(trackerConfig, sessionConfig, focalMeterConfig).toTypedArray()
        )

        return SnowplowTracker(
            tracker = tracker,
            snowplowConfig = config,
            responseListener = responseListener,
            consentReader = consentReader
        )
    }

    /**
     * Appends the salt, encodes the result as UTF-8 and hashes it with SHA-256. Each of the 32
     * digest bytes becomes two lowercase hex digits, so a byte of 10 gives "0a" and -1 gives "ff",
     * and the result is always 64 characters.
     */
    private fun String.hashWithSalt(salt: String): String {
        val input = this + salt
        val bytes = input.toByteArray(Charsets.UTF_8)
        val digest = MessageDigest.getInstance("SHA-256").digest(bytes)

        return digest.joinToString("") { "%02x".format(it) }
    }

    companion object
}
