/*
 * Plain enum of three sources with no data or behavior.
 */
package mobi.zennotix.android.pellatix.adw.enums;

public enum VideoSource {
    YOUTUBE, KALTURA, OTHER
}
