/*
 * Checks the lending rules of the view pool with Robolectric views. Two borrows under one key get
 * distinct views while both are out. A view given back through returnView is the one the next
 * borrow under that key receives.
 */
package nl.garnolin.mcdpg.amalia.common.compose.embedwrapper.viewcache

import android.app.Application
import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MCDPGEmbedViewPoolTest {
    @Test
    fun borrowedViewsAreNotSharedAndReturnedOnesAreReused() {
        val pool = MCDPGEmbedViewPool()
        // Each call of the factory builds a new View, so assertSame below can pass only if the
        // pool handed back the returned view instead of calling create.
        val create = { View(ApplicationProvider.getApplicationContext()) }

        val first = pool.borrowView("episode-1", create)
        val second = pool.borrowView("episode-1", create)
        assertNotSame(first, second)
        // Another key never gets a view cached under the first one.
        assertNotSame(first, pool.borrowView("episode-2", create))

        pool.returnView(first)
        assertSame(first, pool.borrowView("episode-1", create))
    }
}
