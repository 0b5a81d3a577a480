package nl.garnolin.mcdpg.amalia.auth.core.model

import kotlinx.parcelize.Parcelize

/**
 * Audio the host app is asked to authorise: a podcast episode or a radio station.
 */
sealed interface MCDPGAudioAuthContent : MCDPGAuthContent {

    @Parcelize
    data class Podcast(val mcId: String) : MCDPGAudioAuthContent

    @Parcelize
    data class Radio(val mediaId: String) : MCDPGAudioAuthContent
}
