/*
 * Supplies a Tag Manager custom variable: each read fetches the current consent string, stores it
 * in consentsString, and returns placeholder text while it is null.
 */
package com.pritefen.analytics

import androidx.annotation.Keep
import com.google.android.gms.tagmanager.CustomVariableProvider
import consent.ConsentManager

@Keep
class AnalyticsPrivacyProvider : CustomVariableProvider {

    var consentsString: String? = null

    override fun getValue(map: MutableMap<String, Any>?): String {
        consentsString = ConsentManager.consentsString()
        return consentsString ?: "not initialized yet"
    }
}
