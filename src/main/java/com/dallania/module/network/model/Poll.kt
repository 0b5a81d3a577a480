/*
 * Poll article component read by a generated Moshi adapter; options is the only property that must
 * be present and non-null.
 */
package com.dallania.module.network.model

import app.article.model.ArticleBlockType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Poll(
    override val id: String?,
    val title: String?,
    val voteUrl: String?,
    val votingEnabled: Boolean?,
    val totalVotes: Int?,
    val options: List<Option>
) : ArticleComponent(actionType = ArticleBlockType.POLL)
