package be.garnolin.privacy.privacygatesdk

import android.app.Activity
import android.content.Context
import be.garnolin.privacy.privacygatesdk.client.config.ConfigClient
import be.garnolin.privacy.privacygatesdk.client.consent.ConsentClient
import be.garnolin.privacy.privacygatesdk.client.metrics.MetricsClient
import be.garnolin.privacy.privacygatesdk.observability.MetricsService

/**
 * The privacy gate: collects the user's consent through the gate page when none is valid, shows
 * the gate again on request, and reads the stored consent.
 */
class PrivacyGateSdk(
    integratorId: String,
    legacyConsentId: String?,
    context: Context,
    language: String?,
    privacyGateSdkRequiredInterface: PrivacyGateSdkRequiredInterface
) {
    private val metricsService = MetricsService(MetricsClient(integratorId))
    private val consentRepository = ConsentRepository(context.applicationContext, metricsService)
    private val consentIdResolver = ConsentIdResolver(consentRepository, legacyConsentId)
    private val configService =
        ConfigService(ConfigClient(metricsService = metricsService), context.applicationContext)
    private val consentCache = ConsentCache(
        integratorId,
        consentRepository,
        ConsentClient(configService, metricsService),
        configService,
        metricsService
    )
    private val consentService = ConsentService(
        integratorId,
        language,
        consentCache,
        consentIdResolver,
        configService,
        metricsService,
        privacyGateSdkRequiredInterface
    )

    val consent: Consent = ConsentProviderImpl(context.applicationContext, consentIdResolver)

    /**
     * Shows the gate when there is no valid consent, and returns the stored consent once it is
     * answered.
     */
    suspend fun refreshConsent(activity: Activity, accessToken: String?, openModalOptions: OpenModalOptions?): Consent {
        consentService.collectConsent(activity, accessToken, openModalOptions)
        return consent
    }

    /**
     * Shows the gate whatever the stored consent is, and returns the consent once it is answered.
     */
    suspend fun resurface(activity: Activity, accessToken: String?, openModalOptions: OpenModalOptions?): Consent {
        consentService.resurface(activity, accessToken, openModalOptions)
        return consent
    }
}
