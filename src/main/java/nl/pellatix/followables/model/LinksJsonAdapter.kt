/*
 * Converts Links to and from a JSON object whose seven keys map by position in the Options table
 * to the seven properties. Two Link adapters are held: one for the three required links, where a
 * JSON null is an error, and one for the four optional links, where null is kept. Unknown keys are
 * skipped, and after the object ends any unset required link raises a missing-property error.
 * Writing emits all seven keys in the same order.
 */
package nl.pellatix.followables.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import nl.pellatix.core.model.Link

public class LinksJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Links>() {
  /**
   * Positions 0 to 6 must stay in step with the when branches in fromJson; inserting a name shifts
   * every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("followables", "following", "self", "stylesheet",
      "manage-stylesheet", "subscription", "subscribe")

  /**
   * The "followables" label only names the field in error messages; this adapter also serves
   * following and self.
   */
  private val linkAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, emptySet(), "followables")

  /**
   * Both fields ask Moshi for the same Link type; only the declared nullability differs, which
   * decides whether a null result is accepted.
   */
  private val nullableLinkAdapter: JsonAdapter<Link?> = moshi.adapter(Link::class.java, emptySet(),
      "stylesheet")

  public override fun fromJson(reader: JsonReader): Links {
    // Each variable stays null until its key is read; a repeated key keeps the last value.
    var followables: Link? = null
    var following: Link? = null
    var self: Link? = null
    var stylesheet: Link? = null
    var manageStylesheet: Link? = null
    var subscription: Link? = null
    var subscribe: Link? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> followables = linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("followables", "followables",
            reader)

        1 -> following = linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("following", "following",
            reader)

        2 -> self = linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("self", "self", reader)
        // For optional links, a JSON null and a missing key both end as null and cannot be told
        // apart afterwards.
        3 -> stylesheet = nullableLinkAdapter.fromJson(reader)
        4 -> manageStylesheet = nullableLinkAdapter.fromJson(reader)
        5 -> subscription = nullableLinkAdapter.fromJson(reader)
        6 -> subscribe = nullableLinkAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The required checks run only after endObject, so a missing link is reported once the whole
    // object has been consumed.
    return Links(
        followables = followables ?: throw Util.missingProperty("followables", "followables", reader),
        following = following ?: throw Util.missingProperty("following", "following", reader),
        self = self ?: throw Util.missingProperty("self", "self", reader),
        stylesheet = stylesheet,
        manageStylesheet = manageStylesheet,
        subscription = subscription,
        subscribe = subscribe
    )
  }

  public override fun toJson(writer: JsonWriter, links: Links?) {
    if (links == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("followables")
    linkAdapter.toJson(writer, links.followables)
    writer.name("following")
    linkAdapter.toJson(writer, links.following)
    writer.name("self")
    linkAdapter.toJson(writer, links.self)
    writer.name("stylesheet")
    nullableLinkAdapter.toJson(writer, links.stylesheet)
    writer.name("manage-stylesheet")
    nullableLinkAdapter.toJson(writer, links.manageStylesheet)
    writer.name("subscription")
    nullableLinkAdapter.toJson(writer, links.subscription)
    writer.name("subscribe")
    nullableLinkAdapter.toJson(writer, links.subscribe)
    writer.endObject()
  }

  public override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Links").append(')') }
}
