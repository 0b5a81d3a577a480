/*
 * When invoked, writes false into the given Compose state flag and does nothing else.
 */
package app.section

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class DismissFlagResetAlt(
    private val flag: MutableState<Boolean>
) : Lambda<Unit>(0), Function0<Unit> {

    override operator fun invoke() {
        flag.value = false;
    }
}
