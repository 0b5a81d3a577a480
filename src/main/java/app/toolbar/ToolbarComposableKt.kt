/*
 * Draws a fixed-height app bar whose background is a caller-given hex color, or else a themed
 * color, with an optional image stretched across the whole bar. ToolbarComposable picks the color
 * and background image, then passes every flag and callback to ToolbarContent. ToolbarContent
 * splits the bar into three weighted slots: left buttons, a center brand logo or region heading,
 * and right search and profile buttons. Each callback is optional, and every button wraps its
 * nullable callback so that a missing one turns the tap into a no-op.
 */
package app.toolbar

import android.graphics.Color
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.compose.primaryToolbarBackgroundColor
import app.compose.regionToolbarBackgroundColor
import app.compose.toolbarLabelTextStyle
import app.compose.toolbarTitleTextStyle
import coil.compose.AsyncImage

/**
 * Public entry point; only regionTitle, regionSubtitle, isLoggedIn and showSectionsAndSearch are
 * required, while every other flag defaults to off and every URL and callback defaults to null.
 */
@Composable
fun ToolbarComposable(
        regionTitle: String?,
        regionSubtitle: String?,
        isLoggedIn: Boolean,
        showSectionsAndSearch: Boolean,
        showNavigationIcon: Boolean = false,
        showBrandButton: Boolean = false,
        backgroundColorHex: String? = null,
        brandLogoUrl: String? = null,
        logoUrl: String? = null,
        onSectionsClick: (() -> Unit)? = null,
        onRegionTitleClick: (() -> Unit)? = null,
        onProfileClick: (() -> Unit)? = null,
        onBrandClick: (() -> Unit)? = null,
        onNavigationClick: (() -> Unit)? = null,
        onSearchClick: (() -> Unit)? = null
) {
    // The hex value may be given with or without a leading '#'
    val containerColor =
            backgroundColorHex?.let {
                // Every '#' is removed and one is put back, so "FF0000" and "#FF0000" both become
                // "#FF0000"; a string that Color.parseColor cannot read throws
                // IllegalArgumentException instead of falling back to a theme color.
                androidx.compose.ui.graphics.Color(Color.parseColor("#" + it.replace("#", "")))
            }
                    ?: if (regionTitle != null) {
                        // The theme colors are used only when no hex is given; a non-null
                        // regionTitle selects the region color.
                        MaterialTheme.colors.regionToolbarBackgroundColor
                    } else {
                        // A null regionTitle selects the primary color.
                        MaterialTheme.colors.primaryToolbarBackgroundColor
                    }
    // Zero content padding lets the inner Box, and so the background image, fill the 56dp bar edge
    // to edge.
    TopAppBar(
            modifier = Modifier.fillMaxWidth().height(56.dp),
            backgroundColor = containerColor,
            contentPadding = PaddingValues(0.dp)
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            // The image is emitted before ToolbarContent, so the buttons and text draw on top of
            // it; FillBounds stretches it to the bar's size without keeping its aspect ratio.
            if (logoUrl != null) {
                AsyncImage(
                        model = logoUrl,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.FillBounds
                )
            }
            // The brand logo is shown whenever a logo URL exists or sections and search are on; in
            // the second case with a null URL, BrandLogo falls back to the bundled app logo.
            ToolbarContent(
                    regionTitle = regionTitle,
                    regionSubtitle = regionSubtitle,
                    isLoggedIn = isLoggedIn,
                    showSectionsAndSearch = showSectionsAndSearch,
                    brandLogoUrl = brandLogoUrl,
                    showBrandLogo = brandLogoUrl != null || showSectionsAndSearch,
                    showBrandButton = showBrandButton,
                    showNavigationIcon = showNavigationIcon,
                    onSectionsClick = onSectionsClick,
                    onRegionTitleClick = onRegionTitleClick,
                    onNavigationClick = onNavigationClick,
                    onProfileClick = onProfileClick,
                    onBrandClick = onBrandClick,
                    onSearchClick = onSearchClick
            )
        }
    }
}

