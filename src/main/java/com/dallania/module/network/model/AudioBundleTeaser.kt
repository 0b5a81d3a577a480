/*
 * Teaser block in the AUDIOBUNDLE layout that holds a title, a subtitle and audio items, and
 * reports tracking info for the items after lastVisibleItem. lastVisibleItem is a mutable field
 * outside the constructor, and equals, hashCode and toString ignore it.
 */
package com.dallania.module.network.model

import app.article.model.TeaserLayout
import app.article.model.TeaserProvider
import com.zenvafen.core.model.data.AudioBundleTeaserItem
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AudioBundleTeaser(
    val title: String,
    val subtitle: String,
    val articleList: List<AudioBundleTeaserItem>
) : TeaserBlock(
    TeaserLayout.AUDIOBUNDLE
), TeaserProvider {
    // Index of the last visible item; teasers are reported for the items after it
    var lastVisibleItem: Int = 0

    /**
     * Positions count from 1 within the remaining items: with five items and lastVisibleItem 1,
     * items 2 to 4 get positions 1 to 3. At the default 0 the first item is skipped, and a value
     * of -2 or less makes drop throw.
     */
    override fun getTeasers(componentIndex: Int): List<TeaserInfo> =
        mutableListOf<TeaserInfo>().apply {
            addAll(articleList.drop(lastVisibleItem + 1).mapIndexed { index, item ->
                TeaserInfo(
                    name = "player",
                    list = type.value,
                    componentPosition = (componentIndex + 1).toString(),
                    id = item.id,
                    position = (index + 1).toString(),
                    recoId = item.trackingEvents.firstOrNull()?.value?.reco_id)
            })
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AudioBundleTeaser) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (articleList != other.articleList) return false
        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + articleList.hashCode()
        return result
    }

    override fun toString(): String {
        return "AudioBundleTeaser(title=$title, subtitle=$subtitle, articleList=$articleList)"
    }
}
