/*
 * Fills the audio article UI configuration step while changing nothing: invoke hands the builder
 * to an extension whose apply block is empty.
 */
package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.audio.article.ui.AmaliaAudioArticleUiSettings

internal class EmptyAudioArticleUiConfig : (AmaliaAudioArticleUiSettings.Builder) -> Unit {
    override fun invoke(builder: AmaliaAudioArticleUiSettings.Builder) {
        builder.applyAudioArticleUi()
    }

    private fun AmaliaAudioArticleUiSettings.Builder.applyAudioArticleUi() = apply {
        // Nothing to configure
    }

    companion object {
        /**
         * Shared because the class holds no state.
         */
        val instance = EmptyAudioArticleUiConfig()
    }
}
