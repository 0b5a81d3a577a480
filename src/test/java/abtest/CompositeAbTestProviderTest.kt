/*
 * Checks how CompositeAbTestProvider merges its A/B sources. The test builds it from an inline
 * source that answers only AB_CAROUSEL and from the dynamic-config provider. It expects the keys
 * to be the union of both sources and a key's value to come from the earlier source.
 */
package abtest

import app.abtest.AbTestSource
import com.pritefen.dynamicconfig.DynamicConfigUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CompositeAbTestProviderTest {

    private val first = object : AbTestSource {
        override fun getValue(identifier: String): String? = if (identifier == "AB_CAROUSEL") "on" else null
        override val keys: Set<String> = setOf("AB_CAROUSEL")
    }

    @Test
    fun earlierSourceWinsAndKeysOfAllSourcesAreListed() {
        // The config is parsed before the provider is built, so the second source lists AB_TICKER.
        // No source gives AB_TICKER a value, so it reads as null.
        DynamicConfigUtils.parseConfig("""{"vwoCampaignKeys": ["AB_CAROUSEL", "AB_TICKER"]}""")
        val composite = CompositeAbTestProvider(first, DynamicConfigAbTestProvider())

        assertEquals(setOf("AB_CAROUSEL", "AB_TICKER"), composite.keys)
        assertEquals("on", composite.getValue("AB_CAROUSEL"))
        assertNull(composite.getValue("AB_TICKER"))
    }
}
