/*
 * Runs a configuration block on a new ModuleBuilder and wraps the providers it collects.
 */
package di

fun build(block: ModuleBuilder.() -> Unit): ReadOnlyProviderMap {
    return ModuleBuilder().also{
        block.invoke(it)
    }.let {
        ReadOnlyProviderMap(it.providers)
    }
}
