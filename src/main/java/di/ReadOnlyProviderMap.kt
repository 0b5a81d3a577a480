/*
 * Exposes a provider map only through the read-only Map interface, by delegation.
 */
package di

class ReadOnlyProviderMap(
        private val providers: Map<Class<*>, Provider<*>>
) : Map<Class<*>, Provider<*>> by providers
