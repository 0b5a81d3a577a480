package com.pritefen.analytics.GtmProviders

import com.google.android.gms.tagmanager.CustomVariableProvider as ValueProvider
import androidx.annotation.Keep
import app.privacy2.PrivacySdkWrapper

@Keep
class SocialMediaConsentProvider : ValueProvider {
    override fun getValue(map: Map<String, Any?>): String {
        return PrivacySdkWrapper.hasTrackingConsent("socialMedia").toString()
    }
}
