package nl.garnolin.mcdpg.amalia.destination.common.data.ext

import nl.garnolin.mcdpg.amalia.destination.common.data.model.TileComponent
import nl.garnolin.mcdpg.amalia.model.ContentAccessCategory

/**
 * The tile's access category, read from its JSON name ("FREE", "PAYWALL", "LOGINWALL"); a missing
 * or unknown name is the default (free).
 */
val TileComponent.contentAccessCategory: ContentAccessCategory
    get() = ContentAccessCategory.entries
        .getOrNull(ContentAccessCategory.serializer().descriptor.getElementIndex(contentAccessCategoryString.orEmpty()))
        ?: ContentAccessCategory.default
