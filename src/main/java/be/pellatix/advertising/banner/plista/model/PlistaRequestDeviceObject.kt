package be.pellatix.advertising.banner.plista.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Device part of a Plista request. Only dnt and ua are renamed keys; other properties serialize
 * under their own names, so renaming one changes the JSON. server_side_tracker has no default, so
 * callers must pass it, even as null.
 */
@Serializable
data class PlistaRequestDeviceObject(
    @SerialName("dnt")
    val do_not_track: Int? = null,

    /**
     * IPv4 of device.
     */
    val ip: String? = null,

    /**
     * IPv6 of device.
     */
    val ipv6: String? = null,

    val server_side_tracker: Int?,

    /**
     * User agent of device.
     * Example: Mozilla/5.0 (iPhone; CPU iPhone OS 11_0 like Mac OS X)
     */
    @SerialName("ua")
    val userAgent: String,

    /**
     * Does client support JavaScript.
     */
    val js: Int,

    /**
     * Language of device.
     * Example: en-US
     */
    val language: String,

    /**
     * Network connection type of the device.
     */
    val connection_type: String? = null,

    /**
     * Advertising ID of device.
     */
    val ifa: String? = null,

    /**
     * SHA1 of UDID.
     */
    val didsha1: String? = null,

    /**
     * MD5 of UDID.
     */
    val didmd5: String? = null,

    /**
     * SHA1 of device identifier.
     */
    val dpidsha1: String? = null,

    /**
     * MD5 of device identifier.
     */
    val dpidmd5: String? = null,

    /**
     * SHA1 of mac address.
     */
    val macsha1: String? = null,

    /**
     * MD5 of mac address.
     */
    val macmd5: String? = null,
)
