/*
 * Wraps a team with mutable checked and enabled flags, which start unchecked and enabled.
 */
package com.pritefen.goalalert.model

import androidx.annotation.Keep

@Keep
data class SelectableTeam(val team: Team, var isChecked: Boolean = false, var isEnabled: Boolean = true)
