package com.pellatix.temptationsdk.viewEngine.model

import com.pellatix.temptationsdk.base.toPx

/**
 * Size and paddings in dp until [updateUnits] turns them into pixels. A negative width or height
 * fills the parent.
 */
data class Layout(
    var width: Int? = null,
    var height: Int? = null,
    var paddingLeft: Int? = null,
    var paddingTop: Int? = null,
    var paddingRight: Int? = null,
    var paddingBottom: Int? = null
) {
    fun updateUnits() {
        width = width?.let { if (it > 0) it.toPx else it }
        height = height?.let { if (it > 0) it.toPx else it }
        paddingLeft = paddingLeft?.toPx
        paddingTop = paddingTop?.toPx
        paddingRight = paddingRight?.toPx
        paddingBottom = paddingBottom?.toPx
    }
}
