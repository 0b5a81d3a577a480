/*
 * Sets up the tracking SDK. initialize builds an InitConfigHandler from a fixed platform, an
 * environment, an API key, a response listener and the init options that remote config flags
 * select. syncConsent later sends the current consent from PrivacySdkWrapper to the handler's
 * shared INSTANCE.
 */
package app.tracking

import android.content.Context
import app.privacy2.PrivacySdkWrapper
import app.remoteconfig.RemoteConfigUtils
import app.tracking2.TrackingResponseListener
import be.pellatix.tracking.base.model.TrackingResponse
import be.pellatix.tracking.config.Environment
import be.pellatix.tracking.config.InitConfigHandler
import be.pellatix.tracking.config.InitialisationOption
import be.pellatix.tracking.config.Platform
import com.pritefen.extension.isProduction

object TrackingConfig2 {

    /**
     * This list is built once, when the object is first accessed, so flag values read then are
     * reused by every later initialize call. Each option is added only when its remote flag is on;
     * with both off the list is empty.
     */
    private val initOptions = mutableListOf<InitialisationOption>().apply {
        val remoteConfig = RemoteConfigUtils

        if (remoteConfig.getBoolean("FEATURE_TRACKING_INIT_OPTION_CLEAR_CACHE", "disabled")) {
            add(InitialisationOption.CLEAR_CACHE)
        }

        if (remoteConfig.getBoolean("FEATURE_TRACKING_INIT_OPTION_SHIPPED", "disabled")) {
            add(InitialisationOption.SHIPPED)
        }
    }

    /**
     * Initialise the tracking sdk.
     *
     * @param context The context to use.
     */
    fun initialize(context: Context) {
        val platform = Platform("algemeendagblad")
        val environment = if ("production".isProduction()) Environment.PRODUCTION else Environment.ACCEPTANCE
        val apiKey = "YOUR_TRACKING_API_KEY"

        InitConfigHandler(
            context,
            platform,
            environment,
            apiKey,
            TrackingEventListener(),
            initOptions,
        )
    }

    /**
     * Syncs the consent for the tracking sdk
     */
    fun syncConsent() {
        val consent = PrivacySdkWrapper.consent
        // Nothing is sent when the consent is null or when no InitConfigHandler INSTANCE exists
        // yet, so an early call does nothing.
        consent?.let { InitConfigHandler.INSTANCE?.setConsent(it) }
    }

    private class TrackingEventListener: TrackingResponseListener {
        override fun onResponse(event: TrackingResponse) {}
    }
}
