/*
 * Combines several A/B test sources into one, pooling their keys and answering each lookup from
 * the first source that has a value.
 */
package abtest

import app.abtest.AbTestSource

class CompositeAbTestProvider(private vararg val providers: AbTestSource) : AbTestSource {

    override val keys: Set<String> get() = buildList {
        providers.forEach { addAll(it.keys) }
    }.toSet()

    override fun getValue(identifier: String): String? {
        // The order of the constructor arguments sets priority.
        providers.forEach { provider ->
            provider.getValue(identifier)?.let { value -> return value }
        }

        return null
    }
}
