/*
 * Content type whose type string is always "video".
 */
package nl.garnolin.mcdpg.amalia.core.mediasource.types.contentype

class Video: ContentType {
    override val type: String
        get() = "video"
}
