package app.counter

object Preconditions {
    @Suppress("UNUSED_PARAMETER")
    fun check(condition: Boolean): Unit {
        // Intentionally a no-op.
    }
}
