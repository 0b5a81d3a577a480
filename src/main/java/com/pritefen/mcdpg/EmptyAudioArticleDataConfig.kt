/*
 * Provides a configuration function for the audio article data settings builder that changes no
 * setting on it.
 */
package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.audio.article.data.AmaliaAudioArticleDataSettings

internal class EmptyAudioArticleDataConfig : (AmaliaAudioArticleDataSettings.Builder) -> Unit {
    override fun invoke(builder: AmaliaAudioArticleDataSettings.Builder) {
        builder.applyAudioArticleData()
    }

    private fun AmaliaAudioArticleDataSettings.Builder.applyAudioArticleData() = apply {
        // Nothing to configure
    }

    companion object {
        /**
         * One shared instance is enough because the class holds no state, so every call behaves
         * the same.
         */
        val instance = EmptyAudioArticleDataConfig()
    }
}
