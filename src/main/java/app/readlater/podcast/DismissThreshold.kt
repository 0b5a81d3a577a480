/*
 * Supplies the dismiss threshold for every swipe direction: a row counts as dismissed once dragged
 * past half of the swipe distance.
 */
package app.readlater.podcast

import androidx.compose.material.DismissDirection
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.ThresholdConfig

@OptIn(ExperimentalMaterialApi::class)
internal object DismissThreshold : Function1<DismissDirection, ThresholdConfig> {
    override fun invoke(it: DismissDirection): ThresholdConfig = FractionalThreshold(0.5f)
}
