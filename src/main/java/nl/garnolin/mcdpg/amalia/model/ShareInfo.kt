package nl.garnolin.mcdpg.amalia.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * What a share of a page or item sends: its title and link.
 */
@Parcelize
@Serializable
public data class ShareInfo(
    val url: String,
    val title: String,
) : Parcelable