@Composable
private fun ToolbarContent(
        regionTitle: String?,
        regionSubtitle: String?,
        isLoggedIn: Boolean,
        showSectionsAndSearch: Boolean,
        brandLogoUrl: String?,
        showBrandLogo: Boolean,
        showBrandButton: Boolean,
        showNavigationIcon: Boolean,
        onSectionsClick: (() -> Unit)?,
        onRegionTitleClick: (() -> Unit)?,
        onNavigationClick: (() -> Unit)?,
        onProfileClick: (() -> Unit)?,
        onBrandClick: (() -> Unit)?,
        onSearchClick: (() -> Unit)?
) {
    // Weights split the width left 1, center 0.5 or 2, right 1: with a brand logo the slots get
    // 40%, 20% and 40%, and without one they get 25%, 50% and 25%.
    Row(
            modifier =
                    Modifier.fillMaxSize().padding(vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
                modifier = Modifier.weight(1f).padding(start = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
        ) {
            // This is a plain clickable Image, not an IconButton, so its touch target is only the
            // 24dp image.
            if (showNavigationIcon) {
                Image(
                        painter = painterResource(R.drawable.baseline_menu_24),
                        contentDescription = stringResource(R.string.content_description_menu),
                        modifier = Modifier.size(24.dp).clickable { onNavigationClick?.invoke() },
                        colorFilter = ColorFilter.tint(colorResource(R.color.toolbar_icon))
                )
            }
            if (showSectionsAndSearch) {
                // The sections button and the search button further down share the
                // showSectionsAndSearch flag, so they always appear together.
                SectionsMenuButton(onClick = { onSectionsClick?.invoke() })
            }
            if (showBrandButton) {
                Brand4040Button(onClick = { onBrandClick?.invoke() })
            }
        }
        Box(
                modifier = Modifier.weight(if (showBrandLogo) 0.5f else 2f),
                contentAlignment = Alignment.Center
        ) {
            // Branch order sets precedence: brand logo, then region title, then a bare subtitle;
            // if none applies, the center slot stays empty.
            when {
                showBrandLogo -> BrandLogo(brandLogoUrl)
                regionTitle != null ->
                        RegionTitleButton(
                                title = regionTitle,
                                subtitle = regionSubtitle,
                                onClick = onRegionTitleClick
                        )
                // A subtitle without a title is shown as plain text in title style and cannot be
                // clicked.
                regionSubtitle != null ->
                        Text(
                                text = regionSubtitle,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = toolbarTitleTextStyle()
                        )
            }
        }

        Row(
                modifier = Modifier.weight(1f).padding(end = 8.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
        ) {
            if (showSectionsAndSearch) {
                SearchButton(onClick = { onSearchClick?.invoke() })
            }
            // The profile button is always shown; only its icon depends on isLoggedIn.
            ProfileMenuButton(
                    loggedIn = isLoggedIn,
                    onClick = { onProfileClick?.invoke() }
            )
        }
    }
}

@Composable
private fun Brand4040Button(onClick: () -> Unit) {
    // The 8dp start padding sits outside the clickable area, so it separates this button from its
    // neighbor without being tappable.
    Box(
            modifier  =
            Modifier.padding(start = 8.dp)
                .clickable(onClick = onClick)) {
        Image(
            painter = painterResource(R.drawable.ic_brand_4040),
            contentDescription = stringResource(R.string.back_to_4040),
        )
    }
}

@Composable
private fun BrandLogo(url: String?) {
    // A null URL shows the bundled app logo, so the center slot is never empty once showBrandLogo
    // is true.
    if (url != null) {
        AsyncImage(
                model = url,
                contentDescription = stringResource(R.string.brand_logo)
        )
    } else {
        Image(
                painter = painterResource(R.drawable.app_logo),
                contentDescription = stringResource(R.string.brand_logo)
        )
    }
}

@Composable
private fun ProfileMenuButton(
        loggedIn: Boolean,
        onClick: () -> Unit
) {
    // The drawable is chosen by login state alone; the tap behaves the same either way.
    val icon =
            painterResource(
                    if (loggedIn) R.drawable.baseline_account_circle_white_24
                    else R.drawable.baseline_account_circle_white_24_unlogged
            )
    IconButton(onClick = onClick) {
        Image(
                painter = icon,
                contentDescription = stringResource(R.string.profile_menu_access)
        )
    }
}

@Composable
private fun RegionSubtitle(text: String, showIcon: Boolean) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
                text = text,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = toolbarLabelTextStyle()
        )
        // The down arrow appears only when the caller asks for it, which RegionTitleButton does
        // only when there is no subtitle.
        if (showIcon) {
            Image(
                    painter =
                            painterResource(id = R.drawable.outline_keyboard_arrow_down_24_white),
                    contentDescription = null,
                    modifier = Modifier.padding(top = 2.dp)
            )
        }
    }
}

@Composable
private fun RegionTitle(text: String) {
    Text(
            text = text,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = toolbarTitleTextStyle()
    )
}

@Composable
private fun RegionTitleButton(
        title: String?,
        subtitle: String?,
        onClick: (() -> Unit)?
) {
    // A null title renders nothing; ToolbarContent reaches this only with a non-null title.
    if (title != null) {
        Column(
                modifier =
                        Modifier.fillMaxSize()
                                .clickable {
                                    // When a subtitle exists the column still takes the tap, but
                                    // onClick is never called.
                                    if (subtitle == null) {
                                        onClick?.invoke()
                                    }
                                },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // With a subtitle, the subtitle becomes the headline and the title moves below it
            RegionTitle(if (subtitle == null) title else subtitle)
            // For title "North" and no subtitle, "North" is the headline with the default region
            // string and an arrow below it; for title "North" and subtitle "City", "City" is the
            // headline and "North" sits below it without an arrow.
            RegionSubtitle(
                    text = if (subtitle != null) title else stringResource(R.string.title_region_default),
                    showIcon = subtitle == null
            )
        }
    }
}

@Composable
private fun SearchButton(onClick: () -> Unit) {
    // Uses the Material 3 IconButton and Icon, so the icon is tinted from the current content
    // color rather than by an explicit ColorFilter.
    IconButton(onClick = onClick) {
        Icon(
                painter = painterResource(R.drawable.baseline_search_24),
                contentDescription = stringResource(R.string.content_description_search)
        )
    }
}

@Composable
private fun SectionsMenuButton(onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        // Same drawable as the navigation icon, but here with no content description.
        Icon(painter = painterResource(R.drawable.baseline_menu_24), contentDescription = null)
    }
}
