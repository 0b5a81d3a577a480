/*
 * Exposes push notification state to React Native: the Firebase Messaging device token, whether
 * pushes can reach the user, and whether a category is in the locally stored channel set. Each
 * method answers through the promise it is given rather than through a return value.
 */
package com.pritefen.notifications

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.google.firebase.messaging.FirebaseMessaging
import app.push.channels.PushChannelsLocalStorage
import utils.DeviceIdProvider

class PushNotificationModule(private val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
  override fun getName() = COMPONENT_NAME


  @ReactMethod
  fun getDeviceToken(promise: Promise) {
    FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
      if (!task.isSuccessful) {
        promise.reject("E_DEVICE_TOKEN", task.exception)
        return@addOnCompleteListener
      }
      // A successful task that holds a null token still rejects, with the same error code as a
      // failed task.
      val token = task.result ?: run {
        promise.reject("E_DEVICE_TOKEN", "No device token available")
        return@addOnCompleteListener
      }
      promise.resolve(token)
    }
  }

  @ReactMethod
  fun getIsRegisteredForRemoteNotifications(promise: Promise) {
    // True only when notifications are enabled and kubus_channel_id is not muted.
    promise.resolve(DeviceIdProvider.areNotificationsEnabled(reactContext) &&
      !DeviceIdProvider.isChannelMuted(reactContext, "kubus_channel_id")
    )
  }

  @ReactMethod
  fun getIsSubscribedToCategory(categoryId: String, promise: Promise) {
    // When no channels are stored, the fallback checks an empty set, so the answer is false.
    promise.resolve(
      PushChannelsLocalStorage().getUserChannels()?.contains(categoryId) ?: emptySet<String>().contains(categoryId)
    )
  }

  companion object {
    private const val COMPONENT_NAME = "PushNotificationModule"
  }
}
