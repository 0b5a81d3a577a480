/*
 * Exposes a user-profile SDK to React Native. Both bridge methods turn the JavaScript consents map
 * into a HashMap and build SDK consents from it. They then settle the promise from the SDK
 * callback, or reject it if the call throws. The SDK, map factory and consents builder default to
 * their singleton objects but can be replaced.
 */
package be.pellatix.advertising.rnuserprofile

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import nativemap.NativeMapFactory
import sdk.UserProfileSdk
import consents.ConsentsBuilder

class RNUserProfile(
    context: ReactApplicationContext,
    private val userProfileSdk: UserProfileSdk = UserProfileSdk,
    private val nativeMapFactory: NativeMapFactory = NativeMapFactory,
    private val userProfileConsentsBuilder: ConsentsBuilder = ConsentsBuilder
) :
    ReactContextBaseJavaModule(context) {
    /**
     * JavaScript finds the module by this name.
     */
    override fun getName(): String {
        return NAME
    }

    @ReactMethod
    fun getSegments(consents: ReadableMap, promise: Promise) {
        val consentsHashMap = consents.toHashMap()
        val userProfileConsents = userProfileConsentsBuilder.build(consentsHashMap)
        try {
            userProfileSdk.segmentsManager()
                .loadSegments(userProfileConsents) { result: Map<String, Set<String>> ->
                    val map = nativeMapFactory.create()
                    result.forEach {
                        // Each set is joined with commas, e.g. key "a" with {"x","y"} becomes "a"
                        // -> "x,y", in the set's iteration order.
                        map.putString(it.key, it.value.joinToString(","))
                    }
                    promise.resolve(map)
                }
        } catch (e: Exception) {
            // Only exceptions thrown while starting the load land here; otherwise the callback
            // settles the promise.
            promise.reject(e)
        }
    }

    @ReactMethod
    fun startTracking(consents: ReadableMap, promise: Promise) {
        val consentsHashMap = consents.toHashMap()
        val userProfileConsents = userProfileConsentsBuilder.build(consentsHashMap)
        val activity = currentActivity
        // Tracking needs an Activity, so without one the promise is rejected at once rather than
        // left pending.
        if (activity != null) {
            try {
                userProfileSdk.trackingManager().track(activity, userProfileConsents) { result: Boolean ->
                    promise.resolve(result)
                }
            } catch (e: Exception) {
                promise.reject(e)
            }
        } else {
            promise.reject(IllegalStateException("Current activity not found"))
        }
    }

    companion object {
        const val NAME = "RNUserProfile"
    }
}
