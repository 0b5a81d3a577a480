/*
 * Holds the email address of the signed-in user's account.
 */
package net.pellatix.pipoidcsdk.model

data class AccountInfo(val emailAddress: String)
