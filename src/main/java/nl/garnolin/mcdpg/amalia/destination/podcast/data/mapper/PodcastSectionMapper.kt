/*
 * Flattens a tree of section components into one flat list of paragraph data in document order.
 * Nested sections are entered recursively, paragraphs are mapped, and any other child is dropped.
 * Input that is not a section yields an empty list.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.data.mapper

import nl.garnolin.mcdpg.amalia.destination.common.data.model.Component
import nl.garnolin.mcdpg.amalia.destination.common.data.model.ParagraphComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.SectionComponent
import nl.garnolin.mcdpg.amalia.destination.podcast.data.model.AmaliaPodcastParagraphData
import nl.garnolin.mcdpg.amalia.destination.podcast.data.model.AmaliaPodcastSectionComponent

class PodcastSectionMapper {

    private fun mapParagraph(component: ParagraphComponent) =
        AmaliaPodcastParagraphData(html = component.content)

    /**
     * Recursion goes as deep as the sections are nested; a section with no paragraphs anywhere
     * below it yields an empty list.
     */
    private fun mapSection(parent: SectionComponent): List<AmaliaPodcastSectionComponent> {
        return parent.content.mapNotNull { child ->
            return@mapNotNull if (child is SectionComponent) {
                mapSection(child)
            } else {
                // Wrapping the single paragraph in a list lets both branches return lists for
                // flatten. Example: section [A, section [B, image], C] gives [A, B, C].
                mapSectionContent(child)?.let { listOf(it) }
            }
        }.flatten()
    }

    private fun mapSectionContent(contentComponent: Component): AmaliaPodcastParagraphData? {
        return when (contentComponent) {
            is ParagraphComponent -> mapParagraph(contentComponent)
            else -> null
        }
    }

    fun map(component: Component): List<AmaliaPodcastSectionComponent> {
        return when (component) {
            is SectionComponent -> mapSection(component)
            else -> emptyList()
        }
    }
}
