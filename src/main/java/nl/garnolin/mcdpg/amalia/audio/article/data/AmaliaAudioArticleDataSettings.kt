package nl.garnolin.mcdpg.amalia.audio.article.data

import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModuleDsl
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettings

/**
 * The article audio data module has nothing to configure.
 */
public class AmaliaAudioArticleDataSettings : AmaliaModuleSettings {
    @AmaliaModuleDsl
    public class Builder {
        public fun build(): AmaliaAudioArticleDataSettings = AmaliaAudioArticleDataSettings()
    }
}
