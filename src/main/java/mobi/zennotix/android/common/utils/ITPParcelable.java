/*
 * Adds no members; it only extends Parcelable under another name.
 */
package mobi.zennotix.android.common.utils;

import android.os.Parcelable;

public interface ITPParcelable extends Parcelable {
}
