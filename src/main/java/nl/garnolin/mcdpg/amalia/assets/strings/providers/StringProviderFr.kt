/*
 * Turns each StringKey into French text with one `when` expression in getString, and holds no
 * state, so every call builds its result fresh. Key objects that carry no data are compared by
 * equality and give fixed text. Key types that carry values are matched with `is`, which
 * smart-casts `key` so the branch can put its fields into the text through string templates.
 * Branches are tried from top to bottom and the first match gives the result. A key with no branch
 * reaches the final `else`.
 */
package nl.garnolin.mcdpg.amalia.assets.strings.providers

import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider

/**
 * Implements StringProvider for French with no fields or constructor arguments, so any number of
 * callers can share one instance.
 */
public class StringProviderFr : StringProvider {

    /**
     * An expression body: the value of the `when` is returned directly. Because the subject is
     * `key`, a plain branch such as `StringKey.Common.Error.Generic` is an equality check. An `is`
     * branch tests the runtime type and then lets the branch read that subtype's properties.
     */
    override fun getString(key: StringKey): String = when (key) {
        // Common.Error texts are full sentences with their own punctuation. They take no
        // arguments, so they are returned as written.
        StringKey.Common.Error.Generic -> "Une erreur est survenue, merci de réessayer plus tard."
        // NetworkLong and NetworkShort are two separate keys for a missing connection. The long
        // text also suggests trying another internet connection; the short one only asks the user
        // to check and retry.
        StringKey.Common.Error.NetworkLong -> "Désolé, il semblerait que vous rencontriez des problèmes de connexion. Veuillez réessayer plus tard ou à partir d'une autre connexion internet."
        StringKey.Common.Error.NetworkShort -> "Vous n'avez pas de connexion Internet. Vérifiez votre connexion et réessayez."
        StringKey.Common.Error.AudioEpisodePlayback -> "Impossible de lire l'épisode pour l'instant. Veuillez réessayer plus tard."
        StringKey.Common.Error.VideoNotFound -> "Cette vidéo n'est pas / n'est plus disponible"
        StringKey.Common.Error.Geoblock -> "Désolé, cette vidéo n'est pas disponible dans votre région."
        // Common.Label entries are short words for buttons and units. The unit labels here are
        // capitalised plurals with no number, unlike the Duration branches further down, which add
        // a count.
        StringKey.Common.Label.Retry -> "Réessayer"
        StringKey.Common.Label.GoBack -> "Retourner"
        StringKey.Common.Label.Confirm -> "D'accord"
        StringKey.Common.Label.Understood -> "J'ai compris"
        StringKey.Common.Label.Disabled -> "Désactivé"
        StringKey.Common.Label.Days -> "Jours"
        StringKey.Common.Label.Hours -> "Heures"
        StringKey.Common.Label.Minutes -> "Minutes"
        StringKey.Common.Label.Seconds -> "Secondes"
        // Common.ContentDescription keys map to short descriptive phrases. Some of them share text
        // with other keys; for example Back and Feedback both give "Retour".
        StringKey.Common.ContentDescription.Back -> "Retour"
        StringKey.Common.ContentDescription.Share -> "Partager"
        StringKey.Common.ContentDescription.Close -> "Fermer"
        StringKey.Common.ContentDescription.Drag -> "Glisser"
        StringKey.Common.ContentDescription.Feedback -> "Retour"
        StringKey.Common.ContentDescription.Options -> "Options"
        StringKey.Common.ContentDescription.Reload -> "Recharger"
        StringKey.Common.ContentDescription.Premium -> "Premium"
        StringKey.Common.ContentDescription.Watch -> "Regarder"
        StringKey.Common.ContentDescription.OpenQueue -> "Ouvrir la liste de lecture"
        StringKey.Common.ContentDescription.Menu -> "Menu"
        StringKey.Common.ContentDescription.Loading -> "En cours de chargement"
        // Favorite and Bookmark each have four keys: two verbs for the action and two statements
        // for the current state. The text comes only from the key type, not from any flag.
        StringKey.Common.ContentDescription.Favorite.Add -> "Ajouter aux favoris"
        StringKey.Common.ContentDescription.Favorite.Remove -> "Retirer des favoris"
        StringKey.Common.ContentDescription.Favorite.IsFavorited -> "Enregistré comme favori"
        StringKey.Common.ContentDescription.Favorite.IsNotFavorited -> "Non enregistré comme favori"
        StringKey.Common.ContentDescription.Bookmark.Add -> "Ajouter aux signets"
        StringKey.Common.ContentDescription.Bookmark.Remove -> "Retirer des signets"
        StringKey.Common.ContentDescription.Bookmark.IsBookmarked -> "Enregistré comme signet"
        StringKey.Common.ContentDescription.Bookmark.IsNotBookmarked -> "Non enregistré comme signet"
        StringKey.Common.ContentDescription.Favorite.Add -> "Ajouter aux favoris"
        StringKey.Common.ContentDescription.Favorite.Remove -> "Retirer des favoris"
        StringKey.Common.ContentDescription.Favorite.IsFavorited -> "Enregistré comme favori"
        StringKey.Common.ContentDescription.Favorite.IsNotFavorited -> "Non enregistré comme favori"
        // Follow shares its Add text "Suivre" with Destination.Podcast.Common.Favourites.Add
        // below, but the two are separate keys.
        StringKey.Common.ContentDescription.Follow.Add -> "Suivre"
        StringKey.Common.ContentDescription.Follow.Remove -> "Ne plus suivre"
        is StringKey.Common.ContentDescription.Speed -> "Vitesse de lecture: ${key.value} fois"
        is StringKey.Common.ContentDescription.Progress -> "${key.current} de ${key.total}"
        is StringKey.Common.ContentDescription.Duration.Days -> if (key.value == 1) "${key.value} jour" else "${key.value} jours"
        is StringKey.Common.ContentDescription.Duration.Hours -> if (key.value == 1) "${key.value} heure" else "${key.value} heures"
        is StringKey.Common.ContentDescription.Duration.Minutes -> if (key.value == 1) "${key.value} minute" else "${key.value} minutes"
        is StringKey.Common.ContentDescription.Duration.Seconds -> if (key.value == 1) "${key.value} seconde" else "${key.value} secondes"
        // The `is` branches just above read values from the key. Speed puts its value before
        // "fois", so a value that prints as 2 gives "Vitesse de lecture: 2 fois". Progress with
        // current 3 and total 10 gives "3 de 10". Each Duration branch uses the singular only when
        // value == 1, so 1 gives "1 jour", while 0 and 2 give "0 jours" and "2 jours".
        StringKey.Common.ContentDescription.MediaAction.Replay -> "Relecture"
        StringKey.Common.ContentDescription.MediaAction.Play -> "Lire"
        StringKey.Common.ContentDescription.MediaAction.Pause -> "Pause"
        StringKey.Common.ContentDescription.MediaAction.Stop -> "Arrêter la lecture"
        StringKey.Common.ContentDescription.MediaAction.OpenAudioPlayer -> "Ouvrir le lecteur audio"
        StringKey.Common.ContentDescription.MediaState.Playing -> "En cours de lecture"
        StringKey.Common.ContentDescription.MediaState.Paused -> "En pause"
        // Media.Audio.Bookmark texts describe the action to take ("listen later") and the saved
        // state ("kept"), not the add and remove verbs used by Common.ContentDescription.Bookmark.
        StringKey.Media.Audio.Bookmark.Add -> "Écoutez plus tard"
        StringKey.Media.Audio.Bookmark.Remove -> "Conservé"
        StringKey.Media.Audio.Queue.CurrentPlaying -> "En cours de lecture"
        StringKey.Media.Audio.Queue.UpNext -> "Prochain"
        StringKey.Media.Audio.Embed.Article.Error -> "Une erreur est survenue..."
        StringKey.Media.Audio.Embed.Article.Start -> "Écouter l'article"
        is StringKey.Media.Audio.Embed.Article.DurationContentDescription -> "Durée de l’article oral: ${key.duration}"
        // The DurationContentDescription branch just above adds no unit or formatting. Whatever
        // key.duration prints as is placed after the colon unchanged.
        StringKey.Media.Audio.Embed.Podcast.Description -> "Sur le podcast"
        StringKey.Media.Audio.Embed.Podcast.Episodes -> "Episodes"
        StringKey.Media.Audio.Embed.Podcast.Error -> "Désolé, quelque chose s'est mal passé"
        StringKey.Media.Audio.Embed.Podcast.Loading -> "Charger le player..."
        is StringKey.Media.Audio.Embed.Podcast.ErrorCode -> "Code d'erreur: ${key.code}"
        // The Podcast.ErrorCode branch just above puts key.code after a fixed prefix, so a code
        // that prints as 42 gives "Code d'erreur: 42". GamePlayer.Error.ErrorCode at the end uses
        // the same format.
        StringKey.Media.Audio.Control.SeekForwards -> "Avancer"
        StringKey.Media.Audio.Control.SeekBackwards -> "Reculer"
        StringKey.Media.Audio.Control.SkipToPrevious -> "Passer au précédent"
        StringKey.Media.Audio.Control.SkipToNext -> "Passer au prochain"
        StringKey.Media.Audio.Control.Speed -> "Vitesse"
        is StringKey.Media.Audio.Current.Speed -> "${key.value}x"
        is StringKey.Media.Audio.Miniplayer -> "Audio actuelle: ${key.title}, ${key.subtitle}"
        // The two branches just above: Current.Speed adds a bare "x" after the value, so 1.5 gives
        // "1.5x". Miniplayer joins title and subtitle with ", " after a fixed prefix, and adds no
        // check for empty parts.
        StringKey.Media.Video.CurrentVideo -> "En cours de lecture"
        StringKey.Media.Video.Live -> "EN DIRECT"
        StringKey.Media.Video.Replay -> "Rejouer"
        StringKey.Media.Video.Subtitles -> "Sous-titres"
        StringKey.Media.Video.UnMute -> "Remettre le son"
        StringKey.Media.Video.Quality.Title -> "Ajuster la qualité"
        StringKey.Media.Video.Quality.Auto -> "auto"
        StringKey.Media.Game.Error.NotFound -> "Désolé, nous ne trouvons pas le jeu. Il n'existe peut-être plus."
        StringKey.Media.Game.Error.RewardRejected -> "Veuillez réessayer plus tard pour recevoir une récompense"
        StringKey.Media.Game.Close -> "Fermer"
        StringKey.Media.Game.PrerollLeadingText -> "Le jeu commence après la publicité"
        StringKey.Media.Game.RewardedAdLeadingText -> "Le jeu continue après la publicité"
        StringKey.Media.Game.ConfirmExitGame -> "Appuyez à nouveau sur retour pour fermer le jeu"
        StringKey.Media.Game.LegacyCompletedSuccessTitle -> "Bien joué!"
        StringKey.Media.Game.LegacyCompletedSuccessSubtitle -> "Félicitations, vous avez résolu le puzzle."
        StringKey.Media.Playback.Error.MediasessionTitle -> "La lecture ne peut pas être reprise"
        StringKey.Media.Playback.Error.MediasessionBody -> "Ouvrez l'application pour reprendre la lecture."
        // Playback.Live and Media.Video.Live are separate keys with the same capitalised text.
        StringKey.Media.Playback.Live -> "EN DIRECT"
        is StringKey.Media.Playback.DurationMinutes -> "${key.duration} min"
        is StringKey.Media.Playback.RemainingMinutes -> "${key.duration} min de la fin"
        is StringKey.Destination.Common.EpisodesCount.Singular -> "${key.count} épisode"
        is StringKey.Destination.Common.EpisodesCount.Plural -> "${key.count} épisodes"
        // In the branches just above, DurationMinutes gives "12 min" for 12, and RemainingMinutes
        // adds "de la fin". The EpisodesCount branches pick singular or plural by key type alone,
        // not by checking the count as the Duration branches do. A Singular key built with count 3
        // would therefore read "3 épisode".
        StringKey.Destination.Podcast.Common.Bookmarks.Empty.Title -> "Pas d'épisodes enregistrés"
        StringKey.Destination.Podcast.Common.Bookmarks.Empty.Body -> "Vous pouvez enregistrer vos épisodes de podcast préférés en cliquant sur cette icône"
        StringKey.Destination.Podcast.Common.Date.Today -> "Aujourd'hui"
        StringKey.Destination.Podcast.Common.Date.Yesterday -> "Hier"
        StringKey.Destination.Podcast.Common.Favourites.Add -> "Suivre"
        StringKey.Destination.Podcast.Common.Favourites.Remove -> "Suivant"
        StringKey.Destination.Podcast.Common.Error.DetailNotFound -> "Désolé, nous ne trouvons pas le podcast. Il n'existe peut-être plus."
        StringKey.Destination.Podcast.Common.OptionOpenPodcast -> "Aller au podcast"
        // The key name talks about resetting progress, but the returned text says "remove from
        // this list". Only the text returned here is what users see.
        StringKey.Destination.Podcast.Common.OptionResetProgress -> "Supprimer de cette liste"
        StringKey.Destination.Podcast.Common.Play -> "Lire"
        StringKey.Destination.Podcast.Common.ShowMore -> "...voir plus"
        is StringKey.Destination.Podcast.Common.EpisodeNumber -> "Épisode ${key.episode}"
        // The EpisodeNumber branch just above puts key.episode after "Épisode", so 5 gives
        // "Épisode 5".
        StringKey.Destination.Podcast.Home.Favourites -> "Mes séries"
        // The "[icon]" token is part of the returned text. getString does not replace it with
        // anything.
        StringKey.Destination.Podcast.Home.FavouritesInstruction -> "Suivez vos podcasts préférés en cliquant sur le [icon]"
        StringKey.Destination.Podcast.Home.MyList -> "Ma liste"
        StringKey.Destination.Podcast.Home.OpenSeries -> "Ouvrir la série"
        StringKey.Destination.Podcast.Home.OpenEpisode -> "Ouvrir l’épisode"
        // Podcast.Common.ShowMore and Video.Common.ReadMore both begin with an ellipsis, so they
        // read as a continuation of truncated text.
        StringKey.Destination.Video.Common.ReadMore -> "...Lire la suite"
        StringKey.Destination.Video.Error.ShowNotFound -> "Désolé, nous ne trouvons pas cette série. Il n'existe peut-être plus."
        StringKey.Destination.Video.Error.PlaylistNotFound -> "Désolé, nous ne trouvons pas cette liste de lecture. Il n'existe peut-être plus."
        StringKey.Destination.Video.Error.PageNotFound -> "Désolé, nous ne trouvons pas cette page. Il n'existe peut-être plus."
        StringKey.Destination.Video.Home.FavouriteShows -> "Mes séries préférées"
        StringKey.Destination.Video.Home.FeedbackDialog.Title -> "Retour"
        // The two "\n" escapes put a blank line between the two paragraphs of the dialog body.
        StringKey.Destination.Video.Home.FeedbackDialog.Body -> "Nous aimerions beaucoup savoir ce que vous pensez de notre environnement vidéo!\n\nSi vous n'avez pas envie de le faire maintenant, vous pouvez toujours utiliser l'icône de retour plus tard."
        StringKey.Destination.Video.Home.FeedbackDialog.Cta -> "Donnez votre avis"
        // The text ends with a colon. Nothing else is added here, so any countdown is not part of
        // this string.
        StringKey.Destination.Video.LiveSport.UpcomingEvent -> "Cet événement sportif en direct commence dans :"
        is StringKey.Destination.Video.Live.ActiveToday -> "Commencé à ${key.time} heures"
        is StringKey.Destination.Video.Live.ActiveRecently -> "Commencé ${key.dateTime} heures"
        is StringKey.Destination.Video.Live.Past -> "${key.dateTime} heures"
        is StringKey.Destination.Video.Live.Today -> "Aujourd'hui à ${key.time} heures"
        is StringKey.Destination.Video.Live.Tomorrow -> "Demain à ${key.time} heures"
        is StringKey.Destination.Video.Live.Upcoming -> "${key.date} à ${key.time} heures"
        is StringKey.Destination.Video.Live.WithinMinutes.Singular -> "Commence dans ${key.minute} minute"
        is StringKey.Destination.Video.Live.WithinMinutes.Plural -> "Commence dans ${key.minutes} minutes"
        is StringKey.Destination.Video.Live.WithinHours.PluralHourPluralMinute -> "Commence dans ${key.hours} heures et ${key.minutes} minutes"
        is StringKey.Destination.Video.Live.WithinHours.PluralHourSingularMinute -> "Commence dans ${key.hours} heures et ${key.minute} minute"
        is StringKey.Destination.Video.Live.WithinHours.SingularHourPluralMinute -> "Commence dans ${key.hour} heure et ${key.minutes} minutes"
        is StringKey.Destination.Video.Live.WithinHours.SingularHourSingularMinute -> "Commence dans ${key.hour} heure et ${key.minute} minute"
        is StringKey.Destination.Video.Live.WithinHours.PluralHour -> "Commence dans ${key.hours} heures"
        is StringKey.Destination.Video.Live.WithinHours.SingularHour -> "Commence dans ${key.hour} heure"
        is StringKey.Destination.Video.Type.Play -> "Play"
        is StringKey.Destination.Video.Type.Videos -> "Video"
        // The Live branches just above add "heures" after the inserted time or date-time, so a
        // time that prints as 20:30 gives "Aujourd'hui à 20:30 heures". Each singular and plural
        // combination of WithinHours is its own key type, with fields named hour or hours and
        // minute or minutes to match. None of them checks the numbers. Type.Play and Type.Videos
        // are matched with `is` but read no fields.
        StringKey.Destination.Game.RecentlyPlayedHeader -> "Joué récemment"
        StringKey.Destination.Game.PlaylistsHeader -> "Tous les jeux et casse-tête"
        StringKey.Destination.Game.PlayGameCta -> "Joue maintenant"
        StringKey.Destination.Game.ContinueGameCta -> "Jouer sur"
        StringKey.Destination.Game.PausedSubtitle -> "En pause"
        StringKey.Destination.Game.CompletedSubtitle -> "Terminé"
        StringKey.Destination.Game.NotPlayedYetSubtitle -> "Pas encore joué"
        StringKey.Destination.Game.NotFound -> "Le jeu ne peut pas être trouvé"
        StringKey.Destination.Game.SeeAllBundle -> "Voir tout"
        StringKey.Destination.Game.Home.Today.ExploreAnnouncementTitle -> "Prêt pour le prochain niveau? \uD83C\uDF89"
        StringKey.Destination.Game.Home.Today.ExploreAnnouncementMessage -> "Découvrez notre nouvelle section puzzles. Avec vos jeux de confiance dans un aperçu pratique. Beaucoup de plaisir!"
        StringKey.Destination.Game.Home.Today.ExploreAnnouncementCta -> "Découvrez-le maintenant"
        StringKey.Destination.Game.Feedback.IconContentDescription -> "Retour"
        StringKey.Destination.Game.Feedback.RequestTitle -> "Donnez-nous vos commentaires!"
        // As in the video feedback body, "\n\n" separates two paragraphs.
        StringKey.Destination.Game.Feedback.RequestMessage -> "De cette façon, nous pouvons continuer à nous améliorer.\n\nSi vous souhaitez fournir des commentaires ultérieurement, l'icône de commentaires se trouve en haut du menu."
        StringKey.Destination.Game.Feedback.RequestCta -> "Donnez votre avis"
        is StringKey.Destination.Game.Result.Rank -> "Niveau: \"${key.rank}\""
        is StringKey.Destination.Game.Result.TimeInMMSS -> "Terminé en ${key.mmss} min"
        is StringKey.Destination.Game.Result.Attempts.Singular -> "Terminé en ${key.attempt} tentative"
        is StringKey.Destination.Game.Result.Attempts.Plural -> "Terminé en ${key.attempts} tentatives"
        is StringKey.Destination.Game.Result.Points.Singular -> "${key.point} point"
        is StringKey.Destination.Game.Result.Points.Plural -> "${key.points} points"
        is StringKey.Destination.Game.Progress.Rank -> "Niveau: \"${key.rank}\""
        is StringKey.Destination.Game.Progress.TimeInMMSS -> "Temps actuel: ${key.mmss} min"
        is StringKey.Destination.Game.Progress.Attempts.Singular -> "${key.attempt} tentative"
        is StringKey.Destination.Game.Progress.Attempts.Plural -> "${key.attempts} tentatives"
        is StringKey.Destination.Game.Progress.Points.Singular -> "Score actuel: ${key.point}"
        is StringKey.Destination.Game.Progress.Points.Plural -> "Score actuel: ${key.points}"
        // In the Game branches just above, Rank wraps the value in escaped double quotes, so rank
        // Expert gives Niveau: "Expert". TimeInMMSS adds " min" after the mmss text. Attempts and
        // Result.Points change the noun between Singular and Plural. The two Progress.Points
        // branches give the same shape, "Score actuel: N", and differ only in the field they read.
        StringKey.Destination.Game.Push.SubscribedDialogTitle -> "Notifications activées"
        StringKey.Destination.Game.Push.SubscribedDialogMessage -> "Vous recevrez désormais des notifications pour ce jeu"
        StringKey.Destination.Game.Push.SubscribedDialogClose -> "Fermer"
        // Game.Home.Today.ExploreCta below returns the same text as Game.PlaylistsHeader, but the
        // two are separate keys.
        StringKey.Destination.Game.Home.TabToday -> "Aujourd'hui"
        StringKey.Destination.Game.Home.TabExplore -> "Découvrir"
        StringKey.Destination.Game.Home.Today.ExploreCta -> "Tous les jeux et casse-tête"
        StringKey.Destination.Game.DynamicTouchPoint.AllGamesCta -> "Voir tous les puzzles"
        StringKey.Destination.Game.GameStuckDialog.Title -> "Oups!"
        StringKey.Destination.Game.GameStuckDialog.Message -> "Il semble qu'il y ait eu un problème lors du chargement du jeu. Souhaitez-vous le signaler pour nous aider à améliorer?"
        StringKey.Destination.Game.GameStuckDialog.StopAsking -> "Ne plus demander"
        StringKey.Destination.Game.GameStuckDialog.Report -> "Signaler"
        StringKey.Destination.Game.GameStuckDialog.ReportConfirmation -> "Merci, nous allons nous en occuper!"
        StringKey.Destination.Game.CoachMark.SubscribeGamePush.Title -> "Un rappel quotidien?"
        StringKey.Destination.Game.CoachMark.SubscribeGamePush.Description -> "Activez ici les notifications pour ce jeu."
        // Car keys have their own group. Some texts here, such as "Home" and "Radio", are not
        // translated and are returned as written.
        StringKey.Car.Tab.RecentlyPlayed -> "Continuer à écouter"
        StringKey.Car.Tab.Home -> "Home"
        StringKey.Car.Tab.Radio -> "Radio"
        StringKey.Car.Header.Featured -> "Mis en exergue"
        StringKey.Car.Header.Podcasts -> "Podcasts"
        StringKey.Car.MediaMetadata.NewEpisodes -> "Nouveaux épisodes"
        StringKey.Car.MediaMetadata.Episodes -> "épisodes"
        StringKey.Car.MediaMetadata.RadioAdbreak -> "Jeux publicitaires"
        StringKey.Car.Error.Default -> "Oops..."
        StringKey.Car.Error.Network -> "U plié hors ligne"
        // GamePlayer.Error repeats texts found elsewhere: "Oups!" as in GameStuckDialog.Title, and
        // "Réessayer" as in Common.Label.Retry.
        StringKey.GamePlayer.Error.Title -> "Oups!"
        StringKey.GamePlayer.Error.NetworkMessage -> "Il pourrait y avoir un problème de connexion. Veuillez réessayer plus tard."
        // The ErrorCode branch after this line is the last typed branch. Any key type or object
        // not matched above falls through to the `else`.
        StringKey.GamePlayer.Error.Retry -> "Réessayer"
        is StringKey.GamePlayer.Error.ErrorCode -> "Code d'erreur: ${key.code}"
        // StringKey is not sealed, so a key without a text here gets none.
        else -> ""
    }
}
