package nl.garnolin.mcdpg.amalia.core.core.model

import androidx.annotation.Keep
import java.io.Serializable

/**
 * The SDK user that a source plays for; [level] is an [AuthLevel] name and decides which
 * content the source may play.
 */
@Keep
data class User(
    var level: String = AuthLevel.FREE
) : Serializable, Emittable {
    override fun toMap(): HashMap<String, Any> = hashMapOf("level" to level)
}
