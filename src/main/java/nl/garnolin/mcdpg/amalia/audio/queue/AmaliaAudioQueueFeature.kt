/*
 * Switchable queue features; AutoPlayNext makes installation start the auto-play observer.
 */
package nl.garnolin.mcdpg.amalia.audio.queue

import nl.garnolin.mcdpg.amalia.module.definition.feature.AmaliaModuleFeature

public enum class AmaliaAudioQueueFeature : AmaliaModuleFeature {
    AutoPlayNext
}
