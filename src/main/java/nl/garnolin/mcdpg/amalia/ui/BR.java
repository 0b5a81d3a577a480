package nl.garnolin.mcdpg.amalia.ui;

/**
 * The data-binding variable ids of the recycler layouts: each row's item wrapper and view holder.
 */
public class BR {
    public static final int _all = 0;

    public static final int holder = 1;

    public static final int wrapper = 2;
}
