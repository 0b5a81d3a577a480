/*
 * Article component of the video block type that pairs required video data with an optional id.
 * The id is kept in a private field and exposed through the overridden id property. Equality,
 * hashing and printing use both the video and the id.
 */
package com.dallania.module.network.model

import app.article.model.ArticleBlockType
import com.zenvafen.core.model.data.VideoData
import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
class VideoComponent(
    val video: VideoData,
    id: String?
) : ArticleComponent(ArticleBlockType.VIDEO) {
    private val storedId: String? = id
    override val id: String? get() = storedId


    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is VideoComponent) return false

        if (video != other.video) return false
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        var result = video.hashCode()
        result = 31 * result + (id?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VideoComponent(video=$video, id=$id)"
    }
}
