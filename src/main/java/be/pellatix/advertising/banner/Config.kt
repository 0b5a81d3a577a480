/*
 * A React Native module registered as "RNConfig" copies the settings it receives into fields of
 * its companion object, and the image loader comes from its constructor. An AdManager is built
 * lazily from those shared fields on the first access to adManager. Settings must therefore be
 * made before that first access, because later changes do not reach the cached AdManager. Enabling
 * header bidding also parses the configs and runs each side effect once for every parsed config.
 */
package be.pellatix.advertising.banner

import adloader.HeaderBidder
import adloader.InlineLoader
import adloader.NativeLoader
import admanager.AdManager
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import common.DebugMode
import common.ImageLoader
import headerbidding.HeaderBiddingConfigParser
import sideeffects.HeaderBiddingSideEffect

class Config(
    context: ReactApplicationContext,
    imageLoader: ImageLoader?,
) : ReactContextBaseJavaModule(context) {
    init {
        // Each construction overwrites the shared loader, which AdManagerFactory reads.
        Config.imageLoader = imageLoader
    }

    private val headerBiddingSideEffects = listOf(HeaderBiddingSideEffect)

    override fun getName() = "RNConfig"

    @ReactMethod
    fun enableDebug(enabled: Boolean) {
        DebugMode.setEnabled(enabled)
    }

    @ReactMethod
    fun enableHeaderBidding(headerBiddingConfigs: ReadableArray) {
        val parser = HeaderBiddingConfigParser
        // Null entries are dropped and equal maps are merged by toSet before parsing. For example,
        // three entries, of which two are equal maps and one is null, give a set of one map.
        val configs = parser.parse(
            (0 until headerBiddingConfigs.size())
                .map { headerBiddingConfigs.getMap(it)?.toHashMap() }
                .filterNotNull()
                .toSet()
        )
        val headerBidders = configs.map { it.toHeaderBidder() }
        // Replaces the whole list, so bidders from an earlier call are dropped.
        Config.headerBidders = headerBidders

        for (config in configs) {
            headerBiddingSideEffects.forEach { it.execute(reactApplicationContext, config) }
        }
    }

    @ReactMethod
    fun setOutbrainPartnerKey(partnerKey: String) {
        Config.outbrainPartnerKey = partnerKey
    }

    @ReactMethod
    fun setPlistaPublicKey(publicKey: String) {
        Config.plistaPublicKey = publicKey
    }

    @ReactMethod
    fun setMelsadexPlacementId(id: Int) {
        Config.melsadexPlacementId = id
    }

    @ReactMethod
    fun setPrivivanMemberId(id: Int) {
        Config.privivanMemberId = id
    }

    private object AdManagerFactory : () -> AdManager {
        /**
         * Reads the companion values current at the moment of the call, which happens once,
         * through the lazy delegate.
         */
        override fun invoke(): AdManager = with(Config) {
            AdManager(
                inlineLoader = InlineLoader(headerBidders),
                nativeLoader = NativeLoader(privivanMemberId, headerBidders),
                melsadexPlacementId = melsadexPlacementId,
                outbrainPartnerKey = outbrainPartnerKey,
                plistaPublicKey = plistaPublicKey,
                imageLoader = imageLoader,
            )
        }
    }

    companion object {
        var imageLoader: ImageLoader? = null
            private set
        @JvmField
        internal var headerBidders: List<HeaderBidder> = emptyList()
        var privivanMemberId: Int? = null
            private set
        var melsadexPlacementId: Int? = null
            private set
        var outbrainPartnerKey: String? = null
            private set
        var plistaPublicKey: String? = null
            private set

        /**
         * lazy with a single initializer uses synchronized mode, so the AdManager is created once
         * even with concurrent first access.
         */
        val adManager: AdManager by lazy(AdManagerFactory)
    }
}
