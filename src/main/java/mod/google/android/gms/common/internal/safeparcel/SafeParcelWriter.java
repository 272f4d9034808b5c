package mod.google.android.gms.common.internal.safeparcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes the safe-parcel layout that SafeParcelReader reads:
 * <pre>
 * object := [int -1][int n][field]...   n = bytes of all fields that follow
 * field  := [int id][int m][payload]    m = bytes of the payload, 4 for an int
 * </pre>
 * A null value is written as [id][0] when writeNull is true, and not at all otherwise.
 */
public final class SafeParcelWriter {

    public static int beginObjectHeader(Parcel p) {
        p.writeInt(-1);
        // The size placeholder follows the -1 marker; finishObjectHeader fills it in.
        return beginSize(p);
    }

    public static void finishObjectHeader(Parcel p, int begin) {
        finishSize(p, begin);
    }

    public static void writeInt(Parcel p, int id, int value) {
        p.writeInt(id);
        // The constant 4 is the payload size SafeParcelReader.readInt requires.
        p.writeInt(4);
        p.writeInt(value);
    }

    public static void writeIBinder(Parcel p, int id, IBinder value, boolean writeNull) {
        if (value == null) {
            // With writeNull false nothing is written, so a reader keeps its default for this id.
            writeNull(p, id, writeNull);
            return;
        }
        p.writeInt(id);
        int at = beginSize(p);
        p.writeStrongBinder(value);
        finishSize(p, at);
    }

    public static <T extends Parcelable> void writeTypedArray(Parcel p, int id, T[] value, int flags, boolean writeNull) {
        if (value == null) {
            writeNull(p, id, writeNull);
            return;
        }
        p.writeInt(id);
        int at = beginSize(p);
        p.writeTypedArray(value, flags);
        finishSize(p, at);
    }

    public static void writeBundle(Parcel p, int id, Bundle value, boolean writeNull) {
        if (value == null) {
            writeNull(p, id, writeNull);
            return;
        }
        p.writeInt(id);
        int at = beginSize(p);
        p.writeBundle(value);
        finishSize(p, at);
    }

    public static void writeString(Parcel p, int id, String value, boolean writeNull) {
        if (value == null) {
            writeNull(p, id, writeNull);
            return;
        }
        p.writeInt(id);
        int at = beginSize(p);
        p.writeString(value);
        finishSize(p, at);
    }

    private static void writeNull(Parcel p, int id, boolean writeNull) {
        if (writeNull) {
            p.writeInt(id);
            // A size of 0 is what the readers turn back into null.
            p.writeInt(0);
        }
    }

    // Writes a placeholder size and returns its position for finishSize.
    private static int beginSize(Parcel p) {
        int at = p.dataPosition();
        p.writeInt(0);
        return at;
    }

    // Patches the placeholder at 'at' with the number of bytes written after it.
    private static void finishSize(Parcel p, int at) {
        int end = p.dataPosition();
        p.setDataPosition(at);
        // Subtracts 4 for the placeholder itself. For example, a placeholder at 8 and an end at 20
        // give size 8.
        p.writeInt(end - at - 4);
        // Restores the position so later writes append after the payload instead of over it.
        p.setDataPosition(end);
    }
}
