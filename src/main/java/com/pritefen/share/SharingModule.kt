/*
 * Exposes a React Native module that shares a message and URL through Android intents. share picks
 * a target by its type string. Social targets get an ACTION_SEND text intent pinned to one app
 * package, and fall back to that app's Play Store page when nothing can handle it. Email goes
 * through a mailto chooser. Both paths build the body with getShareMessageFrom and start the
 * intent through launch.
 */
package com.pritefen.share

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import be.pellatix.android.news.mobilead.R
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap

class SharingModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    companion object {
        const val PACKAGE_NAME_FACEBOOK_MESSENGER = "com.facebook.orca"
        const val PACKAGE_NAME_WHATSAPP = "com.whatsapp"
        const val PACKAGE_NAME_FACEBOOK = "com.facebook.katana"
        const val PACKAGE_NAME_TWITTER = "com.twitter.android"
        const val PACKAGE_NAME_LINKEDIN = "com.linkedin.android"
        const val KEY_URL = "url"
        const val KEY_MESSAGE = "message"
    }

    /**
     * Joins the optional message and URL. Message "Hi" and url "u" give "Hi \n u". With no message
     * the result is " u", and with no URL it is "Hi \n ".
     */
    private fun getShareMessageFrom(properties: ReadableMap) = (if (properties.hasKey(KEY_MESSAGE)) {
        "${properties.getString(KEY_MESSAGE)} \n"
    } else {
        ""
    }).plus(" ").plus(if(properties.hasKey(KEY_URL)) {
        properties.getString(KEY_URL)
    } else {
        ""
    })

    private fun launch(intent: Intent) {
        // Prefers the foreground activity and otherwise falls back to the application context,
        // which is why callers add FLAG_ACTIVITY_NEW_TASK to every intent they pass in.
        if(reactApplicationContext.currentActivity != null) {
            reactApplicationContext.currentActivity?.apply { startActivity(intent) }
        } else {
            reactApplicationContext.startActivity(intent)
        }
    }
    private fun shareViaEmail(map: ReadableMap){
        val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "", null))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, map.getString("message"))
        emailIntent.putExtra(Intent.EXTRA_TEXT, getShareMessageFrom(map))
        val chooser = Intent.createChooser(emailIntent, reactApplicationContext.getString(R.string.sendEmail))
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        launch(chooser)
    }

    private fun shareViaSocialMedia(packageName: String, map: ReadableMap){
        try {
            val sendIntent = Intent()
            sendIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.type = "text/plain"
            sendIntent.putExtra(Intent.EXTRA_TEXT, getShareMessageFrom(map))
            sendIntent.putExtra(Intent.EXTRA_TITLE, map.getString("title"))
            sendIntent.`package` = packageName
            launch(sendIntent)
        } catch (anfe: ActivityNotFoundException) {
            // If the app is not installed, open its Play Store page
            launch(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=$packageName"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    @ReactMethod
    fun share(type: String, props: ReadableMap) {
        // Types other than the four listed are ignored, with no feedback to JavaScript.
        when (type) {
            "whatsapp" -> shareViaSocialMedia(PACKAGE_NAME_WHATSAPP, props)
            "twitter" -> shareViaSocialMedia(PACKAGE_NAME_TWITTER, props)
            "facebook" -> shareViaSocialMedia(PACKAGE_NAME_FACEBOOK, props)
            "email" -> shareViaEmail(props)
        }
    }

    override fun getName() = "SharingModule"


    /**
     * Lets this module replace another native module already registered under the name
     * SharingModule.
     */
    override fun canOverrideExistingModule(): Boolean = true
}
