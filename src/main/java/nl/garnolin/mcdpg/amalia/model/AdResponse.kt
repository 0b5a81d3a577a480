package nl.garnolin.mcdpg.amalia.model

import nl.garnolin.mcdpg.amalia.core.core.model.Emittable
import java.io.Serializable

data class AdResponse(
    var state: NetworkState = NetworkState.Idle,
    var result: Ad? = null
) : Emittable, Serializable {
    /**
     * The "result" key is always present, mapped to null when no ad is set.
     */
    override fun toMap(): HashMap<String, Any?> {
        return hashMapOf(
            "state" to state.toMap(),
            "result" to result?.toMap()
        )
    }
}
