package nl.garnolin.mcdpg.amalia.destination.video.data.model

/**
 * The header of a section or list: its title, an optional subtitle, and an optional link with its
 * text (the text may stand without a link).
 */
data class AmaliaVideoHeaderData(
    val title: String,
    val subtitle: String?,
    val linkText: String?,
    val link: AmaliaVideoNavLink?,
    val teaserMetaData: AmaliaVideoTeaserMetaData,
)
