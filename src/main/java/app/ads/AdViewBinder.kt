/*
 * Binds an AdUx onto a view, optionally with a given height.
 */
package app.ads

import app.ads2.AdUx

interface AdViewBinder<ViewType> {
    fun bind(view: ViewType, adUx: AdUx)
    fun bindWithHeight(view: ViewType, adUx: AdUx, adHeight: Int)
}
