/*
 * Tests the article toolbar as inflated from the article pager layout into a plain activity under
 * an AppCompat no-action-bar theme. The first test gives it a share intent and a read-later
 * listener and triggers those menu items directly. The second toggles the login state and checks
 * which items show. The third applies premium and region styles and checks the logo, separator,
 * title and menu icons. JUnit builds a new instance per test, so each test gets its own activity,
 * Firebase setup and freshly inflated toolbar.
 */
package com.pritefen.toolbar

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import com.google.firebase.FirebaseApp
import com.pritefen.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ArticleDetailToolbarTest {

    /**
     * The activity is built in the field initializer, which runs before init, so init can use its
     * application context.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    init {
        // The toolbar reads the read-later flags from remote config, which needs the Firebase app.
        FirebaseApp.initializeApp(activity.applicationContext)
    }

    /** The toolbar as the article pager's layout holds it, above the pages. */
    private fun pagerToolbar(): ArticleDetailToolbar {
        // The plain Activity is not an AppCompat activity, so an AppCompat theme is supplied by
        // wrapping the context for the layout's widgets to resolve.
        val themed = ContextThemeWrapper(activity, androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val pager = LayoutInflater.from(themed).inflate(R.layout.fragment_article_pager, null) as ViewGroup
        // Setting the pager as content attaches the toolbar to this activity. The chooser it
        // starts is therefore recorded on shadowOf(activity) below.
        activity.setContentView(pager)
        return pager.findViewById(R.id.article_detail_toolbar)
    }

    @Test
    fun sharesTheArticlesIntentThroughAChooserAndTogglesReadLater() {
        val toolbar = pagerToolbar()
        val share = Intent(Intent.ACTION_SEND)
            .putExtra(Intent.EXTRA_TITLE, "Dijk breekt door")
            .putExtra(Intent.EXTRA_TEXT, "Dijk breekt door\n\nhttps://news.example/a/1")
            .setType("text/plain")
        toolbar.setShareIntent(share)
        var readLaterTaps = 0
        toolbar.setOnReadLaterTapListener { readLaterTaps++ }

        // performIdentifierAction returns true only when the item's action was handled; here the
        // share item starts a chooser.
        assertTrue(toolbar.menu.performIdentifierAction(R.id.shareButton, 0))
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser title comes from the share intent's EXTRA_TITLE, and the wrapped intent
        // keeps the same text. For example, "Dijk breekt door" appears in both places.
        assertEquals("Dijk breekt door", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString())
        // The typed overload of getParcelableExtra exists from API 33, so this line needs that SDK
        // level or later.
        val shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("Dijk breekt door\n\nhttps://news.example/a/1", shared.getStringExtra(Intent.EXTRA_TEXT))

        toolbar.menu.performIdentifierAction(R.id.readLaterButton, 0)
        // A single tap on the read-later item reaches the listener exactly once.
        assertEquals(1, readLaterTaps)
    }

    @Test
    fun showsLoginOnlyToALoggedOutReaderAndSharingOnlyToALoggedInOne() {
        val toolbar = pagerToolbar()
        toolbar.setShareIntent(Intent(Intent.ACTION_SEND))
        // Login state alone decides these two items, even with a share intent set: logged out
        // shows login and hides share, and logged in does the reverse.
        toolbar.updateLoginState(false)
        assertTrue(toolbar.menu.findItem(R.id.loginButton).isVisible)
        assertFalse(toolbar.menu.findItem(R.id.shareButton).isVisible)

        toolbar.updateLoginState(true)
        assertFalse(toolbar.menu.findItem(R.id.loginButton).isVisible)
        assertTrue(toolbar.menu.findItem(R.id.shareButton).isVisible)
    }

    @Test
    fun aPremiumArticleHidesTheLogoAndTakesItsShareIconWhereARegionArticleShowsItsSection() {
        val toolbar = pagerToolbar()
        // With both isRegio and isPremium true, premium wins. The logo is hidden, the separator
        // shows, and the title stays empty even though "Utrecht" was passed.
        toolbar.applyStyle(isRegio = true, isPremium = true, sectionTitle = "Utrecht")
        assertEquals(View.GONE, toolbar.findViewById<View>(R.id.logo).visibility)
        assertEquals(View.VISIBLE, toolbar.findViewById<View>(R.id.toolbar_separator).visibility)
        assertEquals("", toolbar.findViewById<AppCompatTextView>(R.id.tvTitle).text.toString())
        // The premium share icon replaces the share button's icon; the login button keeps its own.
        assertEquals(R.drawable.ic_share_copy, shadowOf(toolbar.menu.findItem(R.id.shareButton).icon).createdFromResId)
        // createdFromResId records the drawable resource each icon was loaded from, so icons are
        // compared by resource id.
        assertEquals(R.drawable.ic_baseline_person_outline_24, shadowOf(toolbar.menu.findItem(R.id.loginButton).icon).createdFromResId)

        // A region article without premium shows its section title, here "Utrecht", with the logo
        // and separator both hidden.
        toolbar.applyStyle(isRegio = true, isPremium = false, sectionTitle = "Utrecht")
        assertEquals("Utrecht", toolbar.findViewById<AppCompatTextView>(R.id.tvTitle).text.toString())
        assertEquals(View.GONE, toolbar.findViewById<View>(R.id.logo).visibility)
        assertEquals(View.GONE, toolbar.findViewById<View>(R.id.toolbar_separator).visibility)
    }
}
