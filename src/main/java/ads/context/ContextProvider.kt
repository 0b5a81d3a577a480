/*
 * Contract for any source of a key-to-value parameter map, possibly null.
 */
package ads.context

interface ContextProvider {
    fun getParams(): Map<String, Any>?
}
