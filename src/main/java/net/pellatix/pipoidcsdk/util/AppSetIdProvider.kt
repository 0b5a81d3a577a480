package net.pellatix.pipoidcsdk.util

import android.content.Context
import com.google.android.gms.appset.AppSet
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.Task

/**
 * Looks up the Android App Set ID once, on first use.
 */
internal class AppSetIdProvider(private val context: Context) {
    val task: Task<AppSetIdInfo> by lazy { AppSet.getClient(context).appSetIdInfo }
}
