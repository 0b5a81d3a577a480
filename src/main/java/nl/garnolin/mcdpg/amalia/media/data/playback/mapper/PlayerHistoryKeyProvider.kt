package nl.garnolin.mcdpg.amalia.media.data.playback.mapper

/**
 * The key under which the history keeps an item, one namespace per kind of media, so a podcast
 * episode and an article with the same id keep apart.
 */
public class PlayerHistoryKeyProvider {
    public fun getKeyPodcast(id: String): String = "podcast_$id"

    public fun getKeyArticle(id: String): String = "article_$id"
}
