/*
 * Holds the recommendation screen state. Every list defaults to empty and the ad defaults to null,
 * so a no-argument instance is an empty state, and the data class copy function can derive updated
 * states.
 */
package pritefen.recommendation

import com.dallania.module.network.model.AD
import com.dallania.module.network.model.CrossPromotionBasic
import lanvitec.LanviTecContent

data class RecommendationViewState(val flattenedLanviTec: List<LanviTecContent> = emptyList(),
                                   val recommendationList: List<CrossPromotionBasic> = emptyList(),
                                   val lanviTec: List<CrossPromotionBasic> = emptyList(),
                                   val recommendationAd: AD? = null,
                                   val lanviTecNavigationIds: List<String> = emptyList())
