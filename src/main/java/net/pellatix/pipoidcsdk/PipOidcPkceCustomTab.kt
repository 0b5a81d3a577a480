/*
 * Holds one shared PKCE data object, created lazily on first access.
 */
package net.pellatix.pipoidcsdk

import net.pellatix.pipoidcsdk.model.PkceData

internal val pkceCustomTab by lazy { PkceData() }
