/*
 * Content type whose type string is always "audio".
 */
package nl.garnolin.mcdpg.amalia.core.mediasource.types.contentype

class Audio: ContentType {
    override val type: String
        get() = "audio"
}
