package nl.garnolin.mcdpg.amalia.model

import nl.garnolin.mcdpg.amalia.core.core.model.Emittable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
class ProductionInfoMeta : java.io.Serializable, Emittable {
    var id: Long = 0
    var title: String? = null
    var adsForbidden: Boolean? = null

    /**
     * Every field is always emitted, including id 0 and a null title or adsForbidden.
     */
    override fun toMap(): HashMap<String, Any?> = hashMapOf(
        "id" to id,
        "title" to title,
        "adsForbidden" to adsForbidden,
    )
}
