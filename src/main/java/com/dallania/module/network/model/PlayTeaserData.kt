package com.dallania.module.network.model

import androidx.annotation.Keep
import app.article.model.TeaserLayout
import com.zenvafen.core.model.data.PlayTeaserAction
import com.zenvafen.core.model.data.PlayTeaserItems

/** The podcast teaser of a section: its title, the episodes it shows and its "see more" link. */
@Keep
data class PlayTeaserData(
    val title: String?,
    val subTitle: String?,
    val items: List<PlayTeaserItems>?,
    val action: PlayTeaserAction?,
) : TeaserBlock(TeaserLayout.PODCAST_EMBED)
