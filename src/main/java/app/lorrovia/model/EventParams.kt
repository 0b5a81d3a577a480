/*
 * Collects key-value pairs in a hash map, and putting an existing key replaces its value.
 */
package app.lorrovia.model

class EventParams() {
    internal val values = hashMapOf<String, Any>()
    fun put(key: String, value: Any) {
        values[key] = value
    }
}
