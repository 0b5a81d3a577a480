/*
 * Pairs each screen with a tracking category and a suffix string. Feed, article and utility
 * screens carry a blank suffix, while photo album and video screens carry "photoalbum" or "video".
 * Many screens share a category, so the category alone does not identify the screen.
 */
package mobi.zennotix.android.pellatix.adw.enums.tracking;

public enum ScreenType {
    FEED_HOME(TrackingCategory.HOME, ""),
    FEED_NEW(TrackingCategory.NIEUW, ""),
    FEED_REGION(TrackingCategory.REGIO, ""),
    /**
     * Shares REGIO with FEED_REGION; only the constant tells them apart.
     */
    FEED_REGION_SELECTION(TrackingCategory.REGIO, ""),
    FEED_SPORTS(TrackingCategory.SPORT, ""),
    FEED_SHOW(TrackingCategory.SHOW, ""),
    FEED_GENERAL(TrackingCategory.ALGEMEEN, ""),

    ARTICLE_HOME(TrackingCategory.HOME, ""),
    ARTICLE_NEW(TrackingCategory.NIEUW, ""),
    ARTICLE_REGION(TrackingCategory.REGIO, ""),
    ARTICLE_SPORTS(TrackingCategory.SPORT, ""),
    ARTICLE_SHOW(TrackingCategory.SHOW, ""),
    ARTICLE_NOTIFICATION(TrackingCategory.NOTIFICATIE, ""),
    ARTICLE_WEBLINK(TrackingCategory.WEBLINK, ""),
    ARTICLE_SEARCH(TrackingCategory.SEARCH, ""),
    ARTICLE_GENERAL(TrackingCategory.ALGEMEEN, ""),

    /**
     * These nine photo album screens cover the same nine categories as the article screens,
     * differing only in the suffix.
     */
    PHOTO_ALBUM_HOME(TrackingCategory.HOME, "photoalbum"),
    PHOTO_ALBUM_NEW(TrackingCategory.NIEUW, "photoalbum"),
    PHOTO_ALBUM_REGION(TrackingCategory.REGIO, "photoalbum"),
    PHOTO_ALBUM_SPORTS(TrackingCategory.SPORT, "photoalbum"),
    PHOTO_ALBUM_SHOW(TrackingCategory.SHOW, "photoalbum"),
    PHOTO_ALBUM_NOTIFICATION(TrackingCategory.NOTIFICATIE, "photoalbum"),
    PHOTO_ALBUM_WEBLINK(TrackingCategory.WEBLINK, "photoalbum"),
    PHOTO_ALBUM_SEARCH(TrackingCategory.SEARCH, "photoalbum"),
    PHOTO_ALBUM_GENERAL(TrackingCategory.ALGEMEEN, "photoalbum"),

    /**
     * These video screens also cover those nine categories, with the suffix "video".
     */
    VIDEO_HOME(TrackingCategory.HOME, "video"),
    VIDEO_NEW(TrackingCategory.NIEUW, "video"),
    VIDEO_REGION(TrackingCategory.REGIO, "video"),
    VIDEO_SPORTS(TrackingCategory.SPORT, "video"),
    VIDEO_SHOW(TrackingCategory.SHOW, "video"),
    VIDEO_NOTIFICATION(TrackingCategory.NOTIFICATIE, "video"),
    VIDEO_WEBLINK(TrackingCategory.WEBLINK, "video"),
    VIDEO_SEARCH(TrackingCategory.SEARCH, "video"),
    VIDEO_GENERAL(TrackingCategory.ALGEMEEN, "video"),

    SETTINGS(TrackingCategory.SETTINGS, ""),
    SEARCH(TrackingCategory.SEARCH, ""),
    SPLASH(TrackingCategory.SPLASH, ""),
    COMMENTS(TrackingCategory.COMMENTS, ""),
    /**
     * Onboarding has no dedicated category and reports UNKNOWN.
     */
    ONBOARDING(TrackingCategory.UNKNOWN, "");

    private final TrackingCategory trackingCategory;
    /**
     * Never null: each constant passes a string literal, blank where the screen has no media
     * suffix.
     */
    private final String suffix;

    private ScreenType(TrackingCategory trackingCategory, String suffix) {
        this.trackingCategory = trackingCategory;
        this.suffix = suffix;
    }

    public final TrackingCategory getTrackingCategory() {
        return trackingCategory;
    }

    public final String getSuffix() {
        return suffix;
    }
}
