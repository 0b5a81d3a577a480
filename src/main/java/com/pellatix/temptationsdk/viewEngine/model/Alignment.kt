/*
 * Single-value alignment choice; center is its only option.
 */
package com.pellatix.temptationsdk.viewEngine.model

enum class Alignment {
    center
}
