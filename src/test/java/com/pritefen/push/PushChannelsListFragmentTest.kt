/*
 * Runs the onboarding's push step against a local backend and checks the channel list that its
 * shared view model builds. Each run stores a two-category push config, serves a data directory
 * and polls the view model until channels or an error arrive. The server closes when
 * openOnboarding returns, so later checks work from state already loaded. The test then subscribes
 * to the region channel. After deleting the push-settings file, it expects a fresh run to end in
 * an error.
 */
package com.pritefen.push

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.pritefen.MainApplication
import androidx.test.core.app.ApplicationProvider
import com.pritefen.db.AppDatabase
import com.pritefen.onboarding.OnBoardingPushNotificationActivity
import config.ConfigCache
import java.io.File
import java.nio.file.Files
import java.time.Duration
import news.NewsServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.ProvidersFirstInstrumentation

@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, shadows = [ProvidersFirstInstrumentation::class])
class PushChannelsListFragmentTest {

    /**
     * Two categories: nieuws, subscribed by default and with a description; utrecht, not
     * subscribed by default and without a description.
     */
    private val config = """{"pushConfig":{"categories":[
        {"categoryId":"nieuws","categoryName":"Nieuws","consentQuestionId":"q1","defaultSubscribed":true,"description":"Het belangrijkste nieuws"},
        {"categoryId":"utrecht","categoryName":"Regio - Utrecht","consentQuestionId":"q2","defaultSubscribed":false}]}}"""

    /** Opens the onboarding's push step against a backend serving [data]; returns its view model once loaded. */
    private fun openOnboarding(data: File): PushChannelViewModel = NewsServer(data).start().use {
        // Saved before the activity exists, so the view model finds these categories when it
        // loads.
        ConfigCache.getOrCreate().saveConfig(config)
        val activity = Robolectric.buildActivity(OnBoardingPushNotificationActivity::class.java).setup().get()
        // The activity's factory (BaseActivity) makes the view model that the fragment shares.
        val viewModel = ViewModelProvider(activity)[PushChannelViewModel::class.java]
        // Polls for at most 30 seconds; past that, the view model is returned as it stands and the
        // assertions fail on it.
        val deadline = System.currentTimeMillis() + 30_000
        while (viewModel.state.value.allPushChannels.isEmpty() && !viewModel.state.value.error &&
            System.currentTimeMillis() < deadline) {
            // The sleep gives background loading time, while idleFor moves the main looper's clock
            // 100 ms ahead and runs what is due.
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        // A further 500 ms of looper time runs whatever was posted after the loop's last check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        viewModel
    }

    /** The screens the onboarding tracked stay out of the database that later tests share. */
    @After
    fun tearDown() = runBlocking(Dispatchers.IO) {
        // Room refuses to clear tables on the main thread, so this runs on the IO dispatcher
        // inside runBlocking.
        AppDatabase.getDatabase(ApplicationProvider.getApplicationContext()).clearAllTables()
    }

    @Test
    fun loadsTheConfiguredChannelsAndFailsWithoutPushSettings() {
        val data = Files.createTempDirectory("push").toFile()
        // A push-settings file with an empty namespaces list is enough for loading to succeed.
        File(data, "push-settings").writeText("""{"namespaces":[]}""")
        val viewModel = openOnboarding(data)
        val state = viewModel.state.value
        assertEquals(listOf("Nieuws", "Regio - Utrecht"), state.allPushChannels.map { it.categoryName })
        // Of the two channels, only the Utrecht one counts as a region channel.
        assertEquals(listOf("Regio - Utrecht"), state.regionPushChannels.map { it.categoryName })
        assertEquals("Het belangrijkste nieuws", state.allPushChannels[0].description)

        // Utrecht starts unsubscribed and nieuws subscribed, so afterwards both read true, in
        // config order.
        viewModel.subscribeTo("utrecht")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(true, true), viewModel.state.value.allPushChannels.map { it.subscriptionState })

        // Without push-settings, the same config and server make the load fail.
        File(data, "push-settings").delete()
        assertTrue(openOnboarding(data).state.value.error)
    }
}
