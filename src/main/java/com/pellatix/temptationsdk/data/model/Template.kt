package com.pellatix.temptationsdk.data.model

import android.os.Parcelable

/**
 * One paywall template of a response: an [HtmlTemplate] or a [NativeTemplate].
 */
abstract class Template : Parcelable {
    abstract val id: String
    abstract val position: Position
    abstract val scrollable: Boolean
}
