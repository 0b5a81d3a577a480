/*
 * Chooses the effective config of a slot by patching its JSON before decoding. The static text is
 * parsed once and decoded, and its client-side configs are tested in order against the device and
 * the client targeting. The first that holds has its changes applied one after another to the raw
 * JSON tree, and that tree is decoded again; with no match, the first decode is returned.
 */
package app.advertising.selector

import advertising.config.TargetingCondition
import android.content.Context
import be.pellatix.advertising.banner.model.ClientSideConfigs
import be.pellatix.advertising.banner.model.ConditionalConfig
import be.pellatix.advertising.banner.model.ConfigServiceAdConfig
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Decodes the static config; the first of its client-side configs whose conditions hold on this
 * device and targeting applies its changes to the static config, which is then decoded again.
 */
class DefaultClientSideConfigSelector(
    private val json: Json = Json {
        ignoreUnknownKeys = true
        /**
         * For a field that has a default, a null or unknown enum value takes the default instead
         * of failing the decode.
         */
        coerceInputValues = true
    },
) : ClientSideConfigSelector<ConfigServiceAdConfig> {

    override fun select(
        context: Context,
        staticConfig: String,
        clientTargeting: Map<String, String>,
    ): ConfigServiceAdConfig {
        val element = json.parseToJsonElement(staticConfig)
        val config = json.decodeFromJsonElement(ConfigServiceAdConfig.serializer(), element)
        val selected = config.clientSideConfigs.firstOrNull { it.holds(context, clientTargeting) }
            ?: return config
        // Each change works on the result of the previous one; if any change yields null, the
        // whole selection falls back to the unchanged config.
        val changed = selected.config.fold<ConditionalConfig, JsonElement?>(element) { current, change ->
            change.applyTo(current)
        } ?: return config
        return json.decodeFromJsonElement(ConfigServiceAdConfig.serializer(), changed)
    }

    // The conditions hold when every condition of one of the groups matches.
    private fun ClientSideConfigs.holds(context: Context, clientTargeting: Map<String, String>) =
        conditions.any { group ->
            group.all { condition ->
                condition.matches(TargetingCondition.create(context, condition.field, clientTargeting)?.value)
            }
        }

    // A change names the place it makes by its path of object keys and array indices.
    private fun ConditionalConfig.applyTo(element: JsonElement?): JsonElement? = when (this) {
        is ConditionalConfig.New -> element.change(path) { rhs }
        is ConditionalConfig.Edit -> element.change(path) { rhs }
        is ConditionalConfig.Deletion -> element.change(path) { null }
        is ConditionalConfig.ArrayChange -> element.change(path) { array ->
            val index = index?.toInt()
            // Without an item or an index the array stays as it is; otherwise the item is applied
            // to the element at that index, as a one-step path.
            if (item == null || index == null) array
            else array.change(listOf(JsonPrimitive(index))) { item.applyTo(it) }
        }
    }

    private fun JsonElement?.change(
        path: List<JsonPrimitive>,
        edit: (JsonElement?) -> JsonElement?,
    ): JsonElement? {
        if (path.isEmpty()) return edit(this)
        val key = path.first().content
        val rest = path.drop(1)
        return if (this is JsonArray) {
            val items = toMutableList()
            val index = key.toInt()
            val item = items.getOrNull(index).change(rest, edit)
            when {
                // An index past the end appends rather than placing at that position: with two
                // items, index 5 adds a third item at index 2. A null result adds nothing.
                index >= items.size -> item?.let(items::add)
                item == null -> items.removeAt(index)
                else -> items[index] = item
            }
            JsonArray(items)
        } else {
            // A missing or non-object node becomes an empty object, so a path [a, b] applied to {}
            // yields {"a":{"b":rhs}}.
            val fields = (this as? JsonObject)?.toMutableMap() ?: mutableMapOf()
            val value = fields[key].change(rest, edit)
            // Only a Kotlin null removes the key; a JsonNull value is stored as a JSON null.
            if (value == null) fields.remove(key) else fields[key] = value
            JsonObject(fields)
        }
    }
}
