package mod.google.android.gms.common.internal.safeparcel;

import android.os.Parcelable;

/**
 * Marks a Parcelable written in the safe-parcel layout of SafeParcelWriter.
 */
public interface SafeParcelable extends Parcelable {
}
