/*
 * Declares three Drawable callbacks, for a result, a placeholder and an error.
 */
package image

import android.graphics.drawable.Drawable

public interface DrawableCallback {
    public fun onResult(result: Drawable)
    public fun onPlaceholder(placeholder: Drawable)
    public fun onError(error: Drawable)
}
