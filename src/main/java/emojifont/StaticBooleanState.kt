package emojifont

import androidx.compose.runtime.State

/**
 * A state wrapper that always returns the same readied/unreadied state.
 */
internal class StaticBooleanState(override val value: Boolean): State<Boolean>
