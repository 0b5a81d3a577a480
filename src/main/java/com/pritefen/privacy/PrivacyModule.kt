/*
 * Exposes consent state read from ConsentManager to React Native JavaScript under the module name
 * PrivacyModule. Each getter resolves the caller's promise at once with one value. getPrivacyData
 * gathers the values into one map and converts it with WritableMapConverter. presentModal opens
 * the privacy modal on the current activity.
 */
package com.pritefen.privacy

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import consent.ConsentManager
import navigation.ActivityNavigator
import reactbridge.WritableMapConverter

class PrivacyModule constructor(val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String = "PrivacyModule"

    @ReactMethod
    fun getAuthId(promise: Promise) {
        promise.resolve(ConsentManager.getAuthId())
    }

    @ReactMethod
    fun getPrivacyData(promise: Promise) {
        promise.resolve(WritableMapConverter.toWritableMap(getPrivacyDataMap()))
    }

    @ReactMethod
    fun presentModal() {
        // Takes no promise and does nothing when React has no current activity, so JavaScript gets
        // no signal that the modal was not shown.
        reactContext.currentActivity?.let { activity -> ActivityNavigator.presentPrivacyModal(activity) }
    }

    @ReactMethod
    fun getConsentsString(promise: Promise) {
        promise.resolve(ConsentManager.getConsentsString())
    }

    /**
     * The keys are the names JavaScript reads. Each purposeN key holds getPurposeConsent(N), and
     * only the purpose numbers listed here are included.
     */
    private fun getPrivacyDataMap(): HashMap<String, Any> {
        return hashMapOf<String, Any>().apply {
            put("targetedAdvertisingConsent", ConsentManager.getTargetedAdvertisingConsent())
            put("socialMediaConsent", ConsentManager.getSocialMediaConsent())
            put("contentRecommendationConsent", ConsentManager.getContentRecommendationConsent())

            put("purpose1", ConsentManager.getPurposeConsent(1))
            put("purpose2", ConsentManager.getPurposeConsent(2))
            put("purpose3", ConsentManager.getPurposeConsent(3))
            put("purpose4", ConsentManager.getPurposeConsent(4))
            put("purpose7", ConsentManager.getPurposeConsent(7))
            put("purpose9", ConsentManager.getPurposeConsent(9))
            put("purpose10", ConsentManager.getPurposeConsent(10))

            put("iabConsentString", ConsentManager.getIabConsentString())
            put("consentsString", ConsentManager.getConsentsString())

            put("geoLocationAccepted", ConsentManager.getGeoLocationAccepted())
            put("cyrifenEnabled", ConsentManager.getCyrifenEnabled())
        }
    }
}
