/*
 * Walks one AdContainer through loading, ad shown, error and hidden, checking the Dutch labels and
 * the visibility after each call.
 */
package be.pellatix.advertising.banner.base.view

import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AdContainerTest {
    @Test
    fun slotShowsLoadingThenTheAdOrAnError() {
        // A new container is visible, shows the loading label and holds no ad.
        val container = AdContainer.create(ApplicationProvider.getApplicationContext())
        assertEquals("Advertentie", container.titleTextView.text.toString())
        assertEquals("Advertentie wordt geladen…", container.stateLabelTextView.text.toString())
        assertEquals(View.VISIBLE, container.visibility)
        assertNull(container.ad)

        val creative = View(container.context)
        container.addAdView(creative)
        // After addAdView, showAd makes that same view the container's ad and hides the state
        // label.
        container.showAd()
        assertSame(creative, container.ad)
        assertEquals(View.INVISIBLE, container.stateLabelTextView.visibility)

        // showError keeps the creative in layout but invisible, and shows the label again with the
        // error text.
        container.showError()
        assertEquals(View.INVISIBLE, creative.visibility)
        assertEquals(View.VISIBLE, container.stateLabelTextView.visibility)
        assertEquals("Advertentie kon niet worden geladen", container.stateLabelTextView.text.toString())

        // hide removes the whole container from layout and drops the ad reference.
        container.hide()
        assertEquals(View.GONE, container.visibility)
        assertNull(container.ad)
    }
}
