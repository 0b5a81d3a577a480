/*
 * Builds NavDirections for the article screen's two actions: each companion function wraps its
 * arguments in a private data class. That class's actionId names the action in the graph, and its
 * arguments getter packs the values into a Bundle under the keys the destination reads.
 */
package com.pritefen.article

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.pritefen.R

/** The article screen's navigation actions, as Safe Args names them after the navigation graph's actions. */
class ArticleScreenFragmentDirections private constructor() {

    private data class ActionArticleScreenToReadLaterLoginDialog(
        val description: Int,
        val icon: Int,
        val title: Int,
        val articleId: String,
        val referrer: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_articleScreen_to_readLaterLoginDialog
        /**
         * Built anew on each read; articleId and referrer go under "article_id" and "referrer", so
         * the keys must match the destination's argument names.
         */
        override val arguments: Bundle
            get() = bundleOf(
                "description" to description,
                "icon" to icon,
                "title" to title,
                "article_id" to articleId,
                "referrer" to referrer
            )
    }

    private data class ActionArticleScreenToFeedbackScreen(val formId: String) : NavDirections {
        override val actionId: Int = R.id.action_articleScreen_to_feedbackScreen
        override val arguments: Bundle
            get() = bundleOf("formId" to formId)
    }

    companion object {
        fun actionArticleScreenToReadLaterLoginDialog(
            description: Int,
            icon: Int,
            title: Int,
            articleId: String,
            referrer: String
        ): NavDirections = ActionArticleScreenToReadLaterLoginDialog(description, icon, title, articleId, referrer)

        fun actionArticleScreenToFeedbackScreen(formId: String): NavDirections = ActionArticleScreenToFeedbackScreen(formId)
    }
}
