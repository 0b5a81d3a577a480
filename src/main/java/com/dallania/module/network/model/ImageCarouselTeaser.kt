/*
 * Holds an image carousel teaser block whose layout passed to TeaserBlock is always
 * TeaserLayout.IMAGE_CAROUSEL. Its equality and hash are computed from its four nullable
 * properties.
 */
package com.dallania.module.network.model

import app.article.model.TeaserLayout
import com.zenvafen.core.model.data.ImageCarouselPictureItem
import com.squareup.moshi.JsonClass

/**
 * A carousel of images.
 *
 * @property imageList The images to display in the carousel.
 * @property id The carousel identifier
 */
@JsonClass(generateAdapter = true)
class ImageCarouselTeaser(
    val imageList: List<ImageCarouselPictureItem>? = emptyList(),
    val title: String? = null,
    val height: Int? = null,
    val id: String? = null
    ) : TeaserBlock(TeaserLayout.IMAGE_CAROUSEL) {
    /**
     * Two teasers are equal when imageList, title, height and id are all equal. Lists are compared
     * element by element.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageCarouselTeaser) return false
        if (this.imageList != other.imageList) return false
        if (this.title != other.title) return false
        if (this.height != other.height) return false
        return this.id == other.id
    }

    /**
     * Combines the four hashes with multiplier 31, with null counting as 0. For example, only
     * height = 5 gives 0, then 0, then 5, then 31 * 5 = 155.
     */
    override fun hashCode(): Int {
        var result = this.imageList?.hashCode() ?: 0
        result = 31 * result + if (null != title) this.title.hashCode() else 0
        result = 31 * result + if (null != height) this.height.hashCode() else 0
        result = 31 * result + if (null != id) this.id.hashCode() else 0
        return result
    }

    override fun toString(): String {
            return "ImageCarouselTeaser(imageList=${this.imageList}, title=${this.title}, " +
                    "height=${this.height}, id=${this.id})"
    }

}
