package nl.garnolin.mcdpg.amalia.podcast.bookmark.mapper

import nl.garnolin.mcdpg.amalia.model.ContentAccessCategory

/**
 * Mapper to convert between domain-level [ContentAccessCategory] and its persisted string representation.
 */
internal class ContentAccessCategoryMapper {
    /**
     * Maps a persisted string value to a [ContentAccessCategory] domain object.
     *
     * @param cac The string representation from persistence (e.g. "FREE", "PAYWALL").
     * @return The corresponding domain object, or [ContentAccessCategory.default] if unrecognized or blank.
     */
    fun toDomain(cac: String): ContentAccessCategory =
        when (cac) {
            // Unrecognised or blank stored values fall back to the default instead of throwing, so
            // a bad row still loads.
            PersistedName.FREE -> ContentAccessCategory.Free
            PersistedName.PAYWALL -> ContentAccessCategory.PayWall
            PersistedName.LOGINWALL -> ContentAccessCategory.LoginWall
            else -> ContentAccessCategory.default
        }

    /**
     * Maps a domain object to a persisted string representation.
     *
     * @param cac The [ContentAccessCategory] domain object.
     * @return A string for storage (e.g. "FREE", "PAYWALL").
     */
    fun toPersistence(cac: ContentAccessCategory): String =
        when (cac) {
            // There is no else branch, so adding a category breaks compilation until it gets a
            // stored name here.
            ContentAccessCategory.Free -> PersistedName.FREE
            ContentAccessCategory.PayWall -> PersistedName.PAYWALL
            ContentAccessCategory.LoginWall -> PersistedName.LOGINWALL
        }

    /**
     * These strings are persisted. Renaming one makes existing rows map to the default.
     */
    private object PersistedName {
        const val FREE = "FREE"
        const val PAYWALL = "PAYWALL"
        const val LOGINWALL = "LOGINWALL"
    }
}
