package app.section

// Applies the function to the list element at the given position.
class IndexedListItemMapper(private val function: Function1<Any?, Any?>, private val items: List<Any?>) {
    operator fun invoke(index: Int): Any? {
        // Throws IndexOutOfBoundsException when index lies outside 0 until items.size.
        return function.invoke(items[index])
    }
}
