/*
 * Horizontal placement choices: centered, or against the left or right edge.
 */
package com.pellatix.temptationsdk.viewEngine.model

enum class AlignmentHorizontal {
    center, left, right
}
