/*
 * Pairs each theme with the lowercase string it carries as appearance.
 */
package com.pellatix.temptationsdk.data.model

enum class Appearance(val appearance: String) {
    LIGHT("light"),
    DARK("dark")
}
