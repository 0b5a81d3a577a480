/*
 * Immutable section recommendation state; the defaults mean no articles or categories, consent
 * granted, component displayed and push opt-in hidden.
 */
package app.section.recommendation

import com.zenvafen.core.model.data.ArticleItem

data class SectionRecoViewState(
    val articlesList: List<ArticleItem> = emptyList(),
    val recommendationConsent: Boolean = true,
    val displayComponent: Boolean = true,
    val smartAudienceCategoryId: String? = null,
    val smartAudienceCategoryLabel: String? = null,
    val displaySmartAudiencePushOptIn: Boolean = false,
    val allSubscribedCategories: List<String> = emptyList(),
)
