package be.pellatix.advertising.banner.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * An external user id handed to the Privivan ad server: the id provider (source) and the id.
 */
@Serializable
@Parcelize
data class PrivivanExternalUserId(
    val source: String,
    val userId: String,
) : Parcelable
