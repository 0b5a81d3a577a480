// Stand-in for the Xandr (AppNexus) ad SDK's process-wide settings (not served; ad networks are not
// rebuilt): keeps what it is given; no ad request carries it, as none is made.
package com.appnexus.opensdk

object SDKSettings {
    private var testMode: Boolean = false
    private var doNotTrack: Boolean = false
    private var userIds: List<ANUserId> = emptyList()
    private var publisherUserId: String? = null
    private var aaidUsageDisabled: Boolean = false

    @JvmStatic
    fun enableTestMode(enabled: Boolean) {
        testMode = enabled
    }

    @JvmStatic
    fun setDoNotTrack(enabled: Boolean) {
        doNotTrack = enabled
    }

    @JvmStatic
    fun setUserIds(ids: List<ANUserId>) {
        userIds = ids.toList()
    }

    @JvmStatic
    fun setPublisherUserId(id: String?) {
        publisherUserId = id
    }

    @JvmStatic
    fun disableAAIDUsage(disabled: Boolean) {
        aaidUsageDisabled = disabled
    }
}
