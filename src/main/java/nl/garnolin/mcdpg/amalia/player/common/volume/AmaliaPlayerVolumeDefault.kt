package nl.garnolin.mcdpg.amalia.player.common.volume

/**
 * The two volumes a player's mute toggle sets: full and muted.
 */
public object AmaliaPlayerVolumeDefault {
    public val ON: AmaliaPlayerVolume = AmaliaPlayerVolume(1F)
    public val OFF: AmaliaPlayerVolume = AmaliaPlayerVolume(0F)
}
