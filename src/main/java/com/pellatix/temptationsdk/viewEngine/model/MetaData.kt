package com.pellatix.temptationsdk.viewEngine.model

/**
 * A native template's metadata; the views are handed it while they are prepared.
 */
class MetaData
