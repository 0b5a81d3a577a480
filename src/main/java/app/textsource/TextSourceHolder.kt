/*
 * Keeps process-wide text and source providers that callers replace or clear by passing null.
 * resolveText runs the current text provider on every call and returns null when none is set.
 */
package app.textsource

object TextSourceHolder {
    private var textProvider: (() -> String)? = null
    private var sourceProvider: (() -> String)? = null

    val defaultLimit = 190

    fun resolveText(): String? {
        return textProvider?.invoke()
    }

    fun setTextProvider(provider: (() -> String)?) {
        textProvider = provider
    }

    fun setSourceProvider(provider: (() -> String)?) {
        sourceProvider = provider
    }

    fun getSourceProvider(): (() -> String)? {
        return sourceProvider
    }
}
