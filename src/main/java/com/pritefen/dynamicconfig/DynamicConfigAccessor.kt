/*
 * Looks up a string value by a key path, with a fallback default.
 */
package com.pritefen.dynamicconfig

interface DynamicConfigAccessor {
    fun getString(keys: Array<String>, defaultValue: String): String
}
