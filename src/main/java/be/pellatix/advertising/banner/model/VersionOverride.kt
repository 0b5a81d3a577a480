/*
 * Bundles optional versions and ad config so they can be parcelled or serialized.
 */
package be.pellatix.advertising.banner.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so serialized input may omit either one.
 */
@Parcelize
@Serializable
data class VersionOverride(val versions: Versions? = null, val config: ConfigServiceAdConfig? = null) :
    Parcelable
