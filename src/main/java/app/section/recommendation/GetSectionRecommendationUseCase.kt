/*
 * Wraps the repository so callers invoke one object to get a flow of recommended articles for a
 * request.
 */
package app.section.recommendation

import com.zenvafen.core.model.data.ArticleItem
import kotlinx.coroutines.flow.Flow

class GetSectionRecommendationUseCase(
    private val repository: SectionRecommendationRepository
) {

    operator fun invoke(sectionRecommendationRequest: SectionRecommendationRequest): Flow<List<ArticleItem>> =
        repository.fetchRecommendations(sectionRecommendationRequest)

}
