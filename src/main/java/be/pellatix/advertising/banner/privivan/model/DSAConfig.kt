/*
 * Holds serializable DSA settings; if input omits dataToPub, decoding falls back to
 * SEND_TRANSPARENCY_DATA.
 */
package be.pellatix.advertising.banner.privivan.model

import kotlinx.serialization.Serializable

@Serializable
data class DSAConfig(
    val required: Int,
    val pubRender: DSAPubRender,
    val transparencyList: ArrayList<DSATransparency>,
    val dataToPub: DSADataToPub = DSADataToPub.SEND_TRANSPARENCY_DATA
)
