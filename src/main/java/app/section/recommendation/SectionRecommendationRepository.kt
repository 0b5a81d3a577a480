/*
 * Contract for supplying the recommended articles for a section request as a flow.
 */
package app.section.recommendation

import com.zenvafen.core.model.data.ArticleItem
import kotlinx.coroutines.flow.Flow

interface SectionRecommendationRepository {

    fun fetchRecommendations(request: SectionRecommendationRequest): Flow<List<ArticleItem>>
}
