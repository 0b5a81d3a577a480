/*
 * Eighteen tracking categories; each ScreenType constant is assigned one of them.
 */
package mobi.zennotix.android.pellatix.adw.enums.tracking;

public enum TrackingCategory {
    COMMENTS,
    HOME,
    NIEUW,
    REGIO,
    SPORT,
    SHOW,
    ALGEMEEN,
    ARTICLE,
    PHOTOALBUM,
    VIDEO,
    SETTINGS,
    SEARCH,
    SPLASH,
    NOTIFICATIE,
    WEBLINK,
    RELATED,
    OTHER,
    UNKNOWN
}
