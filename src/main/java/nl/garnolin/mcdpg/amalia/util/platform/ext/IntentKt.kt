/*
 * Dumps an intent's action, data string and every extra key with its value to the log, between
 * divider lines.
 */
package nl.garnolin.mcdpg.amalia.util.platform.ext

import android.content.Intent
import androidx.annotation.RestrictTo
import androidx.annotation.RestrictTo.Scope.LIBRARY
import nl.garnolin.mcdpg.amalia.util.platform.logging.log

@RestrictTo(LIBRARY)
public fun Intent.logExtras() {
    log("Intent Details:")
    log("---------------")
    log("Action: $action")
    log("Data: $dataString")
    log("Extras:")
    // Nothing is listed under Extras when the intent has none.
    extras?.keySet()?.forEach { log(" ● $it: ${extras?.get(it)}") }
    log("---------------")
}
