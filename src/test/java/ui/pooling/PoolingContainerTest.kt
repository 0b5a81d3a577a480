/*
 * Checks this package's pooling-container functions in Robolectric: which views count as lying
 * within a pooling container, and in which order release listeners run. The check covers a
 * container that releases only its direct children and a container that releases all its
 * descendants.
 */
package ui.pooling

import android.view.View
import android.widget.FrameLayout
import androidx.customview.poolingcontainer.PoolingContainerListener
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PoolingContainerTest {
    @Test
    fun releasingAContainerTellsItsViewsListenersLastAddedFirst() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val container = FrameLayout(context).apply { setPoolingContainer(true) }
        val row = FrameLayout(context).also { container.addView(it) }
        val item = View(context).also { row.addView(it) }
        val released = mutableListOf<String>()
        fun listener(name: String) = object : PoolingContainerListener {
            override fun onRelease() {
                released += name
            }
        }
        item.addPoolingContainerListener(listener("item 1"))
        item.addPoolingContainerListener(listener("item 2"))
        row.addPoolingContainerListener(listener("row"))

        assertTrue(item.isWithinPoolingContainer())
        // Only ancestors count, so the container itself is not within a pooling container, while
        // the grandchild item is.
        assertFalse(container.isWithinPoolingContainer())

        container.notifyChildrenReleased()
        // Releasing children reaches only the row's listener, because the item sits one level
        // deeper.
        assertEquals(listOf("row"), released)

        released.clear()
        container.notifyDescendantsReleased()
        // A descendant release goes top-down, so the row comes before the item, and the item's
        // listeners run last added first: "item 2" before "item 1".
        assertEquals(listOf("row", "item 2", "item 1"), released)
    }
}
