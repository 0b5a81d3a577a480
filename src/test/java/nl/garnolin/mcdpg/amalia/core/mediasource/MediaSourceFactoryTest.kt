/*
 * Feeds fromHashMap the kind of maps the app sends and checks which typed source comes out. A "mc"
 * map becomes a MyChannelsMediaSource, an "ad" map becomes a UrlAdMediaSource, a map with no type
 * becomes a UrlMediaSource, and an unknown type throws IllegalArgumentException. Each cast with as
 * fails the test with a ClassCastException if the factory picks another type.
 */
package nl.garnolin.mcdpg.amalia.core.mediasource

import android.app.Application

import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.ext.isLive
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.MyChannelsMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.UrlAdMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.UrlMediaSource
import nl.garnolin.mcdpg.amalia.playerusecase.OverlayUsecase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The React Native app hands each source to the SDK as a map; the factory turns it into the typed
 * media source that the player plays.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaSourceFactoryTest {

    @Test
    fun mapsOfTheAppBecomeTypedSources() {
        val video = MediaSourceFactory.fromHashMap(
            hashMapOf(
                "type" to "mc",
                "mcId" to "1234",
                "embedType" to "fox-sports-video",
                "usecase" to hashMapOf<String, Any>("type" to "overlay"),
                "playbackOptions" to hashMapOf<String, Any>("autoPlay" to true)
            )
        ) as MyChannelsMediaSource
        // The identifier joins the type and the mcId as "mc:1234".
        assertEquals("mc:1234", video.uniqueIdentifier)
        assertEquals(MyChannelsMediaSource.EmbedType.FoxSportsVideo, video.embedType)
        assertTrue(video.usecase is OverlayUsecase)
        assertEquals(true, video.playbackOptions.autoPlay)
        // toMap writes the embed type back as the same string it was read from, so this key
        // survives a round trip.
        assertEquals("fox-sports-video", video.toMap()[MyChannelsMediaSource.KEY_EMBED_TYPE])

        val ad = MediaSourceFactory.fromHashMap(
            hashMapOf("type" to "ad", "adTag" to hashMapOf<String, Any>("url" to "https://ads.example/tag"))
        ) as UrlAdMediaSource
        assertEquals("https://ads.example/tag", ad.adTag?.url)

        // A map without a type is a plain URL source.
        val url = MediaSourceFactory.fromHashMap(
            hashMapOf("contentUri" to "https://media.example/live.m3u8", "isLive" to true, "duration" to 12.0)
        ) as UrlMediaSource
        // For a URL source the identifier is "url:" followed by the contentUri.
        assertEquals("url:https://media.example/live.m3u8", url.uniqueIdentifier)
        assertTrue(url.isLive())
        // The duration arrives as the Double 12.0 and is read as the Long 12.
        assertEquals(12L, url.duration)
    }

    @Test(expected = IllegalArgumentException::class)
    fun anUnknownTypeIsRefused() {
        // Only a missing type falls back to a URL source, as the test above shows; "hologram"
        // names no known type, so the factory throws.
        MediaSourceFactory.fromHashMap(hashMapOf("type" to "hologram"))
    }
}
