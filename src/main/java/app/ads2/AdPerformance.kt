/*
 * Holds an optional memory threshold that stays null unless one is given.
 */
package app.ads2

data class AdPerformance(
		val memoryThreshold: Int? = defaultMemoryThreshold)
{
	companion object {
		val defaultMemoryThreshold: Int? = null
	}
}
