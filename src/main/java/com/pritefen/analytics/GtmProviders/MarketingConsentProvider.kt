/*
 * Answers a Tag Manager variable lookup with the string form of the wrapper's consent result for
 * "marketing"; the argument map is ignored.
 */
package com.pritefen.analytics.GtmProviders

import com.google.android.gms.tagmanager.CustomVariableProvider
import androidx.annotation.Keep
import app.privacy2.PrivacySdkWrapper

@Keep
class MarketingConsentProvider : CustomVariableProvider {
    override fun getValue(map: Map<String, Any?>): String {
        return PrivacySdkWrapper.hasTrackingConsent("marketing").toString()
    }
}
