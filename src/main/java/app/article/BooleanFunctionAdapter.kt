/*
 * Wraps a Boolean-returning lambda as a b_3, whose a() just invokes it. Equality and hash follow
 * the wrapped lambda, so two adapters over the same function compare equal.
 */
package app.article

import kotlin.jvm.internal.FunctionAdapter
import v3.b_2.b_3

internal class BooleanFunctionAdapter(private val function: Function0<Boolean>) : b_3, FunctionAdapter {
    override val functionDelegate: Function<*>
        get() = function

    override fun a(): Boolean = function()

    override fun equals(other: Any?): Boolean =
        other is b_3 && other is FunctionAdapter && functionDelegate == other.functionDelegate

    override fun hashCode(): Int = functionDelegate.hashCode()
}
