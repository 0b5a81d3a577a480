/*
 * Drops entries with null values and returns the filtered map retyped as non-null.
 */
package com.pritefen.extension

@Suppress("UNCHECKED_CAST")
fun <K, V> Map<K, V?>.filterNotNullValues(): Map<K, V> =
    filterValues {
        it != null
    } as Map<K, V>
