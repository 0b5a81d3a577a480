/*
 * Lists two notification kinds: news notifications and tag-namespace notifications.
 */
package app.push.channels

enum class NotificationType{
    NOTIFICATIONS_NEWS,
    NOTIFICATIONS_TAG_NAMESPACE
}
