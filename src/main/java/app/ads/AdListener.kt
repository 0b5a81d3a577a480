package app.ads

import be.pellatix.advertising.banner.base.AdEvent2

/**
 * Hears each event of one ad slot: its loading, errors and what the reader does with the ad.
 */
interface AdListener {
    fun onAdEvent(event: AdEvent2)
}
