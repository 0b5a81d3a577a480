/*
 * Plain enum of six states; constants carry no data or behavior.
 */
package mobi.zennotix.android.pellatix.adw.enums;

public enum State {
    LOADING,
    NO_CONNECTION,
    EMPTY,
    ERROR,
    UNKNOWN,
    DATA_LOADED
}
