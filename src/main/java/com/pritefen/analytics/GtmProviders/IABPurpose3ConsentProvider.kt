package com.pritefen.analytics.GtmProviders

import tagmanager.ValueProvider
import androidx.annotation.Keep
import app.privacy2.PrivacySdkWrapper

@Keep
class IABPurpose3ConsentProvider : ValueProvider {
    override fun getValue(map: Map<String, Any?>): String {
        return PrivacySdkWrapper.instance.hasTrackingConsent("advertising3").toString()
    }
}
