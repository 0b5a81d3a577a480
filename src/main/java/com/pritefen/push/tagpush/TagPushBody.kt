package com.pritefen.push.tagpush

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The tags to follow and to stop following for one push token (null before one is had);
 * deviceVendorId is the advertising id, null when it can't be read.
 */
@Keep
data class TagPushBody(
    @SerializedName("deviceToken")
    val deviceToken: String?,
    @SerializedName("subscribe")
    val subscribe: List<TagPushRequestListItem>,
    @SerializedName("unsubscribe")
    val unsubscribe: List<TagPushRequestListItem>,
    @SerializedName("deviceVendorId")
    val deviceVendorId: String?,
)

@Keep
data class TagPushRequestListItem(
    @SerializedName("tagId")
    val tagId: String,
)
