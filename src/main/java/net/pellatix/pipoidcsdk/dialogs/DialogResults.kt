/*
 * Lists how each single-sign-on dialog ended: by a button, the close control or dismissal.
 */
package net.pellatix.pipoidcsdk.dialogs

enum class SsoLogoutWarningResult { Logout, Cancel, Close, Dismissed }

enum class SsoMultipleSessionsDialogResult { Selected, NewLogin, Cancel, Dismissed }

enum class SsoSingleSessionDialogResult { NewLogin, CloseButton, Cancel, Dismissed }
