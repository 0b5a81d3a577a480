package snowplow.context

import com.snowplowanalytics.snowplow.configuration.PluginEntitiesCallable
import com.snowplowanalytics.snowplow.configuration.PluginEntitiesConfiguration
import com.snowplowanalytics.snowplow.configuration.PluginIdentifiable
import com.snowplowanalytics.snowplow.globalcontexts.GlobalContext

/**
 * Implementation of the Global Context Plugin, plug it in the Snowplow
 * configuration and it will attach the [entitiesConfiguration] as
 * Global Context
 */
class GlobalContextPlugin(
    override val identifier: String,
    val globalContext: GlobalContext
) : PluginIdentifiable, PluginEntitiesCallable {

    /**
     * Each read builds a new configuration, every one wrapping the same [globalContext].
     */
    override val entitiesConfiguration: PluginEntitiesConfiguration
        get() = PluginEntitiesConfiguration(closure = GlobalContextEntities(globalContext))
}
