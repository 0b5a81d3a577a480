/*
 * Lets a `by` declaration get a Lazy from its owner and property.
 */
package nl.garnolin.mcdpg.amalia.util.platform.arguments

import kotlin.reflect.KProperty

interface LazyProvider<A, T> {
    operator fun provideDelegate(
        thisRef: A,
        prop: KProperty<*>
    ): Lazy<T>
}
