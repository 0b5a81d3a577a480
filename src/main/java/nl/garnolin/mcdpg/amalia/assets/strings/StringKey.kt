/*
 * Declares a tree of typed keys for user-facing strings, rooted at the StringKey marker interface.
 * The nested interfaces have no members and only group keys by area. Callers pass around the
 * leaves. Texts without arguments are singleton objects or enum entries, which compare by
 * identity. Texts that need format arguments are data classes, whose equality covers both the
 * class and every field value. No interface here is sealed, so a when over any of them needs an
 * else branch, and keys can be added outside this file.
 */
package nl.garnolin.mcdpg.amalia.assets.strings

/**
 * Marker with no members; anything that implements it, directly or through a nested interface,
 * counts as a string key.
 */
interface StringKey {
  /**
   * Header, MediaMetadata, Tab and Error all extend Car, so a check for Car matches all ten leaves
   * below.
   */
  interface Car : StringKey {
    interface Header : Car {
      object Podcasts : Header
      object Featured : Header
    }

    interface MediaMetadata : Car {
      object Episodes : MediaMetadata
      object RadioAdbreak : MediaMetadata
      object NewEpisodes : MediaMetadata
    }

    interface Tab : Car {
      object Home : Tab
      object RecentlyPlayed : Tab
      object Radio : Tab
    }

    /**
     * Car.Error is a different type from Common.Error and GamePlayer.Error; because they share a
     * simple name, references must be qualified to tell them apart.
     */
    interface Error : Car {
      object Default : Error
      object Network : Error
    }
  }

  interface Common : StringKey {
    interface ContentDescription : Common {
      /**
       * Each unit is its own class holding a raw Int, so the unit is fixed by the class that is
       * built, e.g. Minutes(5), and the number stays unformatted.
       */
      interface Duration : ContentDescription {
        data class Seconds(
          val value: Int,
        ) : Duration

        data class Minutes(
          val value: Int,
        ) : Duration

        data class Hours(
          val value: Int,
        ) : Duration

        data class Days(
          val value: Int,
        ) : Duration
      }

      /**
       * Unlike the Duration classes, Speed carries a ready-made String, so any number formatting
       * happens before the key is built.
       */
      data class Speed(
        val value: String,
      ) : ContentDescription

      interface MediaAction : ContentDescription {
        object Play : MediaAction
        object Pause : MediaAction
        object Stop : MediaAction
        object Replay : MediaAction
        object OpenAudioPlayer : MediaAction
      }

      interface MediaState : ContentDescription {
        object Playing : MediaState
        object Paused : MediaState
      }

      interface Follow : ContentDescription {
        object Add : Follow
        object Remove : Follow
      }

      interface Favorite : ContentDescription {
        object Add : Favorite
        object Remove : Favorite
        object IsFavorited : Favorite
        object IsNotFavorited : Favorite
      }

      interface Bookmark : ContentDescription {
        object Add : Bookmark
        object Remove : Bookmark
        object IsBookmarked : Bookmark
        object IsNotBookmarked : Bookmark
      }

      /**
       * Both parts are Strings, so current and total arrive already formatted; two Progress keys
       * are equal only when both strings match.
       */
      data class Progress(
        val current: String,
        val total: String,
      ) : ContentDescription

      object Premium : ContentDescription
      object Watch : ContentDescription
      object Share : ContentDescription
      object Close : ContentDescription
      object Options : ContentDescription
      object Menu : ContentDescription
      object Drag : ContentDescription
      object Back : ContentDescription
      object Feedback : ContentDescription
      object OpenQueue : ContentDescription
      object Loading : ContentDescription
      object Reload : ContentDescription
    }

    /**
     * Label entries are data objects, so toString gives the bare name, e.g. Minutes, while the
     * plain objects elsewhere use the default toString with a hash suffix.
     */
    interface Label : Common {
      /**
       * This takes no value and is a different type from ContentDescription.Duration.Minutes,
       * which carries a count.
       */
      data object Minutes : Label
      data object Hours : Label
      data object Days : Label
      data object Seconds : Label
      data object Confirm : Label
      data object Retry : Label
      data object GoBack : Label
      data object Disabled : Label
      data object Understood : Label
    }

    interface Error : Common {
      object Generic : Error
      object NetworkShort : Error
      object NetworkLong : Error
      object Geoblock : Error
      object VideoNotFound : Error
      object AudioEpisodePlayback : Error
    }
  }

  interface Destination : StringKey {
    interface Game : Destination {
      interface CoachMark : Game {
        interface SubscribeGamePush : CoachMark {
          object Title : SubscribeGamePush
          object Description : SubscribeGamePush
        }
      }

      interface Push : Game {
        object SubscribedDialogTitle : Push
        object SubscribedDialogMessage : Push
        object SubscribedDialogClose : Push
      }

