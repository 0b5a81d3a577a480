package com.pellatix.temptationsdk.viewEngine.base

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

/**
 * Picks the subtype of [baseType] from the value of a key in the JSON object. Several values may
 * map to one subtype.
 */
internal class GenericPolymorphicJsonAdapterFactory<T> private constructor() {

    class Builder<T>(private val baseType: Class<T>) {
        private var key = "type"
        private val subtypes = LinkedHashMap<String, Class<out T>>()

        fun setKey(key: String) = apply { this.key = key }

        fun map(value: String, subtype: Class<out T>) = apply { subtypes[value] = subtype }

        fun build(): JsonAdapter.Factory =
            subtypes.entries.fold(PolymorphicJsonAdapterFactory.of(baseType, key)) { factory, (value, subtype) ->
                factory.withSubtype(subtype, value)
            }
    }
}
