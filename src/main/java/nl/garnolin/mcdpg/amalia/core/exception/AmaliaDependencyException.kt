/*
 * Fatal dependency error that carries a message from the caller; toMap adds that message to the
 * base map under "msg".
 */
package nl.garnolin.mcdpg.amalia.core.exception

import java.util.HashMap

public class AmaliaDependencyException(val msg: String) :
    AmaliaException(
        "AmaliaDependencyException",
        ERROR_CODE_DEPENDENCY,
        isFatal = true
    ) {
    override fun toMap(): HashMap<String, Any> {
        val m = super.toMap()
        m["msg"] = msg

        return m
    }
}
