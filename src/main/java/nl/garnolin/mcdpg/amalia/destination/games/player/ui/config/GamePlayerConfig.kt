/*
 * Parcelable settings for one game session; unless one is passed, each instance gets its own
 * session id, a fixed prefix plus a fresh random UUID.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.ui.config

import android.os.Parcelable
import java.util.UUID
import kotlinx.parcelize.Parcelize

@Suppress("CdAnnotationRule")
@Parcelize
data class GamePlayerConfig(
    val sessionId: String = "amalia-android-" + UUID.randomUUID(),
    val publicationId: String,
    val startParams: Map<String, String>,
    val orientation: Orientation
) : Parcelable {

    enum class Orientation {
        Portrait,
        Landscape
    }
}
