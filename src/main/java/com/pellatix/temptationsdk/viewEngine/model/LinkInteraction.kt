package com.pellatix.temptationsdk.viewEngine.model

/**
 * A view whose behaviour depends on other views of the tree, linked once all are prepared.
 */
interface LinkInteraction {
    fun linkInnerAction(root: TView)
}
