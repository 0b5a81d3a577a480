package nl.garnolin.mcdpg.amalia.audio.article.data.repo

import nl.garnolin.mcdpg.amalia.audio.article.data.domain.model.AmaliaArticleAudioItem
import nl.garnolin.mcdpg.amalia.audio.article.data.network.ArticleAudioApi
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * The article audio of a publication, fetched from the API on each request.
 */
public class AmaliaArticleAudioRepository internal constructor(private val api: ArticleAudioApi) {
    public suspend fun fetchArticleAudioItem(publicationId: String): AmaliaResult<AmaliaArticleAudioItem> =
        api.getArticleAudio(publicationId)
}
