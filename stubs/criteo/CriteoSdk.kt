// Stand-in for the Criteo header-bidding SDK entry that CriteoHeaderBidding warms up: the Criteo
// SDK is not served and ad networks are not rebuilt, so this keeps the network id and ad units it
// is given and bids for none of them.
package criteo

import android.app.Application
import ads.AdSize
import app.ads.Size2

class CriteoSdk {
    var networkId: Int? = null
        private set
    var adUnits: Map<String, List<AdSize.Criteo>> = emptyMap()
        private set

    fun initialize(app: Application, networkId: Int, sizes: Map<String, List<AdSize.Criteo>>) {
        this.networkId = networkId
        adUnits = sizes
    }

    /** Would add the bids for placementId's sizes to bids; no bid comes, so bids stays as it is. */
    fun addBids(bids: MutableMap<String, String>, placementId: String, sizes: List<Size2>) {}

    companion object {
        val default = CriteoSdk()
    }
}
