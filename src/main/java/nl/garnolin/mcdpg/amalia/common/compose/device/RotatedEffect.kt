package nl.garnolin.mcdpg.amalia.common.compose.device

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

import nl.garnolin.mcdpg.amalia.util.platform.ext.requireComponentActivity
import nl.garnolin.mcdpg.amalia.util.platform.orientation.OrientationLocker

/**
 * A helper method that changes the `requestedOrientation` of the activity to the given [lockOrientation] and
 * restores the old orientation whenever the effect leaves the Composition or whenever lifecycle is complete.
 */
@Composable
fun RotatedEffect(
    context: Context = LocalContext.current,
    lockOrientation: OrientationLocker.LockOrientation,
    effect: () -> Unit
) {
    // Keyed on context only, so a new lockOrientation or effect keeps the first instance.
    // RotatedEffectImpl reacts to remember callbacks, so no DisposableEffect is needed.
    remember(context) { RotatedEffectImpl(context.requireComponentActivity(), lockOrientation, effect) }
}
