/*
 * Holds one clip record read from JSON through Gson, with each property bound to its capitalised
 * key by @SerializedName. Every constructor parameter has a default. It is Serializable and
 * Emittable, but toMap returns an empty map, so emitting a clip carries none of its fields;
 * subtitle builds a display line from duration and publish time.
 */
package nl.garnolin.mcdpg.amalia.core.core.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import nl.garnolin.mcdpg.amalia.core.ext.toHHmSS

data class Clip(
  @SerializedName("AudioUrl")
  val audioUrl: String = "",
  @SerializedName("Chapters")
  val chapters: List<Chapter> = listOf(),
  @SerializedName("ContentRating")
  val contentRating: String = "",
  @SerializedName("Description")
  val description: String = "",
  @SerializedName("DescriptionHtml")
  val descriptionHtml: String = "",
  @SerializedName("DurationSeconds")
  val durationSeconds: Double = 0.0,
  @SerializedName("EmbedUrl")
  val embedUrl: String = "",
  @SerializedName("Episode")
  val episode: Int? = Int.MIN_VALUE,
  @SerializedName("EpisodeType")
  val episodeType: String = "",
  @SerializedName("Id")
  val id: String = "",
  @SerializedName("ImageUrl")
  val imageUrl: String = "",
  @SerializedName("ImportedId")
  val importedId: String? = null,
  @SerializedName("Monetization")
  val monetization: Monetization = Monetization(),
  @SerializedName("PlaylistIds")
  val playlistIds: List<String> = listOf(),
  @SerializedName("ProgramId")
  val programId: String = "",
  @SerializedName("PublishState")
  val publishState: String = "",
  @SerializedName("PublishedAudioSizeInBytes")
  val publishedAudioSizeInBytes: Int = 0,
  @SerializedName("PublishedUrl")
  val publishedUrl: String = "",
  @SerializedName("PublishedUtc")
  val publishedUtc: String = "",
  @SerializedName("RecordingMetadata")
  val recordingMetadata: RecordingMetadata? = null,
  @SerializedName("Season")
  val season: Int? = Int.MIN_VALUE,
  @SerializedName("ShareUrl")
  val shareUrl: String? = "",
  @SerializedName("Slug")
  val slug: String = "",
  @SerializedName("State")
  val state: String = "",
  @SerializedName("Tags")
  val tags: List<String> = listOf(),
  @SerializedName("Title")
  val title: String = "",
  @SerializedName("VideoUrl")
  val videoUrl: String = "",
  @SerializedName("Visibility")
  val visibility: String = ""
) : Emittable, Serializable
{
    // Always returns a new empty map; no clip property is copied into it.
    override fun toMap() = HashMap<String, Any>()
        
    // Seconds become milliseconds before formatting, e.g. 90.5 becomes 90500; toLong drops any
    // fraction below a millisecond. The publish string follows a pipe unchanged.
    val subtitle: String
        get() = "${(durationSeconds * 1000L).toLong().toHHmSS()} | ${publishedUtc}"
}
