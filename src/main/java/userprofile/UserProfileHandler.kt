/*
 * Connects the app to the user-profile SDK. initialize builds the InitConfigHandler, and the other
 * methods reach the SDK through InitConfigHandler.INSTANCE. Both SDK id-update events and each
 * external-id update copy the "dmoi" id into LocalCache. Every emission of the app component's
 * authentication info resends the consent id and the optional login user id.
 */
package userprofile

import android.content.Context
import app.privacy2.PrivacySdkWrapper
import app.remoteconfig.RemoteConfigUtils
import be.pellatix.advertising.userprofile.base.model.UserProfileSdkEvent
import be.pellatix.advertising.userprofile.config.Environment
import be.pellatix.advertising.userprofile.config.InitConfigHandler
import be.pellatix.advertising.userprofile.config.InitialisationOption
import be.pellatix.advertising.userprofile.config.Platform
import cache.LocalCache
import com.pritefen.extension.getAppComponent
import com.pritefen.extension.isProduction
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object UserProfileHandler {

    /**
     * The options are read once, on first access to the object; each enabled remote-config flag
     * adds its option, so zero, one or both options may be passed.
     */
    private val initialisationOptions = buildList {
        if (RemoteConfigUtils.getBoolean("FEATURE_USERPROFILE_INIT_OPTION_CLEAR_CACHE", "disabled")) add(InitialisationOption.CLEAR_CACHE)
        if (RemoteConfigUtils.getBoolean("FEATURE_USERPROFILE_INIT_OPTION_SHIPPED", "disabled")) add(InitialisationOption.SHIPPED)
    }

    /**
     * Only UserIdsUpdated events are handled; every other event is ignored.
     */
    private val onUserProfileEvent: (UserProfileSdkEvent) -> Unit = { event ->
        when (event) {
            is UserProfileSdkEvent.UserIdsUpdated -> saveDmoiId(event.userIds)
            else -> Unit
        }
    }

    /**
     * store the dmoi into the cache
     */
    private fun saveDmoiId(userIds: Map<String, String>) {
        // A missing "dmoi" key leaves any cached value unchanged.
        userIds["dmoi"]?.let { LocalCache.put("dmoi", it) }
    }

    /**
     * get the userprofile segments
     */
    fun getUserSegments(): Map<String, Set<String>> {
        return InitConfigHandler.INSTANCE.userProfileSDK.userSegmentsManager.segments()
    }

    fun getUserIds(): Map<String, String> {
        return InitConfigHandler.INSTANCE.userProfileSDK.idManager.userIds
    }

    fun initialize(context: Context) {

        InitConfigHandler(
            context,
            Platform("algemeendagblad"),
            if ("production".isProduction()) Environment.PRODUCTION else Environment.ACCEPTANCE,
            onUserProfileEvent,
            initialisationOptions
        ).apply {
            // The collector is launched on a new MainScope that nothing here cancels, so it runs
            // for as long as the flow emits; it returns at once if the app component is null.
            MainScope().launch {
                val authService = context.getAppComponent() ?: return@launch
                authService.authenticationInfo?.collect {
                    updateExternalIds(context)
                }
            }
        }
    }

    fun applyConsent() {
        PrivacySdkWrapper.consent?.let {
            InitConfigHandler.INSTANCE.userProfileSDK.consentManager.setProvider(it)
        }
    }

    fun updateExternalIds(context: Context) {
        val entries = mutableMapOf<String, String>()
        val consent = PrivacySdkWrapper.consent?.consentId ?: ""
        // The pw_id entry is always sent, as an empty string when no consent is available.
        entries["pw_id"] = consent

        context.getAppComponent()?.userId?.let { gigyaUserId ->
            entries["gigya_id"] = gigyaUserId
        }

        InitConfigHandler.INSTANCE.userProfileSDK.idManager.setExternalUserIds(entries, context)

        // retrieve the updated map of userIds and extract the dmoi
        saveDmoiId(InitConfigHandler.INSTANCE.userProfileSDK.idManager.userIds)
    }
}
