package com.pritefen.dynamicconfig

interface DynamicConfigSource {
    suspend fun fetchConfig(): String
}
