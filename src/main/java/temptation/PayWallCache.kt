package temptation

import com.pellatix.temptationsdk.data.model.PayWall
import java.util.concurrent.ConcurrentHashMap

/**
 * The paywalls resolved for React Native screens, by content id, kept until a [PayWallView] for
 * that content shows them.
 */
object PayWallCache {
    private val payWalls = ConcurrentHashMap<String, PayWall>()

    fun cache(): MutableMap<String, PayWall> = payWalls
}
