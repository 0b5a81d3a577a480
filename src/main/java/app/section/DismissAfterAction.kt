/*
 * Runs the wrapped action, then sets the shared flag to false; if the action throws, the flag is
 * left unchanged.
 */
package app.section

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class DismissAfterAction(
    private val action: Function0<Unit>,
    private val flag: MutableState<Boolean>
) : Lambda<Unit>(0), Function0<Unit> {

    override operator fun invoke() {
        action.invoke();
        flag.value = false;
    }
}
