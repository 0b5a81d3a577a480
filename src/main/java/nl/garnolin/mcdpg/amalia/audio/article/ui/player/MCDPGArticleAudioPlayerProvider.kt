package nl.garnolin.mcdpg.amalia.audio.article.ui.player

import nl.garnolin.mcdpg.amalia.audio.article.data.domain.model.MCDPGArticleAudioMetadata
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import org.koin.core.parameter.parametersOf

/**
 * Hands out a new article audio player for an article, made by the Koin factory of the article
 * audio UI module; the caller disposes it.
 */
public object MCDPGArticleAudioPlayerProvider {
    internal fun get(metadata: MCDPGArticleAudioMetadata): MCDPGArticleAudioPlayer =
        AmaliaKoinContext.instance.requireKoin("Inject koin instances")
            .get<MCDPGArticleAudioPlayer> { parametersOf(metadata) }
}
