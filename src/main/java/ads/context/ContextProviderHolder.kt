/*
 * Holds one registered ContextProvider and forwards getParams to it, yielding an empty map when
 * none is set or it returns null.
 */
package ads.context

object ContextProviderHolder: ContextProvider {

    private var contextProvider: ContextProvider? = null
    const val LIMIT = 8

    override fun getParams() = contextProvider?.getParams() ?: emptyMap()

    /**
     * Clears only if the given provider equals the current one, so a stale owner cannot remove a
     * newer provider.
     */
    fun clearContextProvider(contextProvider: ContextProvider) {
        if (contextProvider == this.contextProvider) {
            this.contextProvider = null
        }
    }

    fun setContextProvider(contextProvider: ContextProvider) {
        this.contextProvider = contextProvider
    }

}
