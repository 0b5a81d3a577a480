package app.section

import i0.v0_2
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
