package mobi.zennotix.android.pellatix.adw.adapters.layoutmanagers;

/**
 * The side of its group that a feed item takes.
 */
public enum Alignment {
    LEFT,
    RIGHT
}
