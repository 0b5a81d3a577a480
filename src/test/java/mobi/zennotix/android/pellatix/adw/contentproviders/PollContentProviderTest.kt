/*
 * Tests the poll vote content provider through the application's content resolver under
 * Robolectric. Before each test the provider is registered under its authority; the tests then
 * insert votes as pollId and optionId rows, and query, delete and ask for MIME types through the
 * resolver. The insert path shows that a second vote for the same poll replaces the first one
 * instead of adding a row.
 */
package mobi.zennotix.android.pellatix.adw.contentproviders

import android.app.Application
import android.content.ContentValues
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PollContentProviderTest {

    private val authority = "be.pellatix.android.news.mobilead.contentproviders.PollContentProvider"

    @Before
    fun registerProvider() {
        // Runs before each test so the resolver can route CONTENT_URI to a live provider instance.
        Robolectric.buildContentProvider(PollContentProvider::class.java).create(authority)
    }

    private fun vote(pollId: String, optionId: String) = ApplicationProvider.getApplicationContext<Application>()
        .contentResolver.insert(PollContentProvider.CONTENT_URI, ContentValues().apply {
            put("pollId", pollId)
            put("optionId", optionId)
        })

    @Test
    fun aNewVoteForTheSamePollReplacesTheOldOne() {
        val resolver = ApplicationProvider.getApplicationContext<Application>().contentResolver
        vote("poll-1", "yes")
        vote("poll-2", "no")
        // This repeats poll-1, so poll-1 ends with "no" and only two rows remain, one for poll-1
        // and one for poll-2, which is why the delete at the end counts 2.
        val replaced = vote("poll-1", "no")!!

        // The returned URI is CONTENT_URI with one trailing path segment added.
        assertEquals(PollContentProvider.CONTENT_URI.toString(), replaced.toString().substringBeforeLast('/'))
        resolver.query(PollContentProvider.CONTENT_URI, null, "pollId = ?", arrayOf("poll-1"), null)!!.use {
            assertEquals(1, it.count)
            it.moveToFirst()
            assertEquals("no", it.getString(it.getColumnIndexOrThrow("optionId")))
        }
        assertEquals(2, resolver.delete(PollContentProvider.CONTENT_URI, null, null))
    }

    @Test
    fun onlyThePollPathHasAType() {
        val resolver = ApplicationProvider.getApplicationContext<Application>().contentResolver
        assertEquals("vnd.android.cursor.item", resolver.getType(PollContentProvider.CONTENT_URI))
        // A path under the same authority that the provider does not match yields a null type.
        assertNull(resolver.getType(android.net.Uri.parse("content://$authority/other")))
    }
}
