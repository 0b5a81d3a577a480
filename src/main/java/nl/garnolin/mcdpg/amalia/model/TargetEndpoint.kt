package nl.garnolin.mcdpg.amalia.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * The ad server endpoint that a target ad answer names; the SDK reads none of its content.
 */
@Serializable
@Keep
class TargetEndpoint : java.io.Serializable
