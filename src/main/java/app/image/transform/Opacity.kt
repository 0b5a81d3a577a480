package app.image.transform

/**
 * Opacity represents the opaqueness of an image.
 */
enum class Opacity {

    /**
     * The opacity is left unchanged.
     */
    UNCHANGED,

    /**
     * The image is translucent or transparent.
     */
    TRANSLUCENT,

    /**
     * The image is completely opaque.
     */
    OPAQUE,

}
