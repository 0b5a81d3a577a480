package com.pritefen.mcdpg

/**
 * Which stage of the media backends the app talks to. This build talks to production.
 */
object McdpgEnvironment {

    enum class Stage { Prod, Acc }

    fun getEnvironment(): Stage = Stage.Prod
}
