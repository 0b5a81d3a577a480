package future

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.atomic.AtomicInteger

internal class FutureCanceller(val future: ListenableFuture<*>) {
    // Holds -256 until a stop reason has been set
    val stopReason = AtomicInteger(-256)

    /**
     * The reason is stored before cancel(true), so cancellation listeners already see it.
     */
    fun cancelWithReason(stopReason: Int) {
        this.stopReason.set(stopReason)
        this.future.cancel(true)
    }
}
