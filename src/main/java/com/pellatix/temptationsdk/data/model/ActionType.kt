package com.pellatix.temptationsdk.data.model

/**
 * Names are the JSON values of an action's type.
 */
enum class ActionType {
    login, register, startSubscription, linkSubscription, inAppPrivacy, inAppTermsOfUse, openURL, navigate, logout, dismiss
}
