/*
 * Wraps a Boolean lambda as a Predicate, calling it afresh on every evaluate.
 */
package app.section

import condition.Conditions.Predicate
import kotlin.jvm.internal.FunctionAdapter

/** Adapts a Boolean-returning function to [Predicate]. */
class PredicateAdapter(
    private val function: () -> Boolean,
) : Predicate, FunctionAdapter {
    override val functionDelegate: Function<*>
        get() = function

    override fun evaluate(): Boolean = function()

    /**
     * Equality and hashCode both defer to the wrapped function, so adapters over the same lambda
     * compare equal.
     */
    override fun equals(other: Any?): Boolean =
        other is Predicate && other is FunctionAdapter && functionDelegate == other.functionDelegate

    override fun hashCode(): Int = functionDelegate.hashCode()
}
