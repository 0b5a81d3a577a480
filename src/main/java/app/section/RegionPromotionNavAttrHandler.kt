package app.section

import app.navigation.ArticleTapEvent
import com.dallania.module.network.model.RegionPromotionTeaser
import com.dallania.module.network.model.TeaserBlock
import com.zenvafen.core.model.data.TrackingEvents
import com.zenvafen.core.model.data.Value
import kotlin.jvm.internal.Lambda

class RegionPromotionNavAttrHandler(
    private val block: TeaserBlock,
    private val viewModel: SectionViewModel
) : Lambda<Unit>(1), Function1<ArticleTapEvent, Unit> {

    override operator fun invoke(navAttr: ArticleTapEvent) {
        // The position is looked up by the article id; if it is null, null is written into each
        // value.
        val teaserPosition: Int? = (block as RegionPromotionTeaser).findTeaserPosition(navAttr.articleId);
        // Stamp the teaser position into every tracking event value
        val trackingEvents: List<TrackingEvents>? = navAttr.trackingEvents?.map { trackingEventsObj ->
            val updatedValue: Value? = trackingEventsObj.value;
            // Entries with a null value keep a null value; a null trackingEvents list stays null.
            var newTrackingValue: Value? = null;
            if (updatedValue != null) {
                newTrackingValue = updatedValue.copy(position = teaserPosition);
            }
            trackingEventsObj.copy(value = newTrackingValue);
        };
        viewModel.openSupermenuNews(navAttr.copy(trackingEvents = trackingEvents));
    }
}
