package nl.garnolin.mcdpg.amalia.player.modern.audio.playercoordinator

import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext

/**
 * The SDK's one audio player coordinator, from the installed audio module.
 */
public val MCDPGAudioPlayerCoordinator: AudioPlayerCoordinator by lazy {
    AmaliaKoinContext.getInstance()
        .requireKoin("Inject koin instances")
        .get<AudioPlayerCoordinator>()
}