      interface Home : Game {
        object TabToday : Home
        object TabExplore : Home

        interface Today : Home {
          object ExploreCta : Today
          object ExploreAnnouncementTitle : Today
          object ExploreAnnouncementMessage : Today
          object ExploreAnnouncementCta : Today
        }
      }

      object RecentlyPlayedHeader : Game
      object PlaylistsHeader : Game
      object SeeAllBundle : Game

      object PlayGameCta : Game
      object ContinueGameCta : Game

      object NotFound : Game

      object NotPlayedYetSubtitle : Game
      object PausedSubtitle : Game
      object CompletedSubtitle : Game

      interface DynamicTouchPoint : Game {
        object AllGamesCta : DynamicTouchPoint
      }

      interface Feedback : Game {
        object IconContentDescription : Feedback
        object RequestTitle : Feedback
        object RequestMessage : Feedback
        object RequestCta : Feedback
      }

      interface GameStuckDialog : Game {
        object Title : GameStuckDialog
        object Message : GameStuckDialog
        object Report : GameStuckDialog
        object ReportConfirmation : GameStuckDialog
        object StopAsking : GameStuckDialog
      }

      /**
       * Result and Progress have the same shape but distinct classes, so Result.Rank("3") never
       * equals Progress.Rank("3"), even though the field matches.
       */
      interface Result : Game {
        /**
         * Singular and Plural are separate keys, so grammatical number is fixed by which class is
         * built, not by the string it holds; Singular("5") is still the singular key.
         */
        interface Points : Result {
          data class Singular(
            val point: String,
          ) : Points

          data class Plural(
            val points: String,
          ) : Points
        }

        interface Attempts : Result {
          data class Singular(
            val attempt: String,
          ) : Attempts

          data class Plural(
            val attempts: String,
          ) : Attempts
        }

        data class Rank(
          val rank: String,
        ) : Result

        /**
         * mmss is a preformatted String, and nothing here checks that it actually has a
         * minutes-and-seconds shape.
         */
        data class TimeInMMSS(
          val mmss: String,
        ) : Result
      }

      interface Progress : Game {
        data class Rank(
          val rank: String,
        ) : Progress

        interface Points : Progress {
          data class Singular(
            val point: String,
          ) : Points

          data class Plural(
            val points: String,
          ) : Points
        }

        interface Attempts : Progress {
          data class Singular(
            val attempt: String,
          ) : Attempts

          data class Plural(
            val attempts: String,
          ) : Attempts
        }

        data class TimeInMMSS(
          val mmss: String,
        ) : Progress
      }
    }

    interface Common : Destination {
      /**
       * EpisodesCount is not a StringKey itself, and its two classes implement StringKey.Common
       * directly rather than Destination.Common. A match on StringKey.Common therefore catches
       * them, while a match on Destination does not.
       */
      interface EpisodesCount {
        data class Singular(
          val count: Int,
        ) : StringKey.Common

        data class Plural(
          val count: Int,
        ) : StringKey.Common
      }
    }

    interface Podcast : Destination {
      interface Home : Podcast {
        object MyList : Home
        object Favourites : Home
        object FavouritesInstruction : Home
        object OpenSeries : Home
        object OpenEpisode : Home
      }

      interface Common : Podcast {
        object Play : Common
        object ShowMore : Common
        object OptionResetProgress : Common
        object OptionOpenPodcast : Common

        data class EpisodeNumber(
          val episode: Int,
        ) : Common

        /**
         * Enum entries are keys too: values() yields exactly Today then Yesterday, and each entry
         * is a Common, a Podcast and a Destination.
         */
        enum class Date : Common {
          Today,
          Yesterday,
        }

        interface Error : Common {
          object DetailNotFound : Error
        }

        interface Bookmarks : Common {
          interface Empty : Bookmarks {
            object Title : Empty
            object Body : Empty
          }
        }

        interface Favourites : Common {
          object Add : Favourites
          object Remove : Favourites
        }
      }
    }

    interface Video : Destination {
      interface Type : Video {
        object Play : Type
        object Videos : Type
      }

      interface Common : Video {
        data object ReadMore : Common
      }

      interface Error : Video {
        object ShowNotFound : Error
        object PlaylistNotFound : Error
        object PageNotFound : Error
      }

      /**
       * Live keys mix preformatted Strings, for clock times and dates, with Long counts for the
       * relative cases in WithinMinutes and WithinHours.
       */
      interface Live : Video {
        data class Today(
          val time: String,
        ) : Live

        data class Tomorrow(
          val time: String,
        ) : Live

        data class Upcoming(
          val date: String,
          val time: String,
        ) : Live

        /**
         * The count stays a raw Long; whether Singular or Plural applies is set by the class
         * chosen, and nothing checks it against the value.
         */
        interface WithinMinutes : Live {
          data class Singular(
            val minute: Long,
          ) : WithinMinutes

