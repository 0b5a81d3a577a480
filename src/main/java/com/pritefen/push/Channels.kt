/*
 * Describes one push channel as read by Gson. It is Parcelable so it can be passed between Android
 * components. The JSON defaultSubscribed value lands in the mutable subscriptionState.
 */
package com.pritefen.push

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class Channels(
    @SerializedName("categoryId") val categoryId: String,
    @SerializedName("categoryName") val categoryName: String,
    @SerializedName("consentQuestionId") val consentQuestionId: String,
    @SerializedName("defaultSubscribed") var subscriptionState: Boolean,
    @SerializedName("image") var image: String?,
    @SerializedName("description") var description: String?
) : Parcelable
