package app.ads

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner

/**
 * One ad network's loader for the slots of its [Config]: [load] makes the view that requests the
 * ad, and reports through the listener, or gives null when no view is made.
 */
abstract class BannerAdapter<Config : AdConfig, Ad : View> {
    abstract fun load(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        config: Config,
        listener: AdListener,
        identifier: String?,
    ): Ad?
}
