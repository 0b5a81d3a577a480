/*
 * Pairs a competition with a flag that says whether it has data to display.
 */
package com.pritefen.goalalert.model

import androidx.annotation.Keep

@Keep
data class SelectableCompetition(val competition: Competition, val hasDataToDisplay: Boolean)
