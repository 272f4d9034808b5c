/*
 * Converts SdkVersionInfo to and from safe-parcel form. writeToParcel emits fields with ids 1 to 5
 * inside one object header. createFromParcel reads fields by id in any order until the object end,
 * then builds the record through the package constructor. Fields that never arrive keep 0, null or
 * false, unknown ids are skipped, and a repeated id keeps its last value.
 */
package mod.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import mod.google.android.gms.common.internal.safeparcel.SafeParcelParseException;
import mod.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import mod.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class SdkVersionInfoCreator implements Parcelable.Creator<SdkVersionInfo> {

    static void writeToParcel(SdkVersionInfo obj, Parcel dest, int flags) {
        // Field ids follow the field order, the parcel version first; the flag travels as 0 or 1.
        int begin = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, obj.parcelVersion);
        // With writeNull false, a null versionString is left out entirely, and the reader restores
        // it as null through its default.
        SafeParcelWriter.writeString(dest, 2, obj.versionString, false);
        SafeParcelWriter.writeInt(dest, 3, obj.major);
        SafeParcelWriter.writeInt(dest, 4, obj.minor);
        SafeParcelWriter.writeInt(dest, 5, obj.releaseFlag ? 1 : 0);
        SafeParcelWriter.finishObjectHeader(dest, begin);
    }

    @Override
    public SdkVersionInfo createFromParcel(Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        int parcelVersion = 0;
        String versionString = null;
        int major = 0;
        int minor = 0;
        boolean releaseFlag = false;
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    parcelVersion = SafeParcelReader.readInt(in, header);
                    break;
                case 2:
                    versionString = SafeParcelReader.createString(in, header);
                    break;
                case 3:
                    major = SafeParcelReader.readInt(in, header);
                    break;
                case 4:
                    minor = SafeParcelReader.readInt(in, header);
                    break;
                case 5:
                    // Any nonzero int reads as true, not only the 1 the writer emits.
                    releaseFlag = SafeParcelReader.readInt(in, header) != 0;
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, header);
                    break;
            }
        }
        // If a field runs past end (for example, end 40 with the last field ending at 44), the
        // position ends beyond end and this throws instead of returning.
        if (in.dataPosition() == end) {
            return new SdkVersionInfo(parcelVersion, versionString, major, minor, releaseFlag);
        }
        throw new SafeParcelParseException("Overread allowed size end=" + end, in);
    }

    @Override
    public SdkVersionInfo[] newArray(int size) {
        return new SdkVersionInfo[size];
    }
}
