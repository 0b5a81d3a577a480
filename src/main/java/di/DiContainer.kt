/*
 * Resolves providers keyed by class, checking the optional parent chain before its own map, which
 * is merged from modules.
 */
package di

class DiContainer(
        modules: List<ReadOnlyProviderMap>,
        private val parentComponent: DiContainer? = null
) {

    private val providers: MutableMap<Class<*>, Provider<*>> = HashMap()

    init {
        // putAll replaces existing keys, so a later module overrides an earlier one for the same
        // class.
        modules.forEach {
            providers.putAll(it)
        }
    }

    private fun <T> resolve(clazz: Class<T>): T = findDefinition(clazz).get(this)

    private fun <T> findDefinition(clazz: Class<T>): Provider<T> {
        return findDefinitionRecursive(clazz)
                ?: error("No definition found for ${clazz.simpleName}")
    }

    // definitions of the parent component take precedence over local ones
    private fun <T> findDefinitionRecursive(clazz: Class<T>): Provider<T>? {
        return parentComponent?.findDefinitionRecursive(clazz) ?: providers[clazz] as? Provider<T>
    }

    /**
     * Returns null instead of throwing when nothing is found. The provider runs with this
     * container as receiver, even when the provider came from a parent.
     */
    fun <T> getOrNull(clazz: Class<T>): T? {
        return findDefinitionRecursive(clazz)?.get(this)
    }

}
