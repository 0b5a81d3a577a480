/*
 * Holds lead form UI state as Compose observable values: loading, message and submitted flags, a
 * counter, and a map of named field states created on first access. Getters and setters share that
 * map, so a field name must always be used with one type, because the unchecked casts fail only
 * later, when a value is read. toJson snapshots the current field values keyed by name.
 */
package leadform

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import jsonutil.StaticConfigJson
import kotlinx.serialization.json.JsonElement

class LeadformState {

    val loading: MutableState<Boolean> = mutableStateOf(false)
    val counter: MutableIntState = mutableIntStateOf(0)
    val message: MutableState<String?> = mutableStateOf(null)
    val submitted: MutableState<Boolean> = mutableStateOf(false)

    private var fields: MutableMap<String, MutableState<Any>> = mutableMapOf()

    /**
     * Drops every field state, so states handed out earlier leave the map and the next lookup
     * creates fresh ones; message and submitted keep their values.
     */
    fun reset() {
        fields.clear()
        counter.intValue = 0
        loading.value = false
    }

    fun toJson(): JsonElement {
        val values = fields.map { entry -> entry.key to entry.value.value }.toMap()
        return StaticConfigJson.toJsonElement(values)
    }

    fun booleanState(fieldName: String, initial: Boolean = false): MutableState<Boolean> {
        return state(fieldName, initial)
    }

    fun stringState(fieldName: String, default: String = ""): MutableState<String> {
        return state(fieldName, default)
    }

    // Returns the field's state, creating it with the given initial value on first use.
    fun <T> state(fieldName: String, initial: T): MutableState<T> {
        @Suppress("UNCHECKED_CAST")
        return fields.getOrPut(fieldName) { mutableStateOf(initial) as MutableState<Any> } as MutableState<T>
    }

    /**
     * On an existing field this overwrites the value whatever type the field was first created
     * with.
     */
    fun setString(key: String, value: String) {
        val state = fields.getOrPut(key) { mutableStateOf(value as Any) }
        state.value = value
    }

    fun setBoolean(key: String, value: Boolean) {
        val state = fields.getOrPut(key) { mutableStateOf(value as Any) }
        state.value = value
    }
}
