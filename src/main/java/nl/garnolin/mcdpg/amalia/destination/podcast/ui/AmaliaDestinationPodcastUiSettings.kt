/*
 * Holds the podcast destination's look and behaviour: fonts, colours, toolbar text or image,
 * premium label drawables, the navigator and the enabled features. Values are collected through a
 * DSL Builder whose setters only store values, and build copies them into an immutable settings
 * object. Feature flags are read from the registry once, when the object is constructed.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui

import androidx.annotation.DrawableRes
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModuleDsl
import nl.garnolin.mcdpg.amalia.module.definition.feature.AmaliaModuleFeatureRegistry
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettings
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsColor
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsFont

class AmaliaDestinationPodcastUiSettings internal constructor(
    val features: AmaliaModuleFeatureRegistry<AmaliaDestinationPodcastUiFeature>,
    val navigator: MCDPGPodcastDestinationNavigator,
    val titleFont: AmaliaModuleSettingsFont?,
    val bodyFont: AmaliaModuleSettingsFont?,
    val primaryColor: AmaliaModuleSettingsColor,
    val secondaryColor: AmaliaModuleSettingsColor,
    val toolbarText: String?,
    @DrawableRes val toolbarImage: Int?,
    @DrawableRes val premiumLabelListImage: Int,
    @DrawableRes val premiumLabelInlineImage: Int,
) : AmaliaModuleSettings {

    /**
     * Evaluated once at construction, so this is false when features was never called on the
     * builder, since the registry then starts empty.
     */
    val isBookmarkingEnabled: Boolean = features.contains(AmaliaDestinationPodcastUiFeature.Bookmark)
    val isFavouritesEnabled: Boolean = features.contains(AmaliaDestinationPodcastUiFeature.Favourites)

    /**
     * The colours and navigator are required constructor arguments; everything else is optional
     * and keeps its default until a setter is called.
     */
    @AmaliaModuleDsl
    class Builder(
        private val primaryColor: AmaliaModuleSettingsColor,
        private val secondaryColor: AmaliaModuleSettingsColor,
        private val navigator: MCDPGPodcastDestinationNavigator,
    ) {
        // Starts empty, so every feature is off unless features is called.
        private var features: AmaliaModuleFeatureRegistry<AmaliaDestinationPodcastUiFeature> =
            AmaliaModuleFeatureRegistry(emptySet())
        private var titleFont: AmaliaModuleSettingsFont? = null
        private var bodyFont: AmaliaModuleSettingsFont? = null
        private var toolbarText: String? = null
        @DrawableRes private var toolbarImage: Int? = null
        // Both premium drawables stay 0 when their setters are never called, and build passes that
        // 0 through unchanged.
        @DrawableRes private var premiumLabelList: Int = 0
        @DrawableRes private var premiumLabelInline: Int = 0

        fun setTitleFont(font: AmaliaModuleSettingsFont?) {
            titleFont = font
        }

        fun setBodyFont(font: AmaliaModuleSettingsFont?) {
            bodyFont = font
        }

        fun setToolbarText(text: String?) {
            toolbarText = text
        }

        fun setToolbarImage(@DrawableRes image: Int?) {
            toolbarImage = image
        }

        fun setPremiumLabelList(@DrawableRes premiumIcon: Int) {
            premiumLabelList = premiumIcon
        }

        fun setPremiumLabelInline(@DrawableRes premiumIcon: Int) {
            premiumLabelInline = premiumIcon
        }

        // Each call replaces the whole registry with a fresh one rather than adding to it. Calling
        // features twice keeps only the second block's features.
        fun features(featuresBuilder: AmaliaModuleFeatureRegistry.Builder<AmaliaDestinationPodcastUiFeature>.() -> Unit) {
            val builder = AmaliaModuleFeatureRegistry.Builder<AmaliaDestinationPodcastUiFeature>()
            featuresBuilder(builder)
            features = builder.build()
        }

        // Can be called more than once, and each call snapshots the builder's current values into
        // a new settings object.
        fun build(): AmaliaDestinationPodcastUiSettings = AmaliaDestinationPodcastUiSettings(
            titleFont = titleFont,
            bodyFont = bodyFont,
            features = features,
            navigator = navigator,
            primaryColor = primaryColor,
            secondaryColor = secondaryColor,
            toolbarText = toolbarText,
            toolbarImage = toolbarImage,
            premiumLabelListImage = premiumLabelList,
            premiumLabelInlineImage = premiumLabelInline,
        )
    }
}
