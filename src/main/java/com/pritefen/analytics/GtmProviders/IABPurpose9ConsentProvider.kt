package com.pritefen.analytics.GtmProviders

import tagmanager.ValueProvider
import androidx.annotation.Keep
import app.privacy2.PrivacySdkWrapper

@Keep
class IABPurpose9ConsentProvider : ValueProvider {
    override fun getValue(map: Map<String, Any?>): String {
        return PrivacySdkWrapper.instance.hasTrackingConsent("advertising9").toString()
    }
}
