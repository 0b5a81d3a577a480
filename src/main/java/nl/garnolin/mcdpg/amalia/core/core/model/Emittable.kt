/*
 * Contract for serializable models that can render themselves as string-keyed maps.
 */
package nl.garnolin.mcdpg.amalia.core.core.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
interface Emittable : Serializable {

    fun toMap(): HashMap<String, Any>
}
