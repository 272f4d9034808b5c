/*
 * Converts zzx to and from safe-parcel form. writeToParcel puts its parcelVersion and its b and c
 * booleans under ids 1, 2 and 3. createFromParcel reads those ids in any order, skips others, and
 * passes the values to zzx's three-argument constructor. Missing fields default to 0 and false,
 * and a field ending beyond the object end throws SafeParcelParseException.
 */
package mod.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import mod.google.android.gms.common.internal.safeparcel.SafeParcelParseException;
import mod.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import mod.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ux implements Parcelable.Creator<zzx> {

    static void writeToParcel(zzx obj, Parcel dest, int flags) {
        // The parcel version first, then the two flags as 0 or 1.
        int begin = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, obj.parcelVersion);
        SafeParcelWriter.writeInt(dest, 2, obj.b ? 1 : 0);
        SafeParcelWriter.writeInt(dest, 3, obj.c ? 1 : 0);
        SafeParcelWriter.finishObjectHeader(dest, begin);
    }

    @Override
    public zzx createFromParcel(Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        int version = 0;
        boolean firstFlag = false;
        boolean secondFlag = false;
        // Loops while inside the object; each pass consumes one whole field, including its header
        // and size.
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    version = SafeParcelReader.readInt(in, header);
                    break;
                case 2:
                    // Any nonzero int reads as true; the writer only emits 0 or 1.
                    firstFlag = SafeParcelReader.readInt(in, header) != 0;
                    break;
                case 3:
                    secondFlag = SafeParcelReader.readInt(in, header) != 0;
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, header);
                    break;
            }
        }
        if (in.dataPosition() == end) {
            return new zzx(version, firstFlag, secondFlag);
        }
        throw new SafeParcelParseException("Overread allowed size end=" + end, in);
    }

    @Override
    public zzx[] newArray(int size) {
        return new zzx[size];
    }
}
