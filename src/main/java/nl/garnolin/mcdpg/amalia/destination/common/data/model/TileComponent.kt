/*
 * Models one serializable content tile as a Component, where only componentName must be supplied
 * and every other field falls back to null or a fixed default, plus a computed text form of the
 * asset id.
 */
package nl.garnolin.mcdpg.amalia.destination.common.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import nl.garnolin.mcdpg.amalia.destination.common.data.model.assets.Link
import nl.garnolin.mcdpg.amalia.model.Image
import nl.garnolin.mcdpg.amalia.model.LiveEvent

/**
 * The serialized key contentAccessCategory is read into contentAccessCategoryString through its
 * SerialName.
 */
@Serializable
public data class TileComponent(
    override val componentName: String,
    val assetId: Long? = null,
    val assetType: String? = null,
    val authLevel: String = "free",
    val description: String? = null,
    val durationMs: Long? = null,
    val footer: String? = null,
    val image: Image? = null,
    val backgroundImage: Image? = null,
    val label: String? = null,
    val callToActionText: String? = null,
    val link: Link? = null,
    val publicationTimeStampMs: Long? = null,
    val subTitle: String? = null,
    val superTitle: String? = null,
    val title: String? = null,
    val shareUrl: String? = null,
    val titlePrefix: String? = null,
    val live: Boolean = false,
    val liveEvent: LiveEvent? = null,
    val type: Type = Type.Unknown,
    @SerialName("contentAccessCategory")
    val contentAccessCategoryString: String? = null,
) : Component() {
    /**
     * When the type key is missing from the input, the tile takes Unknown as its type.
     */
    public enum class Type {
        Album,
        Bar,
        Hero,
        Highlight,
        LiveEvent,
        PodcastRowItem,
        Poster,
        Responsive,
        Row,
        Single,
        Square,
        Unknown,
    }

    /**
     * Turns assetId into decimal text, so 42 gives "42", and gives an empty string when assetId is
     * null.
     */
    public val assetIdString: String
        get() = assetId?.toString() ?: ""
}
