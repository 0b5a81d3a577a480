/*
 * Holds the resource ids for one onboarding step's texts, image and button.
 */
package app.popup

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class PopupStep(
    @StringRes val title: Int,
    @StringRes val subTitle: Int,
    @DrawableRes val image: Int,
    @StringRes val buttonText: Int
)
