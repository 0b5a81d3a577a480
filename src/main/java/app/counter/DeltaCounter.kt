/*
 * A mutable integer counter that adds signed deltas, starting at zero.
 */
package app.counter

data class DeltaCounter(var count: Int = 0) {
    fun add(that: Int) { count += that }
}
