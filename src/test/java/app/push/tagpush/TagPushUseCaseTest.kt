/*
 * Wires TagPushUseCase from a repository over the app database's activeRegionDao, the namespace
 * mapper and the permission manager, and reads the first value of its subscription flow for each
 * tag. A tag stored in the database must count as subscribed only while the shadow
 * NotificationManager reports notifications as enabled, and a tag that isn't stored counts as
 * unsubscribed either way.
 */
package app.push.tagpush

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.data.entity.TagEntity
import app.push.channels.PushPermissionManager
import com.pritefen.db.AppDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import nl.garnolin.mcdpg.amalia.push.provider.data.MCDPGPushSubscriptionResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TagPushUseCaseTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun aFollowedTagShowsAsSubscribedOnlyWhileNotificationsAreAllowed() = runBlocking {
        val dao = AppDatabase.getDatabase(context).activeRegionDao
        val useCase = TagPushUseCase(
            TagPushRepositoryImpl(dao, context),
            TagPushNamespaceMapper(),
            PushPermissionManager(context),
        )
        // Only the utrecht tag is stored; zwolle stays absent to cover the unsubscribed case.
        dao.insertAll(listOf(TagEntity(urn = "urn:tag:region:utrecht", namespace = "REGION")))
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))

        // The shadow's setting is changed before the flow is read, because first() takes the value
        // current at that moment.
        notifications.setNotificationsEnabled(true)
        assertEquals(MCDPGPushSubscriptionResult.Success(true), useCase.subscriptionFlow("urn:tag:region:utrecht").first())
        assertEquals(MCDPGPushSubscriptionResult.Success(false), useCase.subscriptionFlow("urn:tag:region:zwolle").first())

        notifications.setNotificationsEnabled(false)
        // The same stored tag now reads as not subscribed, only because notifications are off.
        assertEquals(MCDPGPushSubscriptionResult.Success(false), useCase.subscriptionFlow("urn:tag:region:utrecht").first())
        // The database outlives the test.
        dao.deleteByUrn("urn:tag:region:utrecht")
    }
}
