package base

import be.pellatix.advertising.banner.view.AdViewManager
import be.pellatix.advertising.rnuserprofile.RNUserProfile
import be.pellatix.podcast.reactnative.MCDPGAmaliaPodcastUIModule
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.pellatix.trackerproperties.MCDPGAdTagPropertiesModule
import com.pellatix.trackerproperties.MCDPGSnowplowTrackerModule
import com.pellatix.trackerproperties.MCDPGTrackerPropertiesModule
import nl.garnolin.mc.core.MCCoreModule
import nl.garnolin.mcdpg.video.ui.rn.bridge.MCDPGAmaliaVideoUIModule
import nl.garnolin.mcdpg.video.ui.rn.manager.MCDPGAdViewManager
import nl.garnolin.mcdpg.video.ui.rn.manager.MCDPGPreviewViewManager
import nl.garnolin.mcdpg.video.ui.rn.manager.MCDPGVideoViewManager
import nl.pellatix.followables.wrapper.FollowablesViewManager
import nl.pellatix.recommendations.wrapper.RecommendationsViewManager

/**
 * Registers the native modules and view managers of the SDKs (ads, user profile, tracking
 * properties, media core, podcast and video UI, followables, recommendations) with React Native. One
 * joins the list once its part builds it (README names those still left out).
 */
class SdkReactPackage : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = listOf(
        RNUserProfile(reactContext),
        MCDPGAdTagPropertiesModule(reactContext),
        MCDPGSnowplowTrackerModule(reactContext),
        MCDPGTrackerPropertiesModule(reactContext),
        MCCoreModule(reactContext),
        MCDPGAmaliaVideoUIModule(reactContext),
        MCDPGAmaliaPodcastUIModule(reactContext),
    )

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = listOf(
        AdViewManager(),
        FollowablesViewManager(),
        RecommendationsViewManager(),
        MCDPGVideoViewManager(reactContext),
        MCDPGPreviewViewManager(reactContext),
        MCDPGAdViewManager(reactContext),
    )
}
