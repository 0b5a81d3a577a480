/*
 * Describes an article's spoken audio for the legacy player and turns it into a key-value map. The
 * map starts from the parent's map and adds the article's fields under the companion's keys.
 */
package nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types

import java.util.HashMap

/**
 * The spoken audio of an article, played from [audioUrl].
 */
data class ArticleAudioMediaSource(
    var identifier: String,
    override val uniqueIdentifier: String,
    override val title: String,
    var articleId: String,
    override val imageUrl: String,
    var audioUrl: String
) : AudioAmaliaMediaSource(TYPE) {

    /**
     * These getters give fixed answers: no subtitle, empty clip and org ids, and metadata always
     * available. Without them, the parent's throwing getters would apply.
     */
    override val subtitle: String?
        get() = null

    override val isMetaDataAvailable: Boolean
        get() = true

    override val omnyClipId: String
        get() = ""

    override val omnyOrgId: String
        get() = ""

    /**
     * A key the parent's map already holds is overwritten. uniqueIdentifier is not written; the id
     * key carries identifier.
     */
    override fun toMap(): HashMap<String, Any?> = super.toMap().apply {
        put(KEY_ID, identifier)
        put(KEY_ARTICLE_ID, articleId)
        put(KEY_TITLE, title)
        put(KEY_IMAGE_URL, imageUrl)
        put(KEY_AUDIO_URL, audioUrl)
    }

    companion object {
        const val TYPE = "article"

        const val KEY_ID = "id"
        const val KEY_ARTICLE_ID = "articleId"
        const val KEY_TITLE = "title"
        const val KEY_IMAGE_URL = "imageUrl"
        const val KEY_AUDIO_URL = "audioUrl"
    }
}
