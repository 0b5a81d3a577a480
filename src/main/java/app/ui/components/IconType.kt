/*
 * Names the icons that TypeIcon can draw, each holding an integer resource id from IconTokens that
 * is passed to painterResource. Because the class is sealed, the set of icons is closed, and
 * adding one means adding an object here.
 */
package app.ui.components

import ui.theme.IconTokens

sealed class IconType(val iconRes: Int) {
    data object ChevronRight : IconType(IconTokens.chevronRight)

    data object ChevronDown : IconType(IconTokens.chevronDown)

    data object Mappin : IconType(IconTokens.mappin)

    data object XMark : IconType(IconTokens.xMark)

    data object Search : IconType(IconTokens.search)

    data object Comments : IconType(IconTokens.comments)

    data object Triangle : IconType(IconTokens.triangle)

    data object Listen : IconType(IconTokens.listen)

    data object Facebook : IconType(IconTokens.facebook)

    data object X : IconType(IconTokens.x)

    data object WhatsApp : IconType(IconTokens.whatsApp)

    data object Speaker : IconType(IconTokens.speaker)

    data object QuestionMarkInCircle : IconType(IconTokens.questionMarkInCircle)
}
