package app.section

// Applies the function to the list element at the given position.
class IndexedListItemFunction(
    private val function: Function1<Any?, Any?>,
    private val items: List<Any?>
) {
    /**
     * Throws IndexOutOfBoundsException when index lies outside 0 until items.size.
     */
    operator fun invoke(index: Int): Any? = function.invoke(items.get(index = index))
}
