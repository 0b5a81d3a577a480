/*
 * Starts CommentsActivity with a category, a stream and a comment count, then checks that the
 * action bar title includes the count, or is plain when the count is zero.
 */
package mobi.zennotix.pellatix.gmp.activities

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import be.pellatix.android.news.mobilead.R
import mobi.zennotix.pellatix.gmp.GmpConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommentsActivityTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    private fun open(count: Int): CommentsActivity {
        // The activity reads the shared GmpConfig, so an instance is set before each launch.
        GmpConfig.setInstance(GmpConfig(app, "key", "secret", null, R.drawable.logo_publication, R.color.primary, R.color.poll_blue,
            emptySet(), "/terms", "Terms", "http://localhost/privacy", "http://localhost/service", "News", 0, 0, 0, 0, 0, null))
        val intent = Intent(app, CommentsActivity::class.java)
            .putExtra("extraCategoryId", "articles").putExtra("extraStreamId", "a-1").putExtra("extraCommentCount", count)
        // setup() runs the activity through create, start and resume, so the action bar title is
        // set by the time it is read.
        return Robolectric.buildActivity(CommentsActivity::class.java, intent).setup().get()
    }

    @Test
    fun theTitleCountsTheStreamsComments() {
        // A count of 3 gives "3 comments"; a count of 0 gives plain "Comments".
        assertEquals("3 comments", open(3).supportActionBar!!.title)
        assertEquals("Comments", open(0).supportActionBar!!.title)
    }
}
