/*
 * Holds ad-break settings read through the Gson field names MidRolls, PostRoll and PreRoll; toMap
 * returns an empty map, so none of them are emitted.
 */
package nl.garnolin.mcdpg.amalia.core.core.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Monetization(
    @SerializedName("MidRolls")
    val midRolls: List<Any> = listOf(),
    @SerializedName("PostRoll")
    val postRoll: Boolean = false,
    @SerializedName("PreRoll")
    val preRoll: Boolean = false
) : Emittable, Serializable {

    override fun toMap(): HashMap<String, Any> {
        return hashMapOf()
    }
}
