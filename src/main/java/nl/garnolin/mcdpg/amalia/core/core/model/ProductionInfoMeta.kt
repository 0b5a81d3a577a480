package nl.garnolin.mcdpg.amalia.core.core.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class ProductionInfoMeta : Serializable,
    Emittable {
    var id: Long = 0
    var title: String? = null
    var adsForbidden: Boolean? = null

    /**
     * adsForbidden stays null when never set, so the map holds null rather than false, despite
     * the Any type.
     */
    override fun toMap(): HashMap<String, Any> =
        hashMapOf(
            "id" to id,
            "title" to title,
            "adsForbidden" to adsForbidden,
        ) as HashMap<String, Any>
}
