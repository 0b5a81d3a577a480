package di

data class Provider<out T>(
        private val create: DiContainer.() -> T
) {

    private var cachedValue: T? = null

    // creates the value on first access and caches it afterwards
    @Synchronized
    fun get(container: DiContainer): T {
        var value = cachedValue
        // A null result is never cached, so create runs again on the next call.
        if (value == null) {
            value = create.invoke(container)
            cachedValue = value
        }

        @Suppress("UNCHECKED_CAST")
        return value as T
    }
}
