/*
 * Holds one article's data for an audio bundle. Plain getters return the stored fields, and the
 * duration is reported in whole minutes. Equality, hashing and the text form all use the same six
 * fields, so two instances with equal values compare equal and hash alike.
 */
package app.ui.components

import kotlin.math.round

class AudioBundleArticle(
    private val title: String,
    private val articleId: String,
    private val imageUrl: String?,
    private val isPremium: Boolean,
    private val label: String?,
    private val durationInMs: Int
) {

    fun getTitle(): String = title

    fun getArticleId(): String = articleId

    fun getImageUrl(): String? = imageUrl

    fun isPremium(): Boolean = isPremium

    fun getLabel(): String? = label

    /**
     * Divides the milliseconds by 60,000 and rounds to the nearest minute. For example, 90,000 ms
     * is 1.5 and rounds to 2. kotlin.math.round sends exact halves to the even neighbour, so
     * 150,000 ms (2.5) gives 2.
     */
    fun getDurationMinutes(): Int {
        // convert to minutes and round
        val minutes: Int = round(durationInMs / (1000 * 60f)).toInt()

        // Results below one minute are raised to 1, so a short clip never shows as 0 minutes. For
        // example, 20,000 ms rounds to 0 and returns 1. Negative durations also return 1.
        if (minutes < 1) {
            return 1
        }

        return minutes
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AudioBundleArticle) return false
        if (title != other.title) return false
        if (articleId != other.articleId) return false
        if (imageUrl != other.imageUrl) return false
        if (isPremium != other.isPremium) return false
        if (label != other.label) return false
        return durationInMs == other.durationInMs
    }

    /**
     * Combines the same fields that equals compares, so equal objects get equal hashes. A null
     * imageUrl or label adds 0.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + articleId.hashCode()
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + isPremium.hashCode()
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + durationInMs
        return result
    }

    override fun toString(): String {
        return "AudioBundleArticle(" +
                "title=$title, " +
                "articleId=$articleId, " +
                "imageUrl=$imageUrl, " +
                "isPremium=$isPremium, " +
                "label=$label, " +
                "durationInMs=$durationInMs" +
                ")"
    }
}
