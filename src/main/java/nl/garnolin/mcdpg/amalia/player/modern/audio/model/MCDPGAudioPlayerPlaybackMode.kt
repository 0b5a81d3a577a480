package nl.garnolin.mcdpg.amalia.player.modern.audio.model

/**
 * Where and how the audio player was opened, as tracking names it. [Seamless] plays a playlist on
 * from the picked item; [ClickPerItem] plays only the picked item.
 */
public enum class MCDPGAudioPlayerPlaybackMode(
    public val id: String,
) {
    Default("default"),
    ClickPerItem("click-per-item"),
    Seamless("seamless"),
    PodcastDestination("podcast-destination"),
    PodcastEmbedInline("podcast-embed-inline"),
    PodcastEmbedPlaylist("podcast-embed-playlist"),
    ArticleAudioEmbed("article-audio-embed");

    public companion object {
        @JvmStatic
        public val default: MCDPGAudioPlayerPlaybackMode
            get() = Default
    }
}
