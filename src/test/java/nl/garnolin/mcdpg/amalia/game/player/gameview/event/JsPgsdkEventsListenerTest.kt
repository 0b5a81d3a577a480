/*
 * Tests both directions of the bridge between the game page and the host. Page messages given to
 * JsPgsdkEventsListener as JSON strings are turned into ReceivableGameEvent values and passed to a
 * callback. Host events are turned by GameJavascriptProvider into a window.postMessage script.
 * Both sides use one polymorphic Json from JsPgsdkJsonSerialFormatFactory.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.event

import android.app.Application
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import nl.garnolin.mcdpg.amalia.game.player.gameview.ad.GameAdType
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.model.PgsdkVersion
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.model.ReceivableGameEvent
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.model.TransmittableGameEvent
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.GameJavascriptProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JsPgsdkEventsListenerTest {
    /**
     * One format shared by the receive mapper and the transmit mapper, so both directions agree on
     * the JSON shape.
     */
    private val json = JsPgsdkJsonSerialFormatFactory().getPolymorphicJson()
    private val received = mutableListOf<ReceivableGameEvent>()
    /**
     * Both dispatchers are Unconfined, so each event reaches the callback during the onPgsdkEvent
     * call and the list is filled before the asserts.
     */
    private val listener = JsPgsdkEventsListener(
        { received += it },
        ReceivableGameEventMapper(json),
        Dispatchers.Unconfined,
        Dispatchers.Unconfined,
    )

    @Test
    fun pageMessagesBecomeGameEvents() {
        // The unknown key "extra" is ignored, and "value" stays the string "120".
        listener.onPgsdkEvent("""{"action":"gameResult","value":"120","unit":"seconds","rank":3,"extra":true}""")
        listener.onPgsdkEvent("""{"action":"startAdBreak","type":"preroll"}""")
        listener.onPgsdkEvent("""{"action":"pgsdkVersion","version":"2.1"}""")
        // An unknown action and text that is not JSON both become Unknown and are still delivered,
        // keeping their order.
        listener.onPgsdkEvent("""{"action":"dance"}""")
        listener.onPgsdkEvent("not json")

        assertEquals(ReceivableGameEvent.GameResult("120", "seconds", 3), received[0])
        assertEquals(GameAdType.Preroll, (received[1] as ReceivableGameEvent.StartAdBreak).type)
        assertEquals(PgsdkVersion.Known("2.1"), (received[2] as ReceivableGameEvent.PgsdkVersionResponse).version)
        assertEquals(listOf(ReceivableGameEvent.Unknown, ReceivableGameEvent.Unknown), received.drop(3))
    }

    @Test
    fun hostEventsArePostedToThePageAsJsonObjects() {
        val provider = GameJavascriptProvider(TransmittableGameEventMapper(json))

        // trim drops any whitespace around the script, so only the postMessage call itself is
        // compared.
        assertEquals(
            """window.postMessage({"action":"initGame","params":{"userId":"u1"}})""",
            provider.getPostMessageJs(TransmittableGameEvent.InitGame(buildJsonObject { put("userId", "u1") })).trim(),
        )
        // The Type value RewardRejected is written as "rewardRejected".
        assertEquals(
            """window.postMessage({"action":"adBreakEnded","type":"rewardRejected"})""",
            provider.getPostMessageJs(TransmittableGameEvent.AdBreakEnded(TransmittableGameEvent.AdBreakEnded.Type.RewardRejected)).trim(),
        )
    }
}
