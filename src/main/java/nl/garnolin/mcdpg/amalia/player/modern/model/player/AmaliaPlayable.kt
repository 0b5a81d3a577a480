package nl.garnolin.mcdpg.amalia.player.modern.model.player

import android.os.Parcelable
import nl.garnolin.mcdpg.amalia.player.common.playertype.PlaybackType

/**
 * What a modern player plays: its media id and the texts and image shown for it.
 */
public interface AmaliaPlayable : Parcelable {
    public val mediaId: String
    public val title: String?
    public val subtitle: String?
    public val imageUrl: String?
    public val isLive: Boolean
    public val isPremium: Boolean
    public val type: PlaybackType

    public val playableId: String
        get() = mediaId
}
