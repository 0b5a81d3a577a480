package nl.garnolin.mcdpg.amalia.destination.video.data.model

/** A navigation pill: its title (may be absent), the key of its icon and where it leads. */
data class AmaliaVideoTagData(
    val title: String?,
    val iconName: String?,
    val link: AmaliaVideoNavLink,
)
