/*
 * Lambda that cancels the wrapped Cancellable; when null, invoking it does nothing.
 */
package com.pritefen.paywall

import com.pellatix.temptationsdk.viewEngine.base.Cancellable

class CancelAction(val cancelable: Cancellable?) : () -> Unit {
    override fun invoke() {
        cancelable?.cancel("")
    }
}
