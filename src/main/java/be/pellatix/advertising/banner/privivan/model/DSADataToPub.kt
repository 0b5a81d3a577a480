package be.pellatix.advertising.banner.privivan.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialization uses the SerialName strings, not value; keep each SerialName equal to its value.
 */
@Serializable
enum class DSADataToPub (val value: Int){

    //  No included information is forwarded to the publisher ad server.
    @SerialName("0")
    DO_NOT_SEND(0),

    //  You choose whether the DSA transparency signals may be sent to the publisher ad server.
    @SerialName("1")
    OPTIONAL(1),

    // The information provided via the public transparency standard is forwarded to the publisher ad server.
    @SerialName("2")
    SEND_TRANSPARENCY_DATA(2)

}
