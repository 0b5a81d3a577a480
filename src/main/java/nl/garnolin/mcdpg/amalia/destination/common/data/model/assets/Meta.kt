/*
 * Serializable page metadata for an asset: canonical URL, title, name/property pairs, tags and
 * page descriptors.
 */
package nl.garnolin.mcdpg.amalia.destination.common.data.model.assets

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so absent keys decode to null, except tags, which become an empty
 * list.
 */
@Serializable
public data class Meta(
  public val canonicalUrl: String? = null,
  public val names: List<MetaKeyValuePair>? = null,
  public val properties: List<MetaKeyValuePair>? = null,
  public val title: String? = null,
  public val tags: List<Tag> = emptyList(),
  public val pageCategory: String? = null,
  public val pageNavpath: String? = null,
  public val pageScreenName: String? = null,
  public val pageType: String? = null,
  public val pageWorldIdentifier: String? = null,
)
