/*
 * Builds UserProfileSDK from the bundled config for algemeendagblad and drives it with
 * ConsentProvider stubs and through the RNUserProfile React Native module. The id and segment
 * managers follow whichever provider is currently set. Segments are read asynchronously, so that
 * test polls the main looper through awaitMain. The React Native test passes consents through a
 * proxied Promise and reads the result from the SDK built before it.
 */
package be.pellatix.advertising.userprofile

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import be.pellatix.advertising.rnuserprofile.RNUserProfile
import be.pellatix.advertising.userprofile.base.model.UserProfileSdkEvent
import be.pellatix.advertising.userprofile.config.Environment
import be.pellatix.advertising.userprofile.config.InitConfigHandler
import be.pellatix.advertising.userprofile.config.InitialisationOption
import be.pellatix.advertising.userprofile.config.Platform
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import net.pellatix.privacy.privacygate.consentprovider.ConsentProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserProfileSdkTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val events = mutableListOf<UserProfileSdkEvent>()

    /**
     * Each call builds a new handler from the shipped config only, and that handler's events go
     * into the events list.
     */
    private fun shippedSdk(): UserProfileSDK =
        InitConfigHandler(context, Platform("algemeendagblad"), Environment.ACCEPTANCE, { events += it }, listOf(InitialisationOption.SHIPPED))
            .userProfileSDK

    /**
     * The stub grants only the custom permissions it is given and reports no tracking consents.
     */
    private fun provider(vararg permissions: String) = object : ConsentProvider {
        override fun getTrackingConsents() = emptyMap<String, Boolean>()
        override fun hasCustomPermission(permission: String) = permission in permissions
    }

    /**
     * Idles the main looper up to 300 times with 10 ms sleeps in between, then fails with "timed
     * out".
     */
    private fun awaitMain(done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        error("timed out")
    }

    @Test
    fun userIdsFollowTheConsentProvider() {
        val sdk = shippedSdk()
        assertEquals(emptyMap<String, String>(), sdk.idManager.userIds)

        sdk.consentManager.setProvider(provider("share-ad-targeting-params"))
        // Granting only share-ad-targeting-params yields exactly one id, altetra_id.
        assertEquals(setOf("altetra_id"), sdk.idManager.userIds.keys)

        sdk.consentManager.setProvider(provider())
        // A provider that grants nothing removes the ids again, so they follow the current
        // provider rather than an earlier grant.
        assertEquals(emptyMap<String, String>(), sdk.idManager.userIds)
    }

    @Test
    fun segmentsAreReadPerConfiguredTypeAfterConsent() {
        val sdk = shippedSdk()
        sdk.consentManager.setProvider(provider("share-ad-targeting-params"))

        awaitMain { sdk.userSegmentsManager.segments().isNotEmpty() }
        // The keys are the configured segment types; the shipped config yields only "interests".
        assertEquals(setOf("interests"), sdk.userSegmentsManager.segments().keys)
    }

    @Test
    fun reactNativeStartTrackingAppliesTheConsents() {
        val sdk = shippedSdk()
        val reactContext = ReactApplicationContext(context)
        // The module needs a current activity, so the host is resumed with one.
        reactContext.onHostResume(Robolectric.buildActivity(Activity::class.java).setup().get())
        var resolved: Any? = null
        // The proxied Promise records the argument of resolve and ignores every other call.
        val promise = java.lang.reflect.Proxy.newProxyInstance(Promise::class.java.classLoader, arrayOf(Promise::class.java)) { _, method, args ->
            if (method.name == "resolve") resolved = args[0]
            null
        } as Promise

        RNUserProfile(reactContext).startTracking(JavaOnlyMap.of("altetra", true, "dmoi", false), promise)

        assertEquals(true, resolved)
        // The id shows up in the SDK built above, so the module acts on that instance: altetra set
        // to true is enough to produce it.
        assertTrue("altetra_id" in sdk.idManager.userIds)
    }
}
