/*
 * Stores each global context as a GlobalContextPlugin in the service provider's plugin list, using
 * its tag as the identifier, and derives tags from that list on every read.
 */
package snowplow.context

import app.service.BaseServiceHolder
import com.snowplowanalytics.snowplow.controller.GlobalContextsController
import com.snowplowanalytics.snowplow.globalcontexts.GlobalContext
import logging.ServiceProvider

/**
 * Implementation of [GlobalContextsController] backed by the plugins of the service provider.
 */
internal class GlobalContextsControllerImpl(
    serviceProvider: ServiceProvider
) : BaseServiceHolder(serviceProvider), GlobalContextsController {

    /**
     * Returns false and changes nothing when a GlobalContextPlugin already has this tag.
     */
    override fun add(tag: String, contextGenerator: GlobalContext): Boolean {
        if (tags.contains(tag)) {
            return false
        }
        serviceProvider.pluginsController().addPlugin(GlobalContextPlugin(tag, contextGenerator))
        return true
    }

    override val tags: Set<String>
        get() = serviceProvider.pluginConfigurations().filterIsInstance<GlobalContextPlugin>()
            .map { it.identifier }
            .toSet()

    /**
     * The context is looked up before the plugin is removed. Returns null when no
     * GlobalContextPlugin has the tag.
     */
    override fun remove(tag: String): GlobalContext? {
        val removed = serviceProvider.pluginConfigurations().firstOrNull { it.identifier == tag && it is GlobalContextPlugin } as? GlobalContextPlugin
        serviceProvider.pluginsController().removePlugin(tag)

        return removed?.globalContext
    }
}
