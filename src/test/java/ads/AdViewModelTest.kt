/*
 * Checks that AdViewModel keeps one ad state per slot index and does not reload a slot it already
 * holds. A Melsadex-only config is cached and turned into an AdManager, and the same slot is then
 * loaded twice under index 3. The state after the second load must equal the state after the
 * first. The main looper is idled after each load so that the posted work finishes before the
 * state is read.
 */
package ads

import admanager.AdManager
import ads.banner2.AdState2
import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.advertising.init.AdvertisingEnvironment
import be.pellatix.advertising.banner.config.InitConfig
import be.pellatix.advertising.banner.config.InitConfigHandler
import be.pellatix.advertising.banner.config.InitConfigModel
import be.pellatix.advertising.banner.config.InitConfigStore
import be.pellatix.advertising.banner.config.Platform
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.cancel
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import userprofile.UserProfileHandler

@RunWith(RobolectricTestRunner::class)
class AdViewModelTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    @Test
    fun aFeedSlotLoadsOnceAndKeepsItsNoFillUnderItsIndex() {
        FirebaseApp.initializeApp(context)
        UserProfileHandler.initialize(context)
        val platform = Platform("algemeendagblad")
        InitConfigStore(context, platform, Json { encodeDefaults = true })
            .saveConfig(context, InitConfigModel(InitConfig(melsadex = InitConfig.Melsadex("7"))))
        val manager = AdManager(InitConfigHandler(context, platform, AdvertisingEnvironment.ACCEPTANCE, emptyList(), null).sdkConfig)
        val viewModel = AdViewModel(manager)
        val slot = mapOf("type" to "melsadex", "contentUrl" to "https://news.example/article/1")

        viewModel.loadAd(activity, 3, activity, slot)
        shadowOf(Looper.getMainLooper()).idle()
        val loaded = viewModel.adState.value
        // A second load for index 3 must leave the state as it was after the first load, as the
        // equality check below confirms.
        viewModel.loadAd(activity, 3, activity, slot)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(setOf(3), loaded.ads.keys)
        // The Melsadex no fill is stored as AdError under the slot's index.
        assertEquals(AdState2.AdError(3), loaded.ads[3])
        assertEquals(loaded, viewModel.adState.value)
        viewModel.clearAds()
        // clearAds resets the state to a fresh AdState.
        assertEquals(AdState(), viewModel.adState.value)
        // The view model is never cleared in this test, so its scope is cancelled here to stop its
        // coroutines.
        viewModel.viewModelScope.cancel()
    }
}
