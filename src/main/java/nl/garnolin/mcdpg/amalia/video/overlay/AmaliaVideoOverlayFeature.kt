/*
 * Lists the optional overlay features that a settings registry can switch on.
 */
package nl.garnolin.mcdpg.amalia.video.overlay

import nl.garnolin.mcdpg.amalia.module.definition.feature.AmaliaModuleFeature

enum class AmaliaVideoOverlayFeature : AmaliaModuleFeature {
    LargeThumbnails,

    Share,
}
