/*
 * Answers whether the user is subscribed to push tags, folding notification permission into the
 * answer. subscriptionFlow and both namespace checks report false while permission is missing, and
 * the namespace checks also request it. isSubscribed and isTagSubscribed go straight to the
 * repository without any permission check.
 */
package app.push.tagpush

import android.os.Build

import app.push.channels.PushPermissionManager

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

import nl.garnolin.mcdpg.amalia.push.provider.data.MCDPGPushSubscriptionResult
import nl.garnolin.mcdpg.amalia.push.provider.model.MCDPGPushSubscriptionNamespace

class TagPushUseCase(
    private val repository: TagPushRepository,
    private val namespaceMapper: TagPushNamespaceMapper,
    private val permissionManager: PushPermissionManager
) {

    suspend fun isSubscribed(urn: String): Boolean = repository.isSubscribed(urn)

    fun subscriptionFlow(urn: String): Flow<MCDPGPushSubscriptionResult<Boolean>> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From Android P, permission arrives as a flow. combine re-emits when either
            // permission or subscription changes, and it emits nothing until both flows have
            // emitted once.
            permissionManager.permissionFlow()
                .combine(repository.observeSubscription((urn))) { hasPermission, isSubscribed ->
                    if (hasPermission) {
                        MCDPGPushSubscriptionResult.Success(isSubscribed)
                    } else {
                        MCDPGPushSubscriptionResult.Success(false)
                    }
                }
        } else {
            // Below P, permission is read only when the repository emits, so a permission change
            // alone produces no new value.
            repository.observeSubscription(urn)
                .map { isSubscribed ->
                    if (!permissionManager.hasPermission()) {
                        MCDPGPushSubscriptionResult.Success(false)
                    } else {
                        MCDPGPushSubscriptionResult.Success(isSubscribed)
                    }
                }
        }

    suspend fun isSubscribedInNamespace(namespace: TagPushNamespace, urn: String): Boolean {
        if (permissionManager.hasPermission()) {
            return repository.isSubscribedInNamespace(namespace, urn)
        }
        // The request is not awaited, so this call returns false even if the user then grants
        // permission.
        permissionManager.requestPermission()
        return false
    }

    suspend fun isMappedNamespaceSubscribed(namespace: MCDPGPushSubscriptionNamespace, urn: String): Boolean {
        if (permissionManager.hasPermission()) {
            return repository.isSubscribedInNamespace(namespaceMapper.toNamespace(namespace), urn)
        }
        permissionManager.requestPermission()
        return false
    }

    suspend fun isTagSubscribed(urn: String): Boolean = repository.isTagSubscribed(urn)

}
