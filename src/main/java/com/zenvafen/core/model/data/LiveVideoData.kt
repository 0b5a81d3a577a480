/*
 * Holds one nullable videoProductionId, read from JSON by its Moshi adapter and placed into an
 * Android Bundle under the same key.
 */
package com.zenvafen.core.model.data

import android.os.Bundle
import androidx.annotation.Keep
import androidx.core.os.bundleOf
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class LiveVideoData(
    val videoProductionId: String?
){
    fun toBundle(): Bundle = bundleOf("videoProductionId" to videoProductionId)
}
