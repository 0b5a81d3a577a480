package nl.garnolin.mcdpg.amalia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Who may play a piece of content: everyone, only paying readers, or only readers who are logged in.
 */
@Serializable
public enum class ContentAccessCategory {
    @SerialName("FREE")
    Free,

    @SerialName("PAYWALL")
    PayWall,

    @SerialName("LOGINWALL")
    LoginWall;

    /** Whether the content is behind a wall. */
    public val isPremium: Boolean
        get() = this != Free

    public companion object {
        /** The category of content that names none. */
        public val default: ContentAccessCategory = Free
    }
}
