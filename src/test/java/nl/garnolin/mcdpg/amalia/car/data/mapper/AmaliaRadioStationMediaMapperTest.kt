/*
 * Checks that AmaliaRadioStationMediaMapper turns a car radio station into a live radio playable.
 * The station id becomes the media id and its stream becomes the URL, while a blank stream makes
 * create throw AmaliaAudioNoStreamsException.
 */
package nl.garnolin.mcdpg.amalia.car.data.mapper

import android.app.Application
import nl.garnolin.mcdpg.amalia.car.data.model.radio.AmaliaCarRadioStation
import nl.garnolin.mcdpg.amalia.model.exception.AmaliaAudioNoStreamsException
import nl.garnolin.mcdpg.amalia.player.common.playertype.PlaybackType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AmaliaRadioStationMediaMapperTest {
    private val mapper = AmaliaRadioStationMediaMapper()

    @Test
    fun stationPlaysLiveFromItsStream() {
        val playable = mapper.create(AmaliaCarRadioStation("qmusic", "Qmusic", "https://logo/q.png", "https://stream/q.mp3"))

        assertEquals("qmusic", playable.mediaId)
        assertEquals(PlaybackType.Audio.Radio, playable.type)
        assertEquals("https://stream/q.mp3", playable.url)
        assertTrue(playable.isLive)
    }

    @Test(expected = AmaliaAudioNoStreamsException::class)
    fun stationWithoutStreamCannotPlay() {
        // A stream of a single space counts as no stream, so a blank value is rejected as well as
        // an empty one; the logo falls back to its default.
        mapper.create(AmaliaCarRadioStation("silent", "Silent", streamUrl = " "))
    }
}
