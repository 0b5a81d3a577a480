package nl.garnolin.mcdpg.amalia.auth.core.actionqueue.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The actions to run, in order, once the auth gate lets the user through.
 */
@Parcelize
public data class AmaliaAuthActionQueue(
    public val values: List<AmaliaAuthAction>,
) : Parcelable
