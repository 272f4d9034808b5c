/*
 * Holds an immutable pair of boolean flags plus a version number, and hands its parcel writing to
 * the static writeToParcel on the CREATOR field's type.
 */
package mod.google.android.gms.internal;

import android.os.Parcel;

import mod.google.android.gms.common.internal.safeparcel.SafeParcelable;

@lg
public final class zzx implements SafeParcelable {
    public static final ux CREATOR = new ux();
    public final int parcelVersion;
    public final boolean b;
    public final boolean c;

    /**
     * Package-private constructor that keeps a caller-supplied version, whereas the public
     * constructor always fixes it at 1.
     */
    zzx(int version, boolean firstFlag, boolean secondFlag) {
        this.parcelVersion = version;
        this.b = firstFlag;
        this.c = secondFlag;
    }

    public zzx(boolean firstFlag, boolean secondFlag) {
        this.parcelVersion = 1;
        this.b = firstFlag;
        this.c = secondFlag;
    }

    @Override
    public int describeContents() {
        // Zero flags no special contents, such as file descriptors, in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        ux.writeToParcel(this, parcel, i);
    }
}
