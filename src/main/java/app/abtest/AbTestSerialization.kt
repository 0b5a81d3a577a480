/*
 * Turns an AbTestSource into a map of its non-null values with the AB_TEST_ prefix shortened to
 * AB_, or into key-sorted Gson JSON of only its BFF_ entries.
 */
package app.abtest

import com.google.gson.Gson

fun AbTestSource.toAbTestMap() = keys
    .associate {
        it to getValue(it)
    }
    .filterValues {
        it != null
    }
    .mapKeys { (key, _) ->
        key.replace("AB_TEST_", "AB_")
    } as Map<String, String>

/**
 * Only BFF_ keys with non-null values reach the Gson encoding.
 */
fun AbTestSource.toBffJson(): String = (keys
    .filter { it.startsWith("BFF_") }
    .associate { key ->
        key to getValue(key)
    }
    .filterValues {
        it != null
    } as Map<String, String>)
    .let { Gson().toJson(it.toSortedMap()) }
