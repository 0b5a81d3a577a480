/*
 * Declares two no-argument callbacks, one reporting an error and one asking for a retry.
 */
package app.article

interface CommentsCallback {
    fun onError()
    fun onRetry()
}
