/*
 * MainTab.fromTabId maps the podcasts and region menu ids to their tabs. Null and any other id,
 * such as search, map to NEWS.
 */
package com.pritefen

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainTabTest {

    @Test
    fun theSelectedMenuItemNamesItsTabAndAnythingElseIsTheNewsTab() {
        assertEquals(MainTab.PODCASTS, MainTab.fromTabId(R.id.podcastsFragment))
        assertEquals(MainTab.REGION, MainTab.fromTabId(R.id.regioFragment))
        assertEquals(MainTab.NEWS, MainTab.fromTabId(null))
        assertEquals(MainTab.NEWS, MainTab.fromTabId(R.id.searchFragment))
    }
}
