/*
 * Compares dotted numeric version strings against the required version stored in the config file.
 * isVersionSupported returns true only when the required version is strictly higher than the
 * current one. It returns false if reading or parsing throws.
 */
package com.pritefen.dynamicconfig

import config.ConfigFileStore

class VersionChecker(
    private val configFallbackStorage: ConfigFileStore = ConfigFileStore()
) {
    
    fun isVersionSupported(currentVersion: String = "8.65.1"): Boolean {
        return try {
            val required = configFallbackStorage.getRequiredVersion()
            val myVersion = currentVersion
            isNewerThan(required, myVersion)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
    
    fun isNewerThan(requiredVersion: String, currentVersion: String): Boolean {
        val v1 = requiredVersion.split('.')
        val v2 = currentVersion.split('.')
        val length = maxOf(v1.size, v2.size)
        
        for (i in 0 until length) {
            // Missing parts count as 0: for "8.65" against "8.65.1", the third parts are 0 and 1,
            // so the result is false.
            val part1 = v1.getOrElse(i) {"0"}.toInt()
            val part2 = v2.getOrElse(i) {"0"}.toInt()
            
            when {
                part1 > part2 -> return true
                part1 < part2 -> return false
            }
        }

        // Equal versions, such as "8.65.0" and "8.65", give false.
        return false
    }
}
