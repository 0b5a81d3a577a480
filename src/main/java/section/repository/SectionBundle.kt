/*
 * Holds one loaded section's teaser blocks, navigation pills, display name and tracking event
 * maps.
 */
package section.repository

import app.soltetro.PillData
import com.dallania.module.network.model.TeaserBlock

data class SectionBundle(
    val sectionContent: List<TeaserBlock>,
    val sectionNavigation: List<PillData>,
    val sectionName: String,
    val trackingEvents: List<Map<String, Any>>
)
