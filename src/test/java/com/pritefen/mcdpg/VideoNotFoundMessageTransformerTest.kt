/*
 * Checks that the transformer gives its own not-found message only for a FoxSports embed. The same
 * VideoNotFoundException yields a fixed Dutch string for a FoxSportsVideo media source and null
 * for a plain Video source.
 */
package com.pritefen.mcdpg

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.MyChannelsMediaSource
import nl.garnolin.mcdpg.amalia.video.ui.data.error.MCDPGVideoUiException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoNotFoundMessageTransformerTest {

    private val transformer = VideoNotFoundMessageTransformer(ApplicationProvider.getApplicationContext())
    /**
     * The exception carries no cause, so the only thing that differs between the two calls is the
     * embed type of the media source.
     */
    private val notFound = MCDPGVideoUiException.VideoNotFoundException(null)

    @Test
    fun onlyAMissingFoxSportsVideoGetsTheAppsOwnMessage() {
        val foxSports = MyChannelsMediaSource(embedType = MyChannelsMediaSource.EmbedType.FoxSportsVideo)
        assertEquals("Deze video is niet beschikbaar.", transformer.transform(notFound, foxSports))
        assertNull(transformer.transform(notFound, MyChannelsMediaSource(embedType = MyChannelsMediaSource.EmbedType.Video)))
    }
}
