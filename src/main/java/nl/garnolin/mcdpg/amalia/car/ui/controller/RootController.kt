/*
 * Builds the car media browser's top-level tabs, in the order home, radio and recently played. The
 * radio tab appears only when the feature registry contains RadioTab. The media item factory
 * builds each tab from an icon, a path and a localised title.
 */
package nl.garnolin.mcdpg.amalia.car.ui.controller

import androidx.media3.common.MediaItem
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.car.ui.AmaliaCarUiFeature
import nl.garnolin.mcdpg.amalia.car.ui.R
import nl.garnolin.mcdpg.amalia.car.ui.mediaitem.CarMediaItemFactory
import nl.garnolin.mcdpg.amalia.module.definition.feature.AmaliaModuleFeatureRegistry

internal class RootController(
    private val stringProvider: StringProvider,
    private val mediaItemFactory: CarMediaItemFactory,
    private val features: AmaliaModuleFeatureRegistry<AmaliaCarUiFeature>
) {

    @Suppress("ktlint:standard:annotation")
    fun get(): List<MediaItem> {
        // The caller gets the tabs in this list order: two tabs when RadioTab is missing,
        // otherwise three.
        return mutableListOf<MediaItem>().apply {
            add(
                mediaItemFactory.createTab(
                    icon = R.drawable.mcdpg_car_ic_home,
                    path = "/home",
                    title = stringProvider.getString(StringKey.Car.Tab.Home)
                )
            )
            if (features.contains(AmaliaCarUiFeature.RadioTab)) {
                // Only the radio tab passes a playable style (grid); the other tabs use the factory default.
                add(
                    mediaItemFactory.createTab(
                        icon = R.drawable.mcdpg_car_ic_radio,
                        path = "/radio",
                        title = stringProvider.getString(StringKey.Car.Tab.Radio),
                        playableStyle = 2
                    )
                )
            }
            // RecentlyPlayedController strips the slash from this path to name the parent of its
            // items, so changing the path here means changing it there too.
            add(
                mediaItemFactory.createTab(
                    icon = R.drawable.mcdpg_car_ic_recently_played,
                    path = "/recently_played",
                    title = stringProvider.getString(StringKey.Car.Tab.RecentlyPlayed)
                )
            )
        }
    }
}