          data class Plural(
            val minutes: Long,
          ) : WithinMinutes
        }

        /**
         * Six classes cover every mix of singular or plural hours with singular or plural minutes,
         * plus two hour-only forms. For example, 1 hour 5 minutes fits SingularHourPluralMinute(1,
         * 5), and exactly 2 hours fits PluralHour(2).
         */
        interface WithinHours : Live {
          data class SingularHourSingularMinute(
            val hour: Long,
            val minute: Long,
          ) : WithinHours

          data class SingularHourPluralMinute(
            val hour: Long,
            val minutes: Long,
          ) : WithinHours

          data class PluralHourSingularMinute(
            val hours: Long,
            val minute: Long,
          ) : WithinHours

          data class PluralHourPluralMinute(
            val hours: Long,
            val minutes: Long,
          ) : WithinHours

          data class SingularHour(
            val hour: Long,
          ) : WithinHours

          data class PluralHour(
            val hours: Long,
          ) : WithinHours
        }

        /**
         * ActiveToday takes only a time while ActiveRecently and Past take a combined dateTime,
         * all as preformatted Strings.
         */
        data class ActiveToday(
          val time: String,
        ) : Live

        data class ActiveRecently(
          val dateTime: String,
        ) : Live

        data class Past(
          val dateTime: String,
        ) : Live
      }

      interface LiveSport : Video {
        object UpcomingEvent : LiveSport
      }

      interface Home : Video {
        interface FeedbackDialog : Home {
          object Title : FeedbackDialog
          object Body : FeedbackDialog
          object Cta : FeedbackDialog
        }

        object FavouriteShows : Home
      }
    }
  }

  interface GamePlayer : StringKey {
    interface Error : GamePlayer {
      /**
       * The code here is a String, while Embed.Podcast.ErrorCode holds an Int; the two are
       * unrelated types.
       */
      data class ErrorCode(
        val code: String,
      ) : Error

      object NetworkMessage : Error
      object Retry : Error
      object Title : Error
    }
  }

  interface Media : StringKey {
    interface Playback : Media {
      /**
       * DurationMinutes and RemainingMinutes both take a preformatted String and differ only in
       * type, so the same string in each still gives unequal keys.
       */
      data class DurationMinutes(
        val duration: String,
      ) : Playback

      object Live : Playback

      data class RemainingMinutes(
        val duration: String,
      ) : Playback

      interface Error : Playback {
        object MediasessionTitle : Error
        object MediasessionBody : Error
      }
    }

    interface Video : Media {
      interface Quality : Video {
        object Title : Quality
        object Auto : Quality
      }

      object Replay : Video
      object UnMute : Video
      object Live : Video
      object Subtitles : Video
      object CurrentVideo : Video
    }

    interface Game : Media {
      object LegacyCompletedSuccessTitle : Game
      object LegacyCompletedSuccessSubtitle : Game
      object RewardedAdLeadingText : Game
      object PrerollLeadingText : Game
      object Close : Game
      object ConfirmExitGame : Game

      interface Error : Game {
        object NotFound : Error
        object RewardRejected : Error
      }
    }

    interface Audio : Media {
      interface Current : Audio {
        /**
         * Audio.Current.Speed is a separate type from ContentDescription.Speed, although both hold
         * a String value.
         */
        data class Speed(
          val value: String,
        ) : Current
      }

      interface Queue : Audio {
        object CurrentPlaying : Queue
        object UpNext : Queue
      }

      /**
       * Miniplayer keys are equal only when both title and subtitle match.
       */
      data class Miniplayer(
        val title: String,
        val subtitle: String,
      ) : Audio

      interface Embed : Audio {
        interface Article : Embed {
          object Error : Article
          object Start : Article

          data class DurationContentDescription(
            val duration: String,
          ) : Article
        }

        interface Podcast : Embed {
          object Error : Podcast
          object Episodes : Podcast
          object Loading : Podcast
          /**
           * This ErrorCode sits beside plain objects in Podcast, so a when on Podcast needs an
           * is-check for it and plain equality checks for the objects.
           */
          data class ErrorCode(
            val code: Int,
          ) : Podcast

          object Description : Podcast
        }
      }

      /**
       * Control entries are keys; Control.Speed is an enum entry without a value, separate from
       * the Current.Speed class that holds one.
       */
      enum class Control : Audio {
        SeekForwards,
        SeekBackwards,
        SkipToPrevious,
        SkipToNext,
        Speed,
      }

      /**
       * Audio.Bookmark offers only Add and Remove, while ContentDescription.Bookmark also has the
       * IsBookmarked and IsNotBookmarked state keys.
       */
      interface Bookmark : Audio {
        object Add : Bookmark
        object Remove : Bookmark
      }
    }
  }
}
