package app.push.channels

import com.pritefen.push.Channels

internal fun List<Channels>.fillDescription(
    explainCategoryId: String,
    explainerText: String,
) {
    fillMissingDescription(
        explainCategoryId = explainCategoryId,
        explainerText = explainerText,
    )
}

// Sets the explainer text on the matching channel only when it has no description yet.
private fun List<Channels>.fillMissingDescription(
    explainCategoryId: String,
    explainerText: String,
) {
    val descriptionToCopy = firstOrNull { it.categoryId == explainCategoryId }?.description
    // A blank description counts as missing, so whitespace-only text is replaced too.
    if (!descriptionToCopy.isNullOrBlank()) return

    // Only the first channel with this category id changes; with no match, nothing changes.
    val target = firstOrNull { it.categoryId == explainCategoryId } ?: return
    target.description = explainerText
}
