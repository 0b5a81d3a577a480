/*
 * Adapts a collection into preview parameter values, yielded in the collection's iteration order.
 */
package app.lorem

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

abstract class CollectionValues<T>(private val collection: Collection<T>): PreviewParameterProvider<T> {
    override val values: Sequence<T>
        get() = collection.asSequence()
}
