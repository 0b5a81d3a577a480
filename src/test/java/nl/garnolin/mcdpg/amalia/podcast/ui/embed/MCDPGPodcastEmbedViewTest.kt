/*
 * Robolectric tests of the legacy embed and playlist views. Before each test, the SDK's native
 * context is set to the application and a fresh activity is built. Each test serves canned Omny
 * JSON through OmnyTestApi, sets playerKey before the source or playlist, and idles the main
 * looper until the view has fetched. The pooled legacy player managers are released after every
 * test.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.embed

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import nl.garnolin.mcdpg.amalia.core.core.AmaliaSdk
import nl.garnolin.mcdpg.amalia.core.core.model.OmnyPlaylist
import nl.garnolin.mcdpg.amalia.core.data.api.OmnyTestApi
import nl.garnolin.mcdpg.amalia.core.player.state.ContentState
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerPoolLegacy
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.OmnyMediaSource
import nl.garnolin.mcdpg.amalia.podcast.ui.R
import nl.garnolin.mcdpg.amalia.podcast.ui.dialog.MCDPGPodcastDialog
import nl.garnolin.mcdpg.amalia.podcast.ui.embed.playlist.MCDPGPodcastPlaylistView
import nl.garnolin.mcdpg.amalia.podcast.ui.embed.playlist.wrapper.ClipWrapper
import nl.garnolin.mcdpg.amalia.podcast.ui.embed.playlist.wrapper.DividerWrapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.idleMainLooperUntil

@RunWith(RobolectricTestRunner::class)
class MCDPGPodcastEmbedViewTest {
    private lateinit var activity: AppCompatActivity

    @Before
    fun start() {
        val application = ApplicationProvider.getApplicationContext<Application>()
        // Set before any embed is made, so the views are created with the SDK pointing at the test
        // application.
        AmaliaSdk.setNativeContext(application)
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    @After
    fun stop() {
        // Runs after every test, including failed ones, so that managers created for the keys
        // "omny:org-1:clip-5", "playlist-1" and "playlist-2" are released.
        PlayerManagerPoolLegacy.releaseAll()
    }

    @Test
    fun `the legacy embed shows its episode on its own player and opens the player dialog at a tap`() {
        val embed = MCDPGPodcastEmbedView(activity)
        activity.setContentView(embed)
        // The episode from the Omny API (with no audio to play).
        OmnyTestApi.serve(mapOf("/org-1/clips/clip-5" to """{"Id":"clip-5","Title":"Aflevering vijf"}"""))
        // The key is set before the source, the order every test here follows.
        embed.playerKey = "omny:org-1:clip-5"
        val source = OmnyMediaSource("clip-5", "org-1")
        embed.source = source
        val title = embed.findViewById<TextView>(R.id.title)
        // The clip fetch answers asynchronously, so the looper is idled until the title is filled
        // in rather than asserting straight away.
        idleMainLooperUntil { title.text.isNotEmpty() }

        // The fetched episode gives the embed its title; it waits for a tap to play.
        assertEquals("Aflevering vijf", title.text.toString())
        // Setting a source and fetching it does not start playback.
        assertFalse(embed.playerManager.contentState.isPlaying)

        embed.findViewById<View>(R.id.hotspot).performClick()
        // The tap's dialog is added in a pending fragment transaction, and findFragmentByTag only
        // sees it once the transaction has been executed.
        activity.supportFragmentManager.executePendingTransactions()
        // The dialog is tagged with the source's uniqueIdentifier; the cast fails if that tag
        // belongs to a fragment of another type.
        val dialog = activity.supportFragmentManager.findFragmentByTag(source.uniqueIdentifier) as MCDPGPodcastDialog
        assertTrue(dialog.isAdded)
        // The dialog plays what the embed holds, from the start.
        assertTrue(source.playbackOptions.autoPlay == true)
    }

    @Test
    fun `the legacy playlist lists its clips, each with a divider, and plays a tapped clip`() {
        // The playlist's clips, and each clip that the player is given, from the Omny API.
        OmnyTestApi.serve(
            mapOf(
                "/org-1/playlists/pl-1/clips" to """{"Clips":[{"Id":"clip-1","Slug":"een","Title":"Aflevering een"},{"Id":"clip-2","Slug":"twee","Title":"Aflevering twee"}]}""",
                "/org-1/clips/clip-1" to """{"Id":"clip-1","Title":"Aflevering een"}""",
                "/org-1/clips/clip-2" to """{"Id":"clip-2","Title":"Aflevering twee"}""",
            )
        )
        val playlist = MCDPGPodcastPlaylistView(activity)
        activity.setContentView(playlist)
        playlist.playerKey = "playlist-1"
        playlist.playlist = OmnyPlaylist("org-1", "pl-1")
        // clips becomes non-null once the playlist's clips have arrived from the served JSON.
        idleMainLooperUntil { playlist.clips != null }
        val recycler = playlist.findViewById<RecyclerView>(R.id.recycler)
        // Measuring and laying out the RecyclerView at 1080×1920, then idling, lets it bind its
        // rows so the view holders looked up below exist.
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()

        // Two clips give four rows: a clip, a divider, the second clip, and a divider, so every
        // clip, including the last, is followed by a divider.
        assertEquals(listOf(ClipWrapper::class, DividerWrapper::class, ClipWrapper::class, DividerWrapper::class), playlist.adapter.data.map { it::class })
        // The header shows the first clip, which waits on the player without playing.
        assertEquals("Aflevering een", playlist.findViewById<TextView>(R.id.title).text.toString())
        val first = playlist.source as OmnyMediaSource
        assertEquals("clip-1", first.clipId)
        assertFalse(first.playbackOptions.autoPlay == true)

        // Positions are clip-1 at 0, a divider at 1 and clip-2 at 2, so position 2 is the second
        // clip's row.
        val secondRow = recycler.findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals("Aflevering twee", secondRow.findViewById<TextView>(R.id.clip_title).text.toString())
        // The tap replaces the playlist's source with clip-2, set to play at once, unlike the
        // header's first clip.
        secondRow.performClick()
        val second = playlist.source as OmnyMediaSource
        assertEquals("clip-2", second.clipId)
        assertTrue(second.playbackOptions.autoPlay == true)
    }

    @Test
    fun `a playlist that the Omny API fails to give puts its player in error, not left fetching`() {
        val playlist = MCDPGPodcastPlaylistView(activity)
        activity.setContentView(playlist)
        playlist.playerKey = "playlist-2"
        // No answer is served for this playlist: the API gives 404.
        playlist.playlist = OmnyPlaylist("org-1", "pl-404")
        // The 404 must move the player's content state to Error; the wait ends only when it does.
        idleMainLooperUntil { playlist.playerManager.contentState is ContentState.Error }

        assertTrue(playlist.playerManager.contentState is ContentState.Error)
    }
}
