/*
 * Sets the shared Compose state flag to false when invoked, leaving other state untouched.
 */
package app.section

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class DismissFlagReset(
    private val flag: MutableState<Boolean>
) : Lambda<Unit>(0), Function0<Unit> {

    override operator fun invoke() {
        flag.value = false;
    }
}
