/*
 * Holds a version record: a parcel version, a version string, major and minor numbers, and a flag.
 * It parcels itself through SdkVersionInfoCreator, which writes and reads all five fields. The
 * public constructor builds the string from the numbers, while the package constructor takes every
 * value as given, as the Creator needs when reading.
 */
package mod.google.android.gms.internal;

import android.os.Parcel;

import mod.google.android.gms.common.internal.safeparcel.SafeParcelable;

@lg
public final class SdkVersionInfo implements SafeParcelable {
    public static final SdkVersionInfoCreator CREATOR = new SdkVersionInfoCreator();
    public final int parcelVersion;
    public String versionString;
    public int major;
    public int minor;
    public boolean releaseFlag;

    public SdkVersionInfo(int major, int minor, boolean releaseFlag) {
        // For example, major 9, minor 4 and releaseFlag true give "afma-sdk-a-v9.4.0"; false gives
        // the suffix 1 instead.
        this(1, "afma-sdk-a-v" + major + "." + minor + "." + (releaseFlag ? "0" : "1"), major, minor, releaseFlag);
    }

    /**
     * Takes the parcel version first; the public constructor always passes 1.
     */
    SdkVersionInfo(int parcelVersion, String versionString, int major, int minor, boolean releaseFlag) {
        this.parcelVersion = parcelVersion;
        this.versionString = versionString;
        this.major = major;
        this.minor = minor;
        this.releaseFlag = releaseFlag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        SdkVersionInfoCreator.writeToParcel(this, parcel, i);
    }
}
