/*
 * Holds the article audio UI module's colour, its on-colour and its font. The Builder keeps them
 * as mutable properties, so a configure block can change any of them before build copies them into
 * the settings.
 */
package nl.garnolin.mcdpg.amalia.audio.article.ui

import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModuleDsl
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettings
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsColor
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsFont

/**
 * The article audio player's background colour, the colour drawn on it and its title font.
 */
class AmaliaAudioArticleUiSettings(
    val color: AmaliaModuleSettingsColor,
    val onColor: AmaliaModuleSettingsColor,
    val font: AmaliaModuleSettingsFont,
) : AmaliaModuleSettings {
    /**
     * All three values must be passed to the constructor; a DSL block can only override them.
     */
    @AmaliaModuleDsl
    class Builder(
        var color: AmaliaModuleSettingsColor,
        var onColor: AmaliaModuleSettingsColor,
        var font: AmaliaModuleSettingsFont,
    ) {
        fun build(): AmaliaAudioArticleUiSettings = AmaliaAudioArticleUiSettings(color, onColor, font)
    }
}
