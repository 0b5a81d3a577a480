/*
 * Models a live-feed article component with one optional match summary, tagged with the
 * LIVEFEED_MATCHSUMMARY block type. Equality, hashing and the string form depend only on
 * matchSummary and id.
 */
package com.dallania.module.network.model

import app.article.model.ArticleBlockType
import com.zenvafen.core.model.data.GameTeaserItem
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LiveFeedMatchSummaryComponent(

    val matchSummary: GameTeaserItem?,

    override val id: String?
) : ArticleComponent(ArticleBlockType.LIVEFEED_MATCHSUMMARY) {


  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LiveFeedMatchSummaryComponent) return false

    if (matchSummary != other.matchSummary) return false
    if (id != other.id) return false

    return true
  }

  override fun hashCode(): Int {
    var result = matchSummary?.hashCode() ?: 0
    // This is the usual 31-multiplier combine, where a null field counts as 0; when both fields
    // are null the hash is 0.
    result = 31 * result + (id?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "LiveFeedMatchSummaryComponent(matchSummary=$matchSummary, id=$id)"
  }


}
