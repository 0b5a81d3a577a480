/*
 * Plain enum of two priorities with no data or behavior.
 */
package mobi.zennotix.android.pellatix.adw.enums;

public enum UpdatePriority {
    IMPORTANT, NEUTRAL
}
