/*
 * Lists the play button's states. Only Playing carries data: a canPause flag that defaults to
 * true.
 */
package nl.garnolin.mcdpg.amalia.common.compose.player

public sealed interface AmaliaPlayButtonState {

	public data object Idle : AmaliaPlayButtonState

	public data object Replay : AmaliaPlayButtonState

	public data object Loading : AmaliaPlayButtonState

	public data class Playing(
		val canPause: Boolean = true,
	) : AmaliaPlayButtonState
}
