/*
 * Holds a TWEET article block: six optional fields default to null, and id has no default, so
 * every caller must supply it.
 */
package com.dallania.module.network.model

import app.article.model.ArticleBlockType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TwitterTweet(
    val userName: String? = null,
    val fullName: String? = null,
    val tweetId: Long? = null,
    val tweetTimestamp: Long? = null,
    val text: String? = null,
    val twitterId: Long? = null,
    override val id: String?,
): ArticleComponent(ArticleBlockType.TWEET)
