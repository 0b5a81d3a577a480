/*
 * Holds the podcast UI configuration: a feature registry and two Int values for the premium label
 * images. Callers fill the mutable Builder through the DSL, and build() copies its current values
 * into the immutable data class.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui

import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModuleDsl
import nl.garnolin.mcdpg.amalia.module.definition.feature.AmaliaModuleFeatureRegistry
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettings

data class AmaliaPodcastUiSettings(
    val features: AmaliaModuleFeatureRegistry<AmaliaPodcastUiFeature>,
    val premiumLabelListImage: Int,
    val premiumLabelInlineImage: Int,
) : AmaliaModuleSettings {

    @AmaliaModuleDsl
    class Builder {

        /**
         * Defaults to an empty registry when features { } is never called.
         */
        private var features = AmaliaModuleFeatureRegistry<AmaliaPodcastUiFeature>(emptySet())

        /**
         * If never assigned, this stays 0 and reaches premiumLabelListImage unchanged. The same
         * holds for premiumLabelInline.
         */
        var premiumLabelList: Int = 0
        var premiumLabelInline: Int = 0

        fun build(): AmaliaPodcastUiSettings =
            AmaliaPodcastUiSettings(
                features = features,
                premiumLabelListImage = premiumLabelList,
                premiumLabelInlineImage = premiumLabelInline,
            )

        /**
         * Each call builds a new registry and replaces the previous one rather than merging with
         * it, so only the last features { } block counts.
         */
        fun features(featuresBuilder: AmaliaModuleFeatureRegistry.Builder<AmaliaPodcastUiFeature>.() -> Unit) {
            val builder = AmaliaModuleFeatureRegistry.Builder<AmaliaPodcastUiFeature>()
            builder.apply(featuresBuilder)
            features = builder.build()
        }
    }
}
