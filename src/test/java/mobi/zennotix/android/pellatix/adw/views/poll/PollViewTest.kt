/*
 * Binds a Poll to PollView and PollResultsView with a stub PollController that records every call
 * in calls and fails every vote with an IOException. The tests tap views, then check what the stub
 * received and what the views show.
 */
package mobi.zennotix.android.pellatix.adw.views.poll

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import be.pellatix.android.news.mobilead.R
import mobi.zennotix.android.pellatix.adw.tap
import mobi.zennotix.android.pellatix.adw.controllers.PollController
import mobi.zennotix.android.pellatix.adw.models.poll.Option
import mobi.zennotix.android.pellatix.adw.models.poll.Poll
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import rx.Observable
import java.io.IOException

/** An article's poll: the reader picks an answer and votes, a failed vote can be sent again, and the results show each answer's share and the total. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PollViewTest {

    /**
     * JUnit creates a new test instance for each test method, so each test starts with an empty
     * list.
     */
    private val calls = mutableListOf<String>()

    private val controller = object : PollController {
        override fun submitVote(view: View, poll: Poll): Observable<Poll> {
            calls += "vote ${poll.voteId}"
            // An error observable simulates a vote that cannot be sent.
            return Observable.error(IOException("offline"))
        }
        override fun showResults(poll: Poll) { calls += "results" }
        override fun showOptions(poll: Poll) { calls += "options" }
    }

    /**
     * Each call builds a new Poll, so the two tests share no selection state.
     */
    private fun poll() = Poll().apply {
        id = "p1"
        title = "Gaat het regenen?"
        options = arrayOf(Option().apply { label = "Ja"; value = "yes"; votesPercent = 60 }, Option().apply { label = "Nee"; value = "no"; votesPercent = 40 })
        totalVotes = "2500000"
        votingEnabled = true
    }

    /**
     * A getter, so each read builds and sets up a new Activity.
     */
    private val context get() = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun aPickedAnswerIsVotedAndAFailedVoteCanBeSentAgain() {
        val poll = poll()
        val view = PollView(context)
        view.setPoll(poll, controller)
        val vote = view.findViewById<View>(R.id.button_poll)
        // No answer has been picked yet, so voting is disabled.
        assertFalse(vote.isEnabled)

        // Tapping the second answer stores its value "no" as the poll's voteId.
        view.findViewById<ViewGroup>(R.id.radiogroup_poll_answers).getChildAt(1).tap()
        assertEquals("no", poll.voteId)
        assertTrue(vote.isEnabled)

        vote.tap()
        assertEquals(listOf("vote no"), calls)
        // After the failed submission the button is enabled again, so the vote can be sent a
        // second time.
        assertTrue(vote.isEnabled)

        view.findViewById<View>(R.id.button_poll_see_results).tap()
        // The see-results button goes through the controller's showResults.
        assertEquals("results", calls.last())
    }

    @Test
    fun theResultsShowEachAnswersShareAndTheTotalAndLeadBackToTheOptions() {
        val view = PollResultsView(context)
        view.setPoll(poll(), controller)
        val rows = view.findViewById<ViewGroup>(R.id.layout_results)
        // Each result row shows the label followed by the percentage in parentheses.
        assertEquals(listOf("Ja (60%)", "Nee (40%)"), (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.textview_result).text.toString() })
        // 2500000 is shown in millions: 2,500,000 / 1,000,000 = 2.5, so "2.5M votes".
        assertEquals("2.5M votes", view.findViewById<TextView>(R.id.textview_total_votes).text.toString())

        view.findViewById<View>(R.id.button_poll_back).tap()
        // Back calls showOptions once, and nothing else is recorded.
        assertEquals(listOf("options"), calls)
    }
}
