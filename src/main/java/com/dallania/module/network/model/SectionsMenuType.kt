/*
 * Enumerates the two menu item kinds, each paired with its lowercase string value.
 */
package com.dallania.module.network.model

import androidx.annotation.Keep

@Keep
enum class SectionsMenuType(val value: String) {
    SIMPLE("simple"),
    CONTAINER("container"),

    ;
}
