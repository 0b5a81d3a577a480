/*
 * Exposes one integer style identifier, assigned once in a static initializer.
 */
package ui.material;

public abstract class StyleIds {
    public static final int styleId;

    static {
        styleId = 2132083024;
    }
}
