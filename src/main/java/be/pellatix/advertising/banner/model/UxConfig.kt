package be.pellatix.advertising.banner.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * The "ux" section of a served ad config. Every field may be left out; UxConfigMapper supplies the
 * defaults. openAdBehavior holds the name of an OpenAdBehavior constant.
 */
@Serializable
@Parcelize
data class UxConfig(
    val defaultContainerHeight: Float? = null,
    val minimumContainerHeight: Float? = null,
    val shouldCollapse: Boolean? = null,
    val showAdvertisementLabel: Boolean? = null,
    val showLoadingLabel: Boolean? = null,
    val lazyLoadingEnabled: Boolean? = null,
    val lazyLoadingThreshold: Float? = null,
    val lazyLoadingThresholdUp: Float? = null,
    val showVideoTopBar: Boolean? = null,
    val showVideoAdText: Boolean? = null,
    val videoAdText: String? = null,
    val showVideoFullScreenControl: Boolean? = null,
    val showVideoVolumeControl: Boolean? = null,
    val videoLearnMoreText: String? = null,
    val videoAutoPlays: Boolean? = null,
    val openAdBehavior: String? = null,
    val videoStartsMuted: Boolean? = null,
    val videoLoops: Boolean? = null,
) : Parcelable
