package nl.garnolin.mcdpg.amalia.core.core.model

import java.io.Serializable
import nl.garnolin.mcdpg.amalia.model.NetworkState

data class AdResponse(
    var state: NetworkState = NetworkState.Idle,
    var result: Ad? = null
) : Emittable, Serializable {

    /**
     * A null result is kept as a "result" key with a null value, not dropped, despite the Any type.
     */
    override fun toMap(): HashMap<String, Any> {
        return hashMapOf(
            "state" to state.toMap(),
            "result" to result?.toMap()
        ) as HashMap<String, Any>
    }
}
