/*
 * Single-method interface returning an Int; as a fun interface it can be written as a lambda.
 */
package auth.viewmodel

fun interface ValueProvider {
    fun getValue(): Int
}
