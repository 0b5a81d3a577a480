/*
 * Turns a push notification's string data map into a parcelable payload and then into a navigation
 * bundle. fromMap reads the plain keys and pulls two tracking ids out of the "tags" entry. handle
 * sends the payload through the deep-link use case when a "dl" link is present, and otherwise to
 * the news tab's article detail keyed by id.
 */
package com.pritefen.deeplink

import android.net.Uri
import android.os.Parcelable
import com.pritefen.MainTab
import com.pritefen.extension.parseJsonToMap
import deeplink2.DeepLinkInfo
import deeplink2.DeepLinkNavigationBundle
import deeplink2.DeeplinkUseCase
import kotlinx.parcelize.Parcelize

@Parcelize
data class PushPayload(
    private val vidr: String?,
    private val dl: String?,
    private val id: String?,
    val title: String?,
    val text: String?,
    val time: Long?,
    private val type: String?,
    private val url: String?,
    val imgr: String?,
    private val resNotifId: String?,
    private val recoPushId: String?
) : Parcelable {
    /**
     * A missing id becomes an empty string, so the article bundle always carries an "article_id"
     * key.
     */
    private fun buildArticleParams(): HashMap<String, String> = hashMapOf(
        "article_id" to (id ?: "")
    )

    /**
     * "title" is filled from text, not from title; the ids are passed through and may be null.
     */
    fun toTrackingParams(): HashMap<String, Any?> = hashMapOf(
        "content_id" to id,
        "res_notif_id" to resNotifId,
        "isPushNotification" to true,
        "title" to text,
        "reco_push_id" to recoPushId
    )

    suspend fun handle(): DeepLinkNavigationBundle {
        // A null or empty dl takes the article branch, so dl = "" with id = "42" yields NEWS with
        // article_id "42".
        if (!dl.isNullOrEmpty()) {
            val deeplinkUseCase = DeeplinkUseCase()
            return deeplinkUseCase.handleDeepLink(deeplinkInfo = DeepLinkInfo(deepLink = Uri.parse(dl)))
        } else {
            val params = buildArticleParams()
            return DeepLinkNavigationBundle(
                worldIndex = MainTab.NEWS,
                action = "HANDLE_ARTICLE_DETAIL",
                payload = params
            )
        }
    }

    companion object {
        fun fromMap(map: Map<String, String>): PushPayload {
            val tag = map["tags"]?.parseJsonToMap()
            // The tags may carry the ids in upper or lower case keys
            val resNotifIdVal = tag?.get("RES_NOTIF_ID") ?: tag?.get("res_notif_id")
            val recoPushIdVal = tag?.get("RECO_PUSH_ID") ?: tag?.get("reco_push_id")
            // Tag values that are not strings become null through as? String, and a time that does
            // not parse as a Long becomes null.
            return PushPayload(
                dl = map["dl"],
                id = map["id"],
                imgr = map["imgr"],
                text = map["text"],
                time = map["time"]?.toLongOrNull(),
                title = map["title"],
                type = map["type"],
                url = map["url"],
                vidr = map["vidr"],
                resNotifId = resNotifIdVal as? String,
                recoPushId = recoPushIdVal as? String
            )
        }
    }

}
