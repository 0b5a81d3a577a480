package nl.garnolin.mcdpg.amalia.player.modern.audio.playercoordinator

import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.AmaliaAudioPlayer
import nl.garnolin.mcdpg.amalia.player.modern.core.playercoordinator.PlayerCoordinator

/**
 * Keeps the SDK's audio players, one for each playable.
 */
public interface AudioPlayerCoordinator : PlayerCoordinator<AmaliaAudioPlayable, AmaliaAudioPlayer> {

    public fun getPlayer(playable: AmaliaAudioPlayable): AmaliaAudioPlayer
}

/**
 * The SDK's one audio player coordinator.
 */
public fun getMCDPGAudioPlayerCoordinator(): AudioPlayerCoordinator = MCDPGAudioPlayerCoordinator
