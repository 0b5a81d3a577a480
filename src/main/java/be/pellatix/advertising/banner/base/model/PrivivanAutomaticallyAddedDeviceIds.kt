package be.pellatix.advertising.banner.base.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Which device ids the Privivan SDK may add to its requests by itself. The advertising id is
 * allowed unless the served config turns it off.
 */
@Serializable
@Parcelize
data class PrivivanAutomaticallyAddedDeviceIds(
    private val advertisingId: Boolean = true,
) : Parcelable {
    fun advertisingId(): Boolean = advertisingId
}
