/*
 * Wraps a Boolean-returning lambda as a v3.b_2.b_3, where a() calls the lambda.
 */
package app.supermenu.news

import kotlin.jvm.internal.FunctionAdapter

class BooleanFunctionAdapter(private val function: () -> Boolean) : v3.b_2.b_3, FunctionAdapter {
    override fun a(): Boolean = function()

    /**
     * Two adapters are equal when they wrap the same lambda, and hashCode hashes that lambda.
     */
    override fun equals(other: Any?): Boolean =
        other is v3.b_2.b_3 && other is FunctionAdapter && functionDelegate == other.functionDelegate

    override val functionDelegate: Function<*> get() = function

    override fun hashCode(): Int = functionDelegate.hashCode()
}
