/*
 * Drives a legacy player into an error and collects the analytics events that its state listener
 * receives. A production source with channel info yields one Snowplow itemerror event, whose label
 * is built from the session's brand, the channel title and the production title. A plain URL
 * source yields no events. Each test sets the native context first. Afterwards it clears the
 * tracker session and releases every pooled player, since both outlive a single test.
 */
package nl.garnolin.mcdpg.amalia.core.tracking

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import nl.garnolin.mcdpg.amalia.core.core.AmaliaSdk
import nl.garnolin.mcdpg.amalia.core.core.model.AnalyticsEvent
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaInternalException
import nl.garnolin.mcdpg.amalia.model.ProductionInfo
import nl.garnolin.mcdpg.amalia.model.ProductionInfoMeta
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerPoolLegacy
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AmaliaMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.ProductionMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.UrlMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.state.listener.DefaultStateListener
import tracking.TrackerProperties
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrackingReceiverTest {
    @Before
    fun start() = AmaliaSdk.setNativeContext(ApplicationProvider.getApplicationContext())

    @After
    fun stop() {
        TrackerProperties.cleanupSession()
        PlayerManagerPoolLegacy.releaseAll()
    }

    /**
     * Takes a pooled player by key, sets the source without playing, adds a listener and then
     * reports an internal exception through the state machine. It idles the main looper so that
     * events posted there are delivered before the list is copied.
     */
    private fun errorEventsOf(key: String, source: AmaliaMediaSource): List<AnalyticsEvent> {
        val events = mutableListOf<AnalyticsEvent>()
        val playerManager = PlayerManagerPoolLegacy.getPlayer(this, key)
        playerManager.setSource(source, false)
        playerManager.addStateListener(object : DefaultStateListener {
            override fun onAnalyticsEvent(analyticsEvent: AnalyticsEvent) {
                events += analyticsEvent
            }
        })
        // Drops any event sent while the source was set or the listener added, so the returned
        // list holds only what the error produced.
        events.clear()
        playerManager.stateMachine.onException(AmaliaInternalException(IllegalStateException("decoder failed")))
        shadowOf(Looper.getMainLooper()).idle()
        return events.toList()
    }

    @Test
    fun `a player error of a tracked production reaches Snowplow as an item error under the production's label`() {
        val info = ProductionInfo(
            id = "p-1",
            title = "News at ten",
            channel = ProductionInfoMeta().apply { id = 7; title = "News" },
        )
        // This session property becomes the first segment of the label, "nn".
        TrackerProperties.addSessionStringProperty("brandShort", "nn")
        val itemErrors = errorEventsOf("tracked", ProductionMediaSource(productionInfo = info)).filter { it.eventName == "itemerror" }
        assertEquals(listOf("snowplow"), itemErrors.map { it.tracker })
        // The label joins five segments with " / ": "nn", empty, the channel title "News", empty,
        // and the production title "News at ten".
        assertEquals("nn /  / News /  / News at ten", itemErrors.single().eventLabel)

        // A plain url is not tracked.
        assertEquals(emptyList<AnalyticsEvent>(), errorEventsOf("untracked", UrlMediaSource(contentUri = "clip.mp4")))
    }
}
