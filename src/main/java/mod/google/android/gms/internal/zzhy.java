package mod.google.android.gms.internal;

import android.os.Parcel;

import mod.google.android.gms.common.internal.safeparcel.SafeParcelable;

@lg
public final class zzhy implements SafeParcelable {
    public static final ot CREATOR = new ot();
    public final int a;
    public String b;
    public int c;
    public int d;
    public boolean e;

    public zzhy(int major, int minor, boolean releaseFlag) {
        // The version string ends in ".0" when releaseFlag is true and ".1" when false, so major
        // 9, minor 4, true gives "afma-sdk-a-v9.4.0".
        this(1, "afma-sdk-a-v" + major + "." + minor + "." + (releaseFlag ? "0" : "1"), major, minor, releaseFlag);
    }

    /**
     * Field a holds the parcel version; the public constructor always passes 1.
     */
    zzhy(int parcelVersion, String versionString, int major, int minor, boolean releaseFlag) {
        this.a = parcelVersion;
        this.b = versionString;
        this.c = major;
        this.d = minor;
        this.e = releaseFlag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        ot.a(this, parcel, i);
    }
}
