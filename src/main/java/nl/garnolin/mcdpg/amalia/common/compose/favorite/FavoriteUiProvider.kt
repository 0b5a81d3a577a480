/*
 * Picks the favorite UI for a state: a solid star with the Remove content-description key when
 * favorited, otherwise an outline star with the Add key.
 */
package nl.garnolin.mcdpg.amalia.common.compose.favorite

import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.R

object FavoriteUiProvider {
    fun getIconRes(isFavorite: Boolean): Int =
        if (isFavorite) R.drawable.mcdpg_ic_star_solid else R.drawable.mcdpg_ic_star_outline

    fun getLabel(isFavorite: Boolean): StringKey.Common.ContentDescription.Favorite =
        if (isFavorite) StringKey.Common.ContentDescription.Favorite.Remove else StringKey.Common.ContentDescription.Favorite.Add
}
