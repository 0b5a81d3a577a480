/*
 * Holds the labels, button texts and error messages for the topic-following and newsletter
 * screens, decoded from JSON by a Moshi-generated adapter. Every property has a default, so a JSON
 * object that leaves out a key keeps the built-in text for it. The companion offers one shared
 * instance built from the defaults alone.
 */
package nl.pellatix.followables.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Texts(
    @param:Json(name = "heading") val heading: String = "Uw persoonlijke nieuwsbrief",
    @param:Json(name = "subheading") val subheading: String = "Onderwerpen volgen",
    @param:Json(name = "description") val description: String = "Ontvang dagelijks een op maat gemaakte nieuwsbrief over de onderwerpen die u volgt.",
    @param:Json(name = "descriptionMore") val descriptionMore: String = "Meer informatie",
    @param:Json(name = "descriptionSubscribed") val descriptionSubscribed: String = "Maak uw dagelijkse nieuwsbrief interessanter met deze onderwerpen",
    @param:Json(name = "manageFollowables") val manageFollowables: String = "Uw onderwerpen beheren",
    @param:Json(name = "subscribeNewsletter") val subscribeNewsletter: String = "Schakel uw nieuwsbrief in",
    @param:Json(name = "buttonCancel") val buttonCancel: String = "Sluiten",
    @param:Json(name = "buttonLogin") val buttonLogin: String = "Log in",
    @param:Json(name = "buttonShowMore") val buttonShowMore: String = "Toon meer onderwerpen",
    @param:Json(name = "manageFollowablesHeading") val manageFollowablesHeading: String = "Als u onderwerpen volgt op onze website, dan verzamelen wij alle nieuwe artikelen voor u en sturen u dagelijks een op maat gemaakte nieuwsbrief met alle nieuwe artikelen.",
    @param:Json(name = "manageFollowablesEmptyDescription") val manageFollowablesEmptyDescription: String = "Wij bundelen alle artikelen over de onderwerpen die u volgt en sturen u deze \u00e9\u00e9nmaal per dag via een nieuwsbrief toe.",
    val manageFollowablesUnavailableDescription: String = "Dit onderdeel is momenteel niet beschikbaar.",
    @param:Json(name = "errorGeneric") val errorGeneric: String = "Er is iets misgegaan. Probeer het later nog een keer.",
    @param:Json(name = "errorLogin") val errorLogin: String = "Om je persoonlijke nieuwsbrief samen te stellen, vragen we je om in te loggen.",
    @param:Json(name = "errorNeedsSubscription") val errorNeedsSubscription: String = "Let op: u moet uzelf nog inschrijven voor de persoonlijke nieuwsbrief om deze te ontvangen.",
    @param:Json(name = "errorSubscription") val errorSubscription: String = "Er is iets misgegaan met het inschrijven op de nieuwsbrief. Probeer het later nog een keer.",
    @param:Json(name = "errorFollowing") val errorFollowing: String = "Er is iets misgegaan met het volgen van dit onderwerp. Probeer het later nog een keer.",
    @param:Json(name = "errorUnfollowing") val errorUnfollowing: String = "Er is iets misgegaan met het ontvolgen van dit onderwerp. Probeer het later nog een keer.",
    @param:Json(name = "errorInitialization") val errorInitialization: String = "Dit onderdeel kon helaas niet geladen worden. Probeer het later nog een keer.",
) {
    companion object {
        @JvmStatic
        val default get() = DEFAULT
        /**
         * The getter above has no backing field and reads DEFAULT on each call, so declaring
         * DEFAULT after it is fine. Every caller gets this same instance, and because the class is
         * immutable, any changes go through copy().
         */
        private val DEFAULT = Texts()
    }
}
