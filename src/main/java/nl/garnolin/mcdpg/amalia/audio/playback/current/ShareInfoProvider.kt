package nl.garnolin.mcdpg.amalia.audio.playback.current

import nl.garnolin.mcdpg.amalia.audio.playback.AmaliaAudioPlaybackFeature
import nl.garnolin.mcdpg.amalia.model.ShareInfo
import nl.garnolin.mcdpg.amalia.module.definition.feature.AmaliaModuleFeatureRegistry
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioPlayable

/**
 * What the current-audio screen may share: nothing unless the app turned on the Share feature,
 * else the playable's own share info.
 */
internal class ShareInfoProvider(
    private val features: AmaliaModuleFeatureRegistry<AmaliaAudioPlaybackFeature>,
) {
    val isShareEnabled: Boolean
        get() = features.contains(AmaliaAudioPlaybackFeature.Share)

    fun getCurrentShareInfo(playable: AmaliaAudioPlayable): ShareInfo? =
        if (isShareEnabled) playable.shareInfo else null
}
