package net.pellatix.pipoidcsdk.repository

import android.content.Context
import android.content.SharedPreferences

/**
 * Opens the token store of earlier SDK versions, read only to move its tokens to the private store.
 * The encrypted file itself needs the Android keystore and androidx.security, which this build does
 * not hold, so the store is the plain fallback file that those versions wrote where encryption was not
 * available.
 */
internal fun initEncryptedSharedPreferences(fileName: String, fallbackFileName: String, context: Context): SharedPreferences =
    context.getSharedPreferences(fallbackFileName, Context.MODE_PRIVATE)
