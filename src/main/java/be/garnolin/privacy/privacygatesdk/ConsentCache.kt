/*
 * Caches consent from ConsentClient in ConsentRepository. getConsent and refreshConsent both run
 * fetchConsent under one mutex. fetchConsent either returns the stored record or fetches a fresh
 * one, and saves valid answers to expire cacheDuration seconds later. Failed fetches are counted
 * in MetricsService and fall back to the stored record. An empty repository is seeded at
 * construction with a minimal consent dated already past expiry.
 */
package be.garnolin.privacy.privacygatesdk

import be.garnolin.privacy.privacygatesdk.client.consent.ConsentClient
import be.garnolin.privacy.privacygatesdk.client.metrics.ErrorMessage
import be.garnolin.privacy.privacygatesdk.observability.MetricsService
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.sync.Mutex

internal class ConsentCache(
    private val integratorId: String,
    private val consentRepository: ConsentRepository,
    private val consentClient: ConsentClient,
    private val configService: ConfigService,
    private val metricsService: MetricsService
) {
    /**
     * Serialises fetchConsent so that callers read and write the repository one at a time.
     */
    private val mutex = Mutex()

    init {
        // Include minimal consent when no consent is saved yet
        if (consentRepository.fetchConsentCacheInfo() == null) {
            cacheMinimalConsent()
        }
    }

    private fun calculateExpirationDate(): Date {
        val calendar = Calendar.getInstance()
        // cacheDuration is read as seconds, so a value of 3600 gives a date one hour from now.
        calendar.add(Calendar.SECOND, configService.cacheDuration)
        return calendar.time
    }

    private suspend fun doFetchConsent(consentId: String, accessToken: String?): ConsentCacheInfo? {
        try {
            val freshConsent = consentClient.fetch(
                consentId = consentId,
                integratorId = integratorId,
                accessToken = accessToken
            )
            val expirationDate = calculateExpirationDate()

            // Only consent that the server reports as valid is saved; otherwise a
            // non-authenticated result with no expiration date is returned without touching the
            // repository.
            return if (freshConsent.hasValidConsent) {
                consentRepository.saveConsent(freshConsent, expirationDate)
            } else {
                ConsentCacheInfo(false, null, false)
            }
        } catch (e: Exception) {
            metricsService.countError(ErrorMessage.NO_CONSENT_FETCHED_ERROR)
            return null
        }
    }

    private suspend fun fetchConsent(
        consentId: String,
        useCache: Boolean,
        accessToken: String?
    ): ConsentCacheInfo {
        mutex.lock()
        try {
            val cachedConsent = consentRepository.fetchConsentCacheInfo()

            // The cache is used only when it is allowed, present and not expired, and its
            // authenticated flag agrees with whether a token is given; refreshConsent always skips
            // this branch.
            if (useCache &&
                (cachedConsent?.isExpired == false) &&
                !shouldSkipCacheAfterLoginOrLogout(accessToken, cachedConsent)
            ) {
                return cachedConsent
            } else {
                val freshConsent = doFetchConsent(consentId, accessToken)

                if (freshConsent != null) {
                    return freshConsent
                }

                // A failed fetch falls back to the stored record even when it is expired, and with
                // nothing stored it falls back to a result that reports valid consent.
                if (cachedConsent != null) {
                    return cachedConsent
                }

                return ConsentCacheInfo(true, null, false)
            }
        } finally {
            mutex.unlock()
        }
    }

    private fun shouldSkipCacheAfterLoginOrLogout(
        accessToken: String?,
        cachedConsent: ConsentCacheInfo
    ): Boolean {
        // Example: a record saved while logged out plus a non-blank token skips the cache, and so
        // does an authenticated record with a blank or null token.
        val skipCacheAfterLogin = !accessToken.isNullOrBlank() && !cachedConsent.isAuthenticated
        val skipCacheAfterLogout = accessToken.isNullOrBlank() && cachedConsent.isAuthenticated
        return skipCacheAfterLogin || skipCacheAfterLogout
    }

    fun cacheMinimalConsent(): ConsentForStorage {
        val minimalConsent = ConsentForStorage.createMinimalConsent()
        val expiredDate = Calendar.getInstance()
        expiredDate.add(Calendar.MINUTE, -1) // Expired 1 minute ago
        consentRepository.saveConsent(minimalConsent, expiredDate.time)
        return minimalConsent
    }

    suspend fun getConsent(consentId: String, accessToken: String?): ConsentCacheInfo {
        return fetchConsent(consentId, true, accessToken)
    }

    suspend fun refreshConsent(consentId: String, accessToken: String?): ConsentCacheInfo {
        return fetchConsent(consentId, false, accessToken)
    }
}
