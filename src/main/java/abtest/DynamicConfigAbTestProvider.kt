/*
 * Serves A/B test keys from a dynamic config list and values from the preference cache, with empty
 * strings counted as absent.
 */
package abtest

import app.abtest.AbTestSource
import com.pritefen.dynamicconfig.DynamicConfigUtils
import prefs.PrefCacheObject

class DynamicConfigAbTestProvider : AbTestSource {

    override val keys: Set<String> get() {
        // A missing value, or one that is not an ArrayList, gives an empty set.
        val keys = DynamicConfigUtils.findValue("vwoCampaignKeys") as? ArrayList<String>
        return keys?.toTypedArray()?.toSet() ?: emptySet()
    }

    override fun getValue(identifier: String): String? {
        return PrefCacheObject.getString(identifier)?.ifEmpty { null }
    }
}
