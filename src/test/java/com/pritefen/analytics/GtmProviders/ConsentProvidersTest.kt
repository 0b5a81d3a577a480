/*
 * AnalyticsConsentProvider, used as a Tag Manager CustomVariableProvider, returns the string false
 * for analytics_consent when the test has recorded no consent.
 */
package com.pritefen.analytics.GtmProviders

import com.google.android.gms.tagmanager.CustomVariableProvider
import org.junit.Assert.assertEquals
import org.junit.Test

class ConsentProvidersTest {

    @Test
    fun aTagThatAsksBeforeTheReaderHasAnsweredTheGateIsToldNo() {
        val provider: CustomVariableProvider = AnalyticsConsentProvider()

        assertEquals("false", provider.getValue(mapOf("name" to "analytics_consent")))
    }
}
