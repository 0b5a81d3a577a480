/*
 * Light or dark appearance, each carrying its own name as text.
 */
package com.pellatix.temptationsdk.viewEngine.model

enum class Appearance(var appearance: String) {
    light("light"), dark("dark")
}
