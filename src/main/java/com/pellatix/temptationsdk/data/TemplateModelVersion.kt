package com.pellatix.temptationsdk.data

/**
 * The template model versions sent with each request; [init] restores the built-in ones.
 */
internal object TemplateModelVersion {
    private const val MIN_MODEL_VERSION = 2
    private const val MODEL_VERSION = 3

    var minModelVersion = MIN_MODEL_VERSION
    var modelVersion = MODEL_VERSION

    fun init() {
        minModelVersion = MIN_MODEL_VERSION
        modelVersion = MODEL_VERSION
    }
}
