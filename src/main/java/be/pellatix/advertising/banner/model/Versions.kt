package be.pellatix.advertising.banner.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * The app versions a VersionOverride applies to, from min to max, both included; a missing end
 * leaves that side open.
 */
@Parcelize
@Serializable
data class Versions(val min: String? = null, val max: String? = null) : Parcelable
