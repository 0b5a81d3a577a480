/*
 * Top-level Gson model, so channels sit under pushConfig and then under categories.
 */
package com.pritefen.push

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PushConfig(@SerializedName("pushConfig") val pushConfig: Categories?)
