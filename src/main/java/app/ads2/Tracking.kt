/*
 * Holds the names of enabled tracking events, and the private default list is empty.
 */
package app.ads2

data class Tracking(
		val enabledEvents: List<String>)
{
	companion object {
		private val defaultEnabledEvents: List<String> = emptyList()
	}
}
