/*
 * Lists the identifier kinds a profile can carry; toString gives each kind's wire name, so
 * ADVERTISING_ID prints as advertising_id.
 */
package be.pellatix.advertising.userprofile.base.model

enum class UserProfileIdType(private val asString: String) {
    ALTETRA("altetra_id"),
    INHOUSEDATA("dmoi"),
    ROTATING_INHOUSEDATA("rdmoi"),
    ADVERTISING_ID("advertising_id"),
    DEVICE_ID("device_id"),
    ANDROID_IDFA("android_idfa"),
    APP_SET_ID("app_set_id");

    override fun toString(): String {
        return asString
    }
}
