/*
 * Global mutable settings for the player SDK: logging and analytics flags, timing intervals,
 * buffer sizes, notification ids, environment and brand strings, and tablet detection. init is
 * called from AmaliaSdk's context setters and only computes isTablet. Every other value keeps its
 * default until the host assigns it.
 */
package nl.garnolin.mcdpg.amalia.core.core

import android.content.Context
import android.telephony.TelephonyManager

object MCDPGConfiguration {
    const val ENVIRONMENT_NONE = "none"
    const val ENVIRONMENT_ACC = "acc"
    const val ENVIRONMENT_PROD = "prod"

    const val BRAND_NONE = "none"

    const val TARGET_ENVIRONMENT_ACC = "acc"
    const val TARGET_ENVIRONMENT_DEV = "2bworks"
    const val TARGET_ENVIRONMENT_PROD = "prod"

    var debug = true

    var snowplowEnabled = true

    var cimEnabled = true

    var logAnalyticsEvents = false

    var logAdTagRequestBody = false

    var omnyOrganisationId: String = ""

    var locale: String = "nl"
        set(value) {
            // Matches the prefix ignoring case: "fr-BE" is stored as "fr" and "NL" as "nl". "en"
            // throws and leaves the old value unchanged.
            if (value.startsWith("nl", true)) {
                field = "nl"
            } else if (value.startsWith("fr", true)) {
                field = "fr"
            } else {
                throw IllegalArgumentException("'MCDPGConfiguration.locale' should be one of: 'nl', 'fr', 'fr-XX' or 'nl-XX'")
            }
        }

    var seekbarInterval: Long = 250L

    var stateInterval: Long = 1000L

    var controlsHideInterval: Long = 2000L

    var mediaNotificationId: Int = 1338

    var mediaNotificationChannelId: String = "amalia"

    /**
     * 4000 ms.
     */
    var minBufferMs: Long = 1000 * 4

    /**
     * 12000 ms.
     */
    var targetBufferMs: Long = 1000 * 12

    var mcdpgEnvironment: String = ENVIRONMENT_NONE

    var mcdpgBrand: String = BRAND_NONE

    /**
     * Defaults to "none", which matches none of the TARGET_ENVIRONMENT constants.
     */
    var targetEnvironment: String = ENVIRONMENT_NONE

    var isTablet: Boolean = false

    fun init(context: Context) {
        determineTablet(context)
    }

    private fun determineTablet(context: Context) {
        try {
            /*Use the TelephonyManager to determine whether this is a mobile phone*/
            val manager = context.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            // A device with no phone radio type counts as a tablet; a missing telephony service or
            // any exception gives false.
            isTablet = manager != null && manager.phoneType == TelephonyManager.PHONE_TYPE_NONE
        } catch (_: Exception) {
            isTablet = false
        }
    }
}
