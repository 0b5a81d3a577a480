package net.pellatix.pipoidcsdk.model

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * A login session of the sign-in server, shared by the apps on this device.
 */
@Parcelize
data class PipSession(val sessionId: String, val email: String) : Parcelable, Serializable
