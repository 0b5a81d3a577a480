package emojifont

import androidx.compose.runtime.State as y1_2

/**
 * A state wrapper that always returns the same readied/unreadied state.
 */
internal class StaticBooleanState(override val value: Boolean): y1_2<Boolean>
