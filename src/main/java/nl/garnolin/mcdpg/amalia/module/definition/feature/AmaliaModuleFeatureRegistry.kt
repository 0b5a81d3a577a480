/*
 * Read-only set of features for a module, built through a DSL builder in which each feature call
 * adds the value its lambda returns.
 */
package nl.garnolin.mcdpg.amalia.module.definition.feature

import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModuleDsl

class AmaliaModuleFeatureRegistry<T : AmaliaModuleFeature> internal constructor(private val features: Set<T>) {
    fun all(): Set<T> = features
    fun contains(feature: T): Boolean = features.contains(feature)

    @AmaliaModuleDsl
    class Builder<T : AmaliaModuleFeature> internal constructor() {
        private val features = mutableSetOf<T>()

        // Copies the set, so feature calls made after build don't change the registry already
        // returned.
        fun build(): AmaliaModuleFeatureRegistry<T> = AmaliaModuleFeatureRegistry(features.toSet())

        fun feature(featureBuilder: () -> T) {
            features.add(featureBuilder())
        }
    }
}
