/*
 * Sealed set of audio playback states. Inactive states carry nothing, while every Content state
 * carries an AmaliaProgress and Error also carries the exception. The state machine relies on
 * equality of these values to skip repeated notifications.
 */
package nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine.model

import nl.garnolin.mcdpg.amalia.model.exception.AmaliaException
import nl.garnolin.mcdpg.amalia.player.modern.model.player.AmaliaPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.player.modern.model.player.AmaliaProgress
import nl.garnolin.mcdpg.amalia.player.modern.model.player.AmaliaProgressPlaybackState

/**
 * What an audio player is doing: nothing (not started, stopped or released), or playing content at a progress.
 */
public sealed interface AmaliaAudioPlayerPlaybackState : AmaliaPlayerPlaybackState {

    public sealed interface Inactive : AmaliaAudioPlayerPlaybackState {

        public data object Unstarted : Inactive

        public data object Stopped : Inactive

        /**
         * A plain class with hand-written equals, hashCode and toString, so every Released
         * instance compares equal and prints as Released, like the data objects.
         */
        public class Released : Inactive {
            override fun equals(other: Any?): Boolean = other is Released

            override fun hashCode(): Int = javaClass.hashCode()

            override fun toString(): String = "Released"
        }
    }

    /**
     * Every Content state exposes progress through AmaliaProgressPlaybackState, which the progress
     * extensions read.
     */
    public sealed interface Content : AmaliaAudioPlayerPlaybackState, AmaliaProgressPlaybackState {

        public data class Buffering(override val progress: AmaliaProgress) : Content

        public data class Playing(override val progress: AmaliaProgress) : Content

        public data class Paused(override val progress: AmaliaProgress) : Content

        public data class Seeking(override val progress: AmaliaProgress) : Content

        public data class Completed(override val progress: AmaliaProgress) : Content

        /**
         * Two Errors are equal only when their progress matches and their exceptions are equal by
         * the exception's own equals.
         */
        public data class Error(override val progress: AmaliaProgress, val exception: AmaliaException) : Content
    }
}
