/*
 * Holds a recording's capture start and end times as strings, read from the JSON keys
 * CaptureStartUtc and CaptureEndUtc.
 */
package nl.garnolin.mcdpg.amalia.core.core.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * captureEndUtc has no default, so Kotlin callers must always supply it.
 */
data class RecordingMetadata(
    @SerializedName("CaptureStartUtc")
    val captureStartUtc: String = "",
    @SerializedName("CaptureEndUtc")
    val captureEndUtc: String,
) : Emittable, Serializable {

    override fun toMap(): HashMap<String, Any> = hashMapOf()
}
