/*
 * Decodes conditions from served JSON by their comparer code, then checks how they match app
 * versions, the current time and regular expressions.
 */
package be.pellatix.advertising.banner.model

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConditionTest {
    /**
     * The helper always sets the field to "av"; only the comparer and the value vary.
     */
    private fun condition(comparer: String, value: String): Condition =
        Json.decodeFromString(Condition.serializer(), """{"comparer":"$comparer","field":"av","value":"$value"}""")

    @Test
    fun servedConditionsCompareVersionsNumbersAndDates() {
        val newer = condition("gtv", "8.9")
        assertTrue(newer is Condition.VersionGreaterThan)
        // "8.65.1" is greater than "8.9" because 65 beats 9, so the parts are not compared as
        // text.
        assertTrue(newer.matches("8.65.1"))
        // "8.9.0" counts as equal to "8.9", so it is not greater.
        assertFalse(newer.matches("8.9.0"))
        assertFalse(newer.matches("not a version"))
        assertTrue(condition("ltev", "8.9.0").matches("8.9"))

        // "af" with a past timestamp matches whatever value is passed, null included.
        assertTrue(condition("af", "2001-01-01T00:00:00Z").matches(null))
        assertFalse(condition("bf", "2001-01-01").matches(null))
        // A date that does not parse never matches.
        assertFalse(condition("af", "someday").matches(null))

        assertTrue(condition("regEx", "8[.].*").matches("8.65.1"))
        // The invalid pattern "[" gives no match instead of throwing.
        assertFalse(condition("regEx", "[").matches("8.65.1"))
        assertEquals("av", condition("eq", "x").field)
    }
}
