package app.section

import androidx.compose.runtime.MutableState as v0_2
import kotlin.jvm.internal.Lambda

class DismissFlagReset(
    private val flag: v0_2<Boolean>
) : Lambda<Unit>(0), Function0<Unit> {

    /**
     * Only clears the flag; each call sets it to false.
     */
    override operator fun invoke() {
        flag.value = false;
    }
}
