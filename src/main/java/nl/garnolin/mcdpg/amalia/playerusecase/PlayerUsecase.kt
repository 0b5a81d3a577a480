package nl.garnolin.mcdpg.amalia.playerusecase

import androidx.annotation.Keep
import java.io.Serializable
import nl.garnolin.mcdpg.amalia.model.Emittable

/**
 * Where and how a source is played; decides the player and ad skins. The app sends it as a map
 * whose "type" names the use case.
 */
@Keep
sealed class PlayerUsecase(val type: String) : Serializable, Emittable {
    override fun toMap(): HashMap<String, Any?> = hashMapOf("type" to type)
}
