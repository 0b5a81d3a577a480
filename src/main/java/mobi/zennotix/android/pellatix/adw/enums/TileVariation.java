/*
 * Plain enum of three variations with no data or behavior.
 */
package mobi.zennotix.android.pellatix.adw.enums;

public enum TileVariation {
    STANDARD,
    PICTURE,
    TEXT
}
