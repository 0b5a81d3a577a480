/*
 * Plain enum of two constants with no data or behavior.
 */
package mobi.zennotix.android.pellatix.adw.enums.tracking;

public enum ComScoreType {
    INDEX,
    ARTICLE
}
