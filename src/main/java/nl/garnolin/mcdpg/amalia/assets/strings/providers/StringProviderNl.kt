/*
 * Maps each StringKey to its Dutch text for the app's StringProvider. getString runs a single when
 * over the key: fixed keys are compared by equality and return a constant text, while key types
 * that carry values are matched with is checks and their fields are put into the text through
 * string templates. For the day, minute and second duration keys, the singular or plural word is
 * picked here by testing the value against 1; elsewhere the form depends only on which key type is
 * passed in. The class keeps no state, so each call depends only on the key it is given.
 */
package nl.garnolin.mcdpg.amalia.assets.strings.providers

import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider

/**
 * Dutch implementation of StringProvider with no fields or constructor arguments, so one instance
 * can answer any number of lookups and repeated calls with the same key give the same text.
 */
public class StringProviderNl : StringProvider {
    /**
     * Gets the text from one when expression whose value is returned directly; because the when
     * ends in an else branch, every key yields some string and the lookup itself does not throw.
     */
    override fun getString(key: StringKey): String {
        // when tries the branches from top to bottom and stops at the first match, so moving a
        // branch above another one that matches the same key changes which text comes back.
        return when (key) {
            // Branches without is compare the key against a single fixed instance, so these keys
            // carry no data and their text never varies.
            StringKey.Common.Error.Generic -> "Er ging iets mis, probeer het later opnieuw."
            StringKey.Common.Error.NetworkLong -> "Helaas, het lijkt erop dat er verbindingsproblemen zijn. Probeer het later opnieuw, of via een andere internetverbinding."
            StringKey.Common.Error.NetworkShort -> "Je hebt geen internetverbinding. Controleer je verbinding en probeer het opnieuw."
            StringKey.Common.Error.AudioEpisodePlayback -> "Helaas, we kunnen de aflevering op dit moment niet afspelen. Kom later terug om het opnieuw te proberen."
            StringKey.Common.Error.VideoNotFound -> "Deze video is niet (meer) beschikbaar"
            StringKey.Common.Error.Geoblock -> "Helaas, deze video is niet beschikbaar op uw huidige locatie."
            StringKey.Common.Label.Retry -> "Opnieuw"
            StringKey.Common.Label.GoBack -> "Ga terug"
            StringKey.Common.Label.Confirm -> "OK"
            StringKey.Common.Label.Disabled -> "Uitgeschakeld"
            StringKey.Common.Label.Understood -> "Ik begrijp het"
            StringKey.Common.Label.Days -> "Dagen"
            StringKey.Common.Label.Hours -> "Uren"
            StringKey.Common.Label.Minutes -> "Minuten"
            StringKey.Common.Label.Seconds -> "Seconden"
            // The ContentDescription texts name actions and states for controls, and are not shown
            // as labels, for example the text for Share is "Delen".
            StringKey.Common.ContentDescription.Back -> "Vorige"
            StringKey.Common.ContentDescription.Share -> "Delen"
            StringKey.Common.ContentDescription.Close -> "Sluiten"
            StringKey.Common.ContentDescription.Drag -> "Slepen"
            StringKey.Common.ContentDescription.Feedback -> "Feedback"
            StringKey.Common.ContentDescription.Options -> "Opties"
            StringKey.Common.ContentDescription.Reload -> "Herladen"
            StringKey.Common.ContentDescription.Premium -> "Premium"
            StringKey.Common.ContentDescription.Watch -> "Kijken"
            StringKey.Common.ContentDescription.OpenQueue -> "Afspeellijst openen"
            StringKey.Common.ContentDescription.Menu -> "Menu"
            StringKey.Common.ContentDescription.Loading -> "Aan het laden"
            // Favorite and Bookmark each have two kinds of key: Add and Remove name the action a
            // control performs, while IsFavorited/IsNotFavorited and IsBookmarked/IsNotBookmarked
            // describe the current state.
            StringKey.Common.ContentDescription.Favorite.Add -> "Toevoegen aan favorieten"
            StringKey.Common.ContentDescription.Favorite.Remove -> "Verwijderen uit favorieten"
            StringKey.Common.ContentDescription.Favorite.IsFavorited -> "Toegevoegd als favoriet"
            StringKey.Common.ContentDescription.Favorite.IsNotFavorited -> "Niet toegevoegd als favoriet"
            StringKey.Common.ContentDescription.Bookmark.Add -> "Toevoegen aan bladwijzer"
            StringKey.Common.ContentDescription.Bookmark.Remove -> "Verwijderen uit bladwijzer"
            StringKey.Common.ContentDescription.Bookmark.IsBookmarked -> "Toegevoegd als bladwijzer"
            StringKey.Common.ContentDescription.Bookmark.IsNotBookmarked -> "Niet toegevoegd als bladwijzer"
            StringKey.Common.ContentDescription.Favorite.Add -> "Toevoegen aan favorieten"
            StringKey.Common.ContentDescription.Favorite.Remove -> "Verwijderen uit favorieten"
            StringKey.Common.ContentDescription.Favorite.IsFavorited -> "Toegevoegd als favoriet"
            StringKey.Common.ContentDescription.Favorite.IsNotFavorited -> "Niet toegevoegd als favoriet"
            StringKey.Common.ContentDescription.Follow.Add -> "Volgen"
            // After this branch come is checks. Smart casts let the branch read the key's own
            // fields, such as value, current and total. Days, Minutes and Seconds pick the
            // singular only when value == 1: 1 gives "1 dag", while 0 and 3 give "0 dagen" and "3
            // dagen". Hours has no such check, so 1 and 5 give "1 uur" and "5 uur".
            StringKey.Common.ContentDescription.Follow.Remove -> "Niet meer volgen"
            is StringKey.Common.ContentDescription.Speed -> "Afspeelsnelheid: ${key.value} keer"
            is StringKey.Common.ContentDescription.Progress -> "${key.current} van ${key.total}"
            is StringKey.Common.ContentDescription.Duration.Days -> if (key.value == 1) "${key.value} dag" else "${key.value} dagen"
            is StringKey.Common.ContentDescription.Duration.Hours -> "${key.value} uur"
            is StringKey.Common.ContentDescription.Duration.Minutes -> if (key.value == 1) "${key.value} minuut" else "${key.value} minuten"
            is StringKey.Common.ContentDescription.Duration.Seconds -> if (key.value == 1) "${key.value} seconde" else "${key.value} seconden"
            // MediaAction texts name what a control will do and MediaState texts describe what the
            // player is doing, so a play/pause control can use one of each.
            StringKey.Common.ContentDescription.MediaAction.Replay -> "Opnieuw afspelen"
            StringKey.Common.ContentDescription.MediaAction.Play -> "Afspelen"
            StringKey.Common.ContentDescription.MediaAction.Pause -> "Pauzeren"
            StringKey.Common.ContentDescription.MediaAction.Stop -> "Stoppen met afspelen"
            StringKey.Common.ContentDescription.MediaAction.OpenAudioPlayer -> "Openen audiospeler"
            StringKey.Common.ContentDescription.MediaState.Playing -> "Aan het afspelen"
            StringKey.Common.ContentDescription.MediaState.Paused -> "Gepauzeerd"
            // The audio Bookmark keys here are separate from Common.ContentDescription.Bookmark,
            // and each group returns its own texts.
            StringKey.Media.Audio.Bookmark.Add -> "Luister later"
            StringKey.Media.Audio.Bookmark.Remove -> "Bewaard"
            StringKey.Media.Audio.Queue.CurrentPlaying -> "Wordt nu afgespeeld"
            StringKey.Media.Audio.Queue.UpNext -> "Volgende"
            StringKey.Media.Audio.Embed.Article.Error -> "Er is iets fout gegaan..."
            // The next branch puts key.duration into the text exactly as it was given, so any
            // formatting of the duration has to be done before the key is built.
            StringKey.Media.Audio.Embed.Article.Start -> "Artikel luisteren"
            is StringKey.Media.Audio.Embed.Article.DurationContentDescription -> "Duur van gesproken artikel: ${key.duration}"
            StringKey.Media.Audio.Embed.Podcast.Description -> "Over de podcast"
            StringKey.Media.Audio.Embed.Podcast.Episodes -> "Afleveringen"
            StringKey.Media.Audio.Embed.Podcast.Error -> "Helaas, er is iets fout gegaan"
            // The next branch adds key.code after "Foutcode: "; the code is not checked or
            // formatted, so code 404 gives "Foutcode: 404".
            StringKey.Media.Audio.Embed.Podcast.Loading -> "Podcast laden..."
            is StringKey.Media.Audio.Embed.Podcast.ErrorCode -> "Foutcode: ${key.code}"
            StringKey.Media.Audio.Control.SeekForwards -> "Vooruit springen"
            StringKey.Media.Audio.Control.SeekBackwards -> "Terug springen"
            StringKey.Media.Audio.Control.SkipToPrevious -> "Ga naar vorige"
            StringKey.Media.Audio.Control.SkipToNext -> "Ga naar volgende"
            // The next two branches build texts from fields: Current.Speed adds "x" to the value,
            // and Miniplayer joins title and subtitle with a comma, so title "A" and subtitle "B"
            // give "Huidige audio: A, B".
            StringKey.Media.Audio.Control.Speed -> "Snelheid"
            is StringKey.Media.Audio.Current.Speed -> "${key.value}x"
            is StringKey.Media.Audio.Miniplayer -> "Huidige audio: ${key.title}, ${key.subtitle}"
            StringKey.Media.Video.CurrentVideo -> "Aan het kijken"
            StringKey.Media.Video.Live -> "LIVE"
            StringKey.Media.Video.Replay -> "Opnieuw afspelen"
            StringKey.Media.Video.Subtitles -> "Ondertiteling"
            StringKey.Media.Video.UnMute -> "Dempen opheffen"
            StringKey.Media.Video.Quality.Title -> "Kwaliteit aanpassen"
            StringKey.Media.Video.Quality.Auto -> "auto"
            StringKey.Media.Game.Error.NotFound -> "We kunnen het spel helaas niet vinden. Mogelijk bestaat deze niet meer."
            StringKey.Media.Game.Error.RewardRejected -> "Probeer later nog eens om een beloning te ontvangen"
            StringKey.Media.Game.Close -> "Sluiten"
            StringKey.Media.Game.PrerollLeadingText -> "Het spel begint na de advertentie"
            StringKey.Media.Game.RewardedAdLeadingText -> "Het spel gaat verder na de advertentie"
            StringKey.Media.Game.ConfirmExitGame -> "Druk nogmaals op terug om het spel af te sluiten"
            StringKey.Media.Game.LegacyCompletedSuccessTitle -> "Goed gedaan!"
            StringKey.Media.Game.LegacyCompletedSuccessSubtitle -> "Gefeliciteerd, je hebt de puzzel opgelost."
            StringKey.Media.Playback.Error.MediasessionTitle -> "Afspelen kan niet worden hervat"
            StringKey.Media.Playback.Error.MediasessionBody -> "Open de app om afspelen te hervatten."
            // The four branches after this one are type-matched. DurationMinutes and
            // RemainingMinutes add " min" to key.duration, so 12 gives "12 min" and "Nog 12 min".
            // EpisodesCount does not look at the count at all: Singular always uses "aflevering"
            // and Plural always uses "afleveringen", so Singular with count 3 still gives "3
            // aflevering".
            StringKey.Media.Playback.Live -> "LIVE"
            is StringKey.Media.Playback.DurationMinutes -> "${key.duration} min"
            is StringKey.Media.Playback.RemainingMinutes -> "Nog ${key.duration} min"
            is StringKey.Destination.Common.EpisodesCount.Singular -> "${key.count} aflevering"
            is StringKey.Destination.Common.EpisodesCount.Plural -> "${key.count} afleveringen"
            StringKey.Destination.Podcast.Common.Bookmarks.Empty.Title -> "Geen bewaarde afleveringen"
            StringKey.Destination.Podcast.Common.Bookmarks.Empty.Body -> "Je favorieten podcast afleveringen sla je op door op dit icoon te klikken"
            StringKey.Destination.Podcast.Common.Date.Today -> "Vandaag"
            StringKey.Destination.Podcast.Common.Date.Yesterday -> "Gisteren"
            StringKey.Destination.Podcast.Common.Error.DetailNotFound -> "We kunnen de podcast helaas niet vinden. Mogelijk bestaat deze niet meer."
            StringKey.Destination.Podcast.Common.Favourites.Add -> "Volgen"
            StringKey.Destination.Podcast.Common.Favourites.Remove -> "Volgend"
            StringKey.Destination.Podcast.Common.OptionOpenPodcast -> "Naar de podcast"
            StringKey.Destination.Podcast.Common.OptionResetProgress -> "Verwijderen uit deze lijst"
            StringKey.Destination.Podcast.Common.Play -> "Afspelen"
            // The next branch puts "Afl. " before key.episode, so episode 12 gives "Afl. 12".
            StringKey.Destination.Podcast.Common.ShowMore -> "...meer weergeven"
            is StringKey.Destination.Podcast.Common.EpisodeNumber -> "Afl. ${key.episode}"
            StringKey.Destination.Podcast.Home.Favourites -> "Mijn series"
            // The "[icon]" part is plain text inside the literal; getString puts nothing in its
            // place.
            StringKey.Destination.Podcast.Home.FavouritesInstruction -> "Volg je favourite podcasts door op de [icon] te klikken"
            StringKey.Destination.Podcast.Home.MyList -> "Mijn lijst"
            StringKey.Destination.Podcast.Home.OpenSeries -> "Podcast-serie openen"
            StringKey.Destination.Podcast.Home.OpenEpisode -> "Aflevering openen"
            StringKey.Destination.Video.Common.ReadMore -> "...Verder lezen"
            StringKey.Destination.Video.Error.ShowNotFound -> "We kunnen deze serie helaas niet vinden. Mogelijk bestaat deze niet meer."
            StringKey.Destination.Video.Error.PlaylistNotFound -> "We kunnen deze playlist helaas niet vinden. Mogelijk bestaat deze niet meer."
            StringKey.Destination.Video.Error.PageNotFound -> "We kunnen deze pagina helaas niet vinden. Mogelijk bestaat deze niet meer."
            StringKey.Destination.Video.Home.FavouriteShows -> "Mijn favoriete series"
            StringKey.Destination.Video.Home.FeedbackDialog.Title -> "Feedback"
            // The two \n escapes end the first sentence with a line break followed by an empty
            // line, so the text shows as two paragraphs.
            StringKey.Destination.Video.Home.FeedbackDialog.Body -> "We zouden heel graag willen weten wat je van onze video omgeving vindt!\n\nAls je er nu geen zin in hebt kan je altijd later het feedback icon gebruiken."
            StringKey.Destination.Video.Home.FeedbackDialog.Cta -> "Geef feedback"
            // The Live branches after this all end in "uur" and put in the time and date fields
            // exactly as they were given. In WithinMinutes and WithinHours the key type alone
            // decides singular or plural: SingularHourPluralMinute with hour 1 and minutes 20
            // gives "Start over 1 uur en 20 minuten". The hour fields always use "uur", and the
            // minute fields use "minuut" or "minuten" depending on the type.
            StringKey.Destination.Video.LiveSport.UpcomingEvent -> "Deze live sportwedstrijd begint over:"
            is StringKey.Destination.Video.Live.ActiveToday -> "Begonnen om ${key.time} uur"
            is StringKey.Destination.Video.Live.ActiveRecently -> "Begonnen ${key.dateTime} uur"
            is StringKey.Destination.Video.Live.Past -> "${key.dateTime} uur"
            is StringKey.Destination.Video.Live.Today -> "Vandaag om ${key.time} uur"
            is StringKey.Destination.Video.Live.Tomorrow -> "Morgen om ${key.time} uur"
            is StringKey.Destination.Video.Live.Upcoming -> "${key.date} om ${key.time} uur"
            is StringKey.Destination.Video.Live.WithinMinutes.Singular -> "Start binnen ${key.minute} minuut"
            is StringKey.Destination.Video.Live.WithinMinutes.Plural -> "Start binnen ${key.minutes} minuten"
            is StringKey.Destination.Video.Live.WithinHours.PluralHourPluralMinute -> "Start over ${key.hours} uur en ${key.minutes} minuten"
            is StringKey.Destination.Video.Live.WithinHours.PluralHourSingularMinute -> "Start over ${key.hours} uur en ${key.minute} minuut"
            is StringKey.Destination.Video.Live.WithinHours.SingularHourPluralMinute -> "Start over ${key.hour} uur en ${key.minutes} minuten"
            is StringKey.Destination.Video.Live.WithinHours.SingularHourSingularMinute -> "Start over ${key.hour} uur en ${key.minute} minuut"
            is StringKey.Destination.Video.Live.WithinHours.PluralHour -> "Start over ${key.hours} uur"
            is StringKey.Destination.Video.Live.WithinHours.SingularHour -> "Start over ${key.hour} uur"
            is StringKey.Destination.Video.Type.Play -> "Play"
            is StringKey.Destination.Video.Type.Videos -> "Video"
            // The two Type branches before this one are is checks that read no fields, so every
            // instance of Type.Play gives "Play" and every instance of Type.Videos gives "Video".
            StringKey.Destination.Game.RecentlyPlayedHeader -> "Recent gespeeld"
            StringKey.Destination.Game.PlaylistsHeader -> "Alle puzzles en spellen"
            StringKey.Destination.Game.PlayGameCta -> "Nu spelen"
            StringKey.Destination.Game.ContinueGameCta -> "Speel verder"
            StringKey.Destination.Game.PausedSubtitle -> "Gepauzeerd"
            StringKey.Destination.Game.CompletedSubtitle -> "Voltooid"
            StringKey.Destination.Game.NotPlayedYetSubtitle -> "Nog niet gespeeld"
            StringKey.Destination.Game.NotFound -> "Het spel kan niet worden gevonden."
            StringKey.Destination.Game.SeeAllBundle -> "Bekijk alle"
            // The Today announcement texts refer by name to the "Vandaag" and "Ontdek" tabs, whose
            // own labels come from Home.TabToday and Home.TabExplore further down.
            StringKey.Destination.Game.Home.Today.ExploreAnnouncementTitle -> "Vandaag scherm"
            StringKey.Destination.Game.Home.Today.ExploreAnnouncementMessage -> "Welkom op het Vandaag scherm. Hier kan je elke dag wat nieuws beleven. Ons volledige aanbod kan je vinden in het Ontdek scherm. Veel plezier!"
            StringKey.Destination.Game.Home.Today.ExploreAnnouncementCta -> "Ontdek het nu"
            StringKey.Destination.Game.Feedback.IconContentDescription -> "Retour"
            StringKey.Destination.Game.Feedback.RequestTitle -> "Geef ons feedback!"
            StringKey.Destination.Game.Feedback.RequestMessage -> "Zo kunnen we blijven verbeteren.\n\nMocht je later feedback willen geven, staat het feedback icoon bovenin het menu."
            // Result and Progress follow. Rank puts the rank in quotes, so Expert gives Niveau:
            // "Expert". TimeInMMSS adds " min" to key.mmss exactly as given, for example "Voltooid
            // in 03:15 min". Attempts and Points choose singular or plural by key type only. The
            // Progress Points texts ignore that difference and show the same "Huidige score: "
            // text for both.
            StringKey.Destination.Game.Feedback.RequestCta -> "Geef feedback"
            is StringKey.Destination.Game.Result.Rank -> "Niveau: \"${key.rank}\""
            is StringKey.Destination.Game.Result.TimeInMMSS -> "Voltooid in ${key.mmss} min"
            is StringKey.Destination.Game.Result.Attempts.Singular -> "Voltooid in ${key.attempt} poging"
            is StringKey.Destination.Game.Result.Attempts.Plural -> "Voltooid in ${key.attempts} pogingen"
            is StringKey.Destination.Game.Result.Points.Singular -> "${key.point} punt"
            is StringKey.Destination.Game.Result.Points.Plural -> "${key.points} punten"
            is StringKey.Destination.Game.Progress.Rank -> "Niveau: \"${key.rank}\""
            is StringKey.Destination.Game.Progress.TimeInMMSS -> "Huidige tijd: ${key.mmss} min"
            is StringKey.Destination.Game.Progress.Attempts.Singular -> "${key.attempt} poging"
            is StringKey.Destination.Game.Progress.Attempts.Plural -> "${key.attempts} pogingen"
            is StringKey.Destination.Game.Progress.Points.Singular -> "Huidige score: ${key.point}"
            is StringKey.Destination.Game.Progress.Points.Plural -> "Huidige score: ${key.points}"
            StringKey.Destination.Game.Push.SubscribedDialogTitle -> "Meldingen ingeschakeld"
            StringKey.Destination.Game.Push.SubscribedDialogMessage -> "Je ontvangt vanaf nu meldingen voor dit spel"
            StringKey.Destination.Game.Push.SubscribedDialogClose -> "Sluiten"
            StringKey.Destination.Game.Home.TabToday -> "Vandaag"
            StringKey.Destination.Game.Home.TabExplore -> "Ontdek"
            StringKey.Destination.Game.Home.Today.ExploreCta -> "Alle puzzles en spellen"
            StringKey.Destination.Game.DynamicTouchPoint.AllGamesCta -> "Bekijk alle puzzels"
            StringKey.Destination.Game.GameStuckDialog.Title -> "Oeps!"
            StringKey.Destination.Game.GameStuckDialog.Message -> "Het lijkt alsof er iets is misgegaan bij het laden van het spel. Wil je dit melden om ons te helpen verbeteren?"
            StringKey.Destination.Game.GameStuckDialog.StopAsking -> "Vraag niet meer"
            StringKey.Destination.Game.GameStuckDialog.Report -> "Melden"
            StringKey.Destination.Game.GameStuckDialog.ReportConfirmation -> "Bedankt, we gaan ermee aan de slag!"
            StringKey.Destination.Game.CoachMark.SubscribeGamePush.Title -> "Dagelijks een reminder?"
            StringKey.Destination.Game.CoachMark.SubscribeGamePush.Description -> "Zet hier meldingen aan voor dit spel."
            // Car keys with the same prefix do not have to sit together, because each branch
            // matches exactly one key; Car.MediaMetadata texts appear in three separate places.
            StringKey.Car.MediaMetadata.NewEpisodes -> "Nieuwe afleveringen"
            StringKey.Car.Tab.RecentlyPlayed -> "Luister verder"
            StringKey.Car.Tab.Home -> "Home"
            StringKey.Car.Tab.Radio -> "Radio"
            StringKey.Car.Header.Featured -> "Uitgelicht"
            StringKey.Car.Header.Podcasts -> "Podcasts"
            StringKey.Car.MediaMetadata.Episodes -> "afleveringen"
            StringKey.Car.Error.Default -> "Oeps..."
            StringKey.Car.Error.Network -> "U bent offline"
            StringKey.Car.MediaMetadata.RadioAdbreak -> "Reclame speelt af"
            StringKey.GamePlayer.Error.Title -> "Oeps!"
            StringKey.GamePlayer.Error.NetworkMessage -> "Mogelijk is er een probleem met de verbinding. Probeer het later opnieuw."
            // The next branch gives the same "Foutcode: " text as Podcast.ErrorCode, but it is a
            // different key type, so it needs its own is check to be matched.
            StringKey.GamePlayer.Error.Retry -> "Probeer opnieuw"
            is StringKey.GamePlayer.Error.ErrorCode -> "Foutcode: ${key.code}"
            // StringKey is not sealed, so a key without a text here gets none.
            else -> ""
        }
    }
}
