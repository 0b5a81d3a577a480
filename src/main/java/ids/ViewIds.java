/*
 * Exposes one integer view identifier, assigned once in a static initializer.
 */
package ids;

public abstract class ViewIds {
    public static final int viewId;
    static {
        viewId = 2131362821;
    }
}
