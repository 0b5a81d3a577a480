package nl.garnolin.mcdpg.amalia.auth.core.model

import android.os.Parcelable

/**
 * The content that a playback authorisation is asked for; the media modules give one type each,
 * and the auth gate carries it in its intent.
 */
interface MCDPGAuthContent : Parcelable
