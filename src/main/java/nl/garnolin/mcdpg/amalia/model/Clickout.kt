package nl.garnolin.mcdpg.amalia.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * A link out of the player that a production may carry: the text shown and where it leads.
 */
@Serializable
@Keep
data class Clickout(
    val title: String = "",
    val url: String = "",
) : java.io.Serializable, Emittable {

    override fun toMap(): HashMap<String, Any?> = hashMapOf(
        "title" to title,
        "url" to url,
    )
}
