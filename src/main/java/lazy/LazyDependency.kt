package lazy

internal class LazyDependency<out T: Any>(
    /**
     * An optional name useful for debugging purposes
     */
    private val name: String? = null,
    supplier: () -> T
) {
    private val value = lazy(supplier)

    fun get(): T = value.value

    override fun toString(): String = name?.let { "LazyDependency($it)" } ?: super.toString()
}
