/*
 * Tests the feed's rating card, built from a header and a `ViewAnimator` that holds two rate
 * views, with a rating of 4 bound. The first answer on the first view moves the animator to the
 * second view and sets that view's question. Answers on the second view and the header's close
 * button then reach the listener, which records each one with the rating it carries. Each test
 * builds its own card through `card()`, so the animator always starts on its first child.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.newsfeed

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewAnimator
import be.pellatix.android.news.mobilead.R
import mobi.zennotix.android.pellatix.adw.tap
import mobi.zennotix.android.pellatix.adw.models.newsfeed.RatingCardItem
import mobi.zennotix.android.pellatix.adw.views.HeaderLabelLayout
import mobi.zennotix.android.pellatix.adw.views.RateView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The feed's rating card: "not now" leads to the feedback question, "yes" to the rating one, and each answer reaches the feed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RateViewHolderTest {

    private val answers = mutableListOf<String>()

    private val listener = object : NoActionListener() {
        override fun onCardDismissed(rating: Int) { answers += "dismissed $rating" }
        override fun onFeedbackClicked(view: View?, rating: Int) { answers += "feedback $rating" }
        override fun onRateClicked(view: View?, rating: Int) { answers += "rate $rating" }
    }

    /**
     * Uses a fresh activity and row for each call, and binds a rating of 4, which the feedback and
     * dismiss callbacks pass back.
     */
    private fun card(): Pair<LinearLayout, RateViewHolder> {
        val context = Robolectric.buildActivity(Activity::class.java).setup().get()
        val row = LinearLayout(context).apply {
            addView(HeaderLabelLayout(context).apply { id = R.id.headerlabel_rate })
            // The animator's child order matters: `rateview_one` is shown first, and
            // `rateview_two` is the follow-up question.
            addView(ViewAnimator(context).apply {
                id = R.id.viewanimator_rate
                addView(RateView(context).apply { id = R.id.rateview_one })
                addView(RateView(context).apply { id = R.id.rateview_two })
            })
        }
        val holder = RateViewHolder(row, listener)
        holder.bind(RatingCardItem().apply { rating = 4 })
        return row to holder
    }

    /**
     * Finds the button inside the given rate view, since both rate views contain buttons with the
     * same ids.
     */
    private fun LinearLayout.click(rateView: Int, button: Int) = findViewById<View>(rateView).findViewById<View>(button).tap()

    @Test
    fun notNowAsksForFeedbackAndASecondNotNowDismissesTheCard() {
        val (row, _) = card()
        row.click(R.id.rateview_one, R.id.button_rate_negative)
        // "Not now" on the first view moves the animator to child 1, the second view.
        assertEquals(1, row.findViewById<ViewAnimator>(R.id.viewanimator_rate).displayedChild)
        val second = row.findViewById<View>(R.id.rateview_two)
        // After "not now", the second view's title is the feedback question string.
        assertEquals(row.context.getString(R.string.rate_negative_title), second.findViewById<TextView>(R.id.textview_rate_title).text.toString())
        row.click(R.id.rateview_two, R.id.button_rate_positive)
        row.click(R.id.rateview_two, R.id.button_rate_negative)
        // On the feedback question, "yes" reports feedback with rating 4 and "no" dismisses with
        // rating 4.
        assertEquals(listOf("feedback 4", "dismissed 4"), answers)
    }

    @Test
    fun yesAsksForARatingAndTheHeadersCloseDismissesTheCard() {
        val (row, _) = card()
        row.click(R.id.rateview_one, R.id.button_rate_positive)
        val second = row.findViewById<View>(R.id.rateview_two)
        // After "yes", the second view's title is the rating question string.
        assertEquals(row.context.getString(R.string.rate_positive_title), second.findViewById<TextView>(R.id.textview_rate_title).text.toString())
        row.click(R.id.rateview_two, R.id.button_rate_positive)
        row.findViewById<HeaderLabelLayout>(R.id.headerlabel_rate).findViewById<View>(R.id.button_close).tap()
        // "Yes" on the rating question reports the rating 4. The header's close button dismisses
        // with -1, not with the bound rating.
        assertEquals(listOf("rate 4", "dismissed -1"), answers)
    }
}
