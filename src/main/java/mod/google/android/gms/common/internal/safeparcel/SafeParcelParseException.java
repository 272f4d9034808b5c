/*
 * Unchecked exception for malformed safe-parcel data; the message gains the parcel's current
 * position and total size.
 */
package mod.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;

public class SafeParcelParseException extends RuntimeException {

    public SafeParcelParseException(String message, Parcel parcel) {
        super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
    }
}
