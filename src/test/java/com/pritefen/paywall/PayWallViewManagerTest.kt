/*
 * Checks how PayWallViewManager turns its contentId prop into a child view. A paywall whose view
 * is a TemptationView is put in the shared PayWallCache under article-1, and a view is made
 * through createView. Setting the prop to that id adds that exact view as the only child. An id
 * with no cache entry leaves no children.
 */
package com.pritefen.paywall

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.touch.JSResponderHandler
import com.facebook.react.uimanager.ReactStylesDiffMap
import com.facebook.react.uimanager.ThemedReactContext
import com.pellatix.temptationsdk.data.model.PayWall
import com.pellatix.temptationsdk.data.model.Position
import com.pellatix.temptationsdk.data.model.TemptationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import temptation.PayWallCache

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PayWallViewManagerTest {

    private val context: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun paywallViewShowsTheResolvedPaywallOfItsContentIdAndNothingForAnother() {
        val resolved = TemptationView(context)
        PayWallCache.cache()["article-1"] = PayWall("paywall-1", Position.BOTTOM, resolved)
        val manager = PayWallViewManager()
        val view = manager.createView(
            1, ThemedReactContext(ReactApplicationContext(context), context), null, null, JSResponderHandler()
        )

        manager.updateProperties(view, ReactStylesDiffMap(JavaOnlyMap.of("contentId", "article-1")))
        assertEquals(1, view.childCount)
        // assertSame checks identity, so the cached view itself is shown and not a copy.
        assertSame(resolved, view.getChildAt(0))

        // Switching to an id with no cache entry removes the paywall view that was shown before.
        manager.updateProperties(view, ReactStylesDiffMap(JavaOnlyMap.of("contentId", "article-2")))
        assertEquals(0, view.childCount)
    }
}
