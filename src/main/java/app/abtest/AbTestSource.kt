/*
 * Contract for a named set of A/B test values, each possibly absent.
 */
package app.abtest

interface AbTestSource {
    fun getValue(identifier: String): String?
    val keys: Set<String>
}
