/*
 * Checks GsonNavBarConfigParser on the navbarNotifications list of a remote config. Entries keep
 * their order and fields, an absent minAppVersion reads as null, and broken JSON or a missing list
 * yields an empty list instead of an exception.
 */
package navbar

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GsonNavBarConfigParserTest {

    @Test
    fun readsTheNavbarNotificationsOfTheRemoteConfig() {
        // The first entry has minAppVersion and the second has none, so one parse covers both
        // cases.
        val configs = GsonNavBarConfigParser().parse(
            """{"navbarNotifications":[{"id":"podcasts","version":3,"validUntil":1700000000,"minAppVersion":"8.60.0"},
               {"id":"video","version":1,"validUntil":1800000000}]}"""
        )
        assertEquals(listOf("podcasts", "video"), configs.map { it.id })
        assertEquals(3, configs[0].version)
        assertEquals("8.60.0", configs[0].minAppVersion)
        assertEquals(null, configs[1].minAppVersion)
    }

    @Test
    fun malformedOrMissingConfigGivesNoNotifications() {
        // Malformed text and an object without navbarNotifications both give an empty list.
        assertTrue(GsonNavBarConfigParser().parse("{not json").isEmpty())
        assertTrue(GsonNavBarConfigParser().parse("{}").isEmpty())
    }
}
