package emojifont

import android.graphics.Typeface
import androidx.compose.runtime.State

internal class TypefaceResult(
    resolveResult: State<*>,
    private val next: TypefaceResult?
) {
    @Suppress("UNCHECKED_CAST")
    private val result: State<Any> = resolveResult as State<Any>
    /**
     * Snapshot taken at construction; usesFallback compares the live value against it by identity.
     */
    private val value: Any? = resolveResult.value

    fun getTypeface(): Typeface {
        // Throws if the snapshot is not a Typeface.
        return value as Typeface
    }

    /**
     * Returns true if this result's value has changed since it was resolved, or if any of its
     * chained results has.
     */
    fun usesFallback(): Boolean {
        return result.value !== value || next?.usesFallback() == true
    }

}
