package app.image.transform

import android.graphics.Canvas

/**
 * Resolves the [Opacity] for a [Canvas].
 */
fun interface OpacityResolver {
    /**
     * As a fun interface it can be implemented with a lambda.
     */
    fun resolveOpacity(canvas: Canvas): Opacity

}
