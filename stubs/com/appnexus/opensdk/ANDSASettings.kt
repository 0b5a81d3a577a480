// Stand-in for the Xandr (AppNexus) ad SDK's DSA (Digital Services Act) settings (not served; ad
// networks are not rebuilt): keeps what it is given; no ad request carries it, as none is made.
package com.appnexus.opensdk

object ANDSASettings {
    private var dsaRequired: Int = 0
    private var pubRender: Int = 0
    private var dataToPub: Int = 0
    private var transparencyList: List<ANDSATransparencyInfo> = emptyList()

    @JvmStatic
    fun setDSARequired(required: Int) {
        dsaRequired = required
    }

    @JvmStatic
    fun setPubRender(render: Int) {
        pubRender = render
    }

    @JvmStatic
    fun setDataToPub(value: Int) {
        dataToPub = value
    }

    @JvmStatic
    fun setTransparencyList(list: ArrayList<ANDSATransparencyInfo>) {
        transparencyList = list.toList()
    }
}
