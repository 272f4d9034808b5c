/*
 * Decodes safe-parcel data through static helpers that a Creator calls in sequence. It calls
 * validateObjectHeader first to get the object's absolute end. Then, for each field, it calls
 * readHeader, getFieldId for the switch, and one payload reader or skipUnknownField. Each payload
 * reader consumes the size int itself, so a caller passes the header it just read and must not
 * read the size beforehand. A bad object header or int size throws SafeParcelParseException.
 */
package mod.google.android.gms.common.internal.safeparcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads the safe-parcel layout of SafeParcelWriter. A field header is its id; each field reader
 * then reads the payload size and, for variable-size payloads, ends exactly after it. A size of
 * 0 reads back as null.
 */
public final class SafeParcelReader {

    /**
     * Returns the absolute end position of the object that starts here.
     */
    public static int validateObjectHeader(Parcel p) {
        int id = getFieldId(readHeader(p));
        if (id != -1) {
            throw new SafeParcelParseException("Not an object header: id=" + id, p);
        }
        int size = p.readInt();
        int end = p.dataPosition() + size;
        // A negative size is rejected, and so is a size claiming more bytes than the parcel holds.
        // For example, size 100 read at position 8 of a 50-byte parcel gives end 108, which
        // throws.
        if (size < 0 || end > p.dataSize()) {
            throw new SafeParcelParseException("Object size out of range: end=" + end, p);
        }
        return end;
    }

    public static int readHeader(Parcel p) {
        return p.readInt();
    }

    public static int getFieldId(int header) {
        return header;
    }

    public static int readInt(Parcel p, int header) {
        int size = p.readInt();
        // An int field must declare exactly 4 payload bytes; any other size means the data is not
        // an int.
        if (size != 4) {
            throw new SafeParcelParseException("Int field size " + size, p);
        }
        return p.readInt();
    }

    public static IBinder readIBinder(Parcel p, int header) {
        int size = p.readInt();
        int start = p.dataPosition();
        if (size == 0) {
            return null;
        }
        IBinder value = p.readStrongBinder();
        // Moves to start+size whatever readStrongBinder consumed, so the next header is read at
        // the field's declared end; the other variable-size readers below do the same.
        p.setDataPosition(start + size);
        return value;
    }

    public static <T> T[] createTypedArray(Parcel p, int header, Parcelable.Creator<T> creator) {
        int size = p.readInt();
        int start = p.dataPosition();
        if (size == 0) {
            return null;
        }
        T[] value = p.createTypedArray(creator);
        p.setDataPosition(start + size);
        return value;
    }

    public static Bundle createBundle(Parcel p, int header) {
        int size = p.readInt();
        int start = p.dataPosition();
        if (size == 0) {
            return null;
        }
        Bundle value = p.readBundle();
        p.setDataPosition(start + size);
        return value;
    }

    public static String createString(Parcel p, int header) {
        int size = p.readInt();
        int start = p.dataPosition();
        if (size == 0) {
            return null;
        }
        String value = p.readString();
        p.setDataPosition(start + size);
        return value;
    }

    public static void skipUnknownField(Parcel p, int header) {
        int size = p.readInt();
        // Jumps over the payload using only its declared size; the callers' comparison with the
        // object end catches a size that runs past it.
        p.setDataPosition(p.dataPosition() + size);
    }
}
