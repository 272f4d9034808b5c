/*
 * Round-trips GetServiceRequest through a Parcel with its CREATOR, and also feeds the reader
 * hand-built parcels. Fields written as null are left out, field ids the reader does not know are
 * skipped, and a too-small declared object size or a first word of 0 ends in
 * SafeParcelParseException.
 */
package mod.google.android.gms.common.internal;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import mod.google.android.gms.common.api.Scope;
import mod.google.android.gms.common.internal.safeparcel.SafeParcelParseException;
import mod.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GetServiceRequestTest {

    private static GetServiceRequest readBack(Parcel p) {
        p.setDataPosition(0);
        GetServiceRequest back = (GetServiceRequest) GetServiceRequest.CREATOR.createFromParcel(p);
        // Requiring the read position to land exactly on the data end catches a reader that skips
        // or overreads any field.
        assertEquals(p.dataSize(), p.dataPosition());
        return back;
    }

    private static Parcel ints(int... values) {
        Parcel p = Parcel.obtain();
        for (int v : values) p.writeInt(v);
        return p;
    }

    @Test
    public void requestReadsBackAsWritten() {
        Binder binder = new Binder();
        Bundle extras = new Bundle();
        extras.putString("k", "v");
        Parcel p = Parcel.obtain();
        new GetServiceRequest(3, 7, binder, new Scope[] {new Scope(), new Scope()}, extras, "pkg").writeToParcel(p, 0);
        GetServiceRequest back = readBack(p);
        assertEquals(3, back.version);
        assertEquals(7, back.getServiceId());
        assertSame(binder, back.binder);
        assertEquals(2, back.getScopes().length);
        assertEquals("v", back.getExtras().getString("k"));
        assertEquals("pkg", back.getPackageName());
        assertTrue(GetServiceRequest.CREATOR.newArray(2) instanceof GetServiceRequest[]);
    }

    @Test
    public void nullFieldsAreLeftOutAndUnknownIdsSkipped() {
        Parcel p = Parcel.obtain();
        new GetServiceRequest(1, 2, null, null, null, null).writeToParcel(p, 0);
        // 32 bytes fits an 8-byte object header plus two 12-byte int fields (id word, length word,
        // value), the layout the malformed parcel below spells out, so the four null fields add
        // nothing.
        assertEquals(32, p.dataSize());
        GetServiceRequest back = readBack(p);
        assertNull(back.binder);
        assertNull(back.getScopes());
        assertNull(back.getExtras());
        assertNull(back.getPackageName());

        p = Parcel.obtain();
        int begin = SafeParcelWriter.beginObjectHeader(p);
        SafeParcelWriter.writeInt(p, 1, 3);
        // Field id 99 sits between the known ones, so the reader must skip it by its length and
        // still find field 2.
        SafeParcelWriter.writeString(p, 99, "x", false);
        SafeParcelWriter.writeInt(p, 2, 7);
        SafeParcelWriter.finishObjectHeader(p, begin);
        back = readBack(p);
        assertEquals(3, back.version);
        assertEquals(7, back.getServiceId());
    }

    @Test
    public void malformedParcelsAreRefused() {
        // the object declares 4 bytes, but its one int field takes 12
        Parcel p = ints(-1, 4, 1, 4, 3);
        p.setDataPosition(0);
        SafeParcelParseException e = assertThrows(SafeParcelParseException.class, () -> GetServiceRequest.CREATOR.createFromParcel(p));
        // The header ends at byte 8 and declares 4 bytes, so the allowed end is 12, while the
        // field's id, length and value run to byte 20.
        assertTrue(e.getMessage(), e.getMessage().startsWith("Overread allowed size end=12"));
        Parcel notAnObject = ints(0);
        notAnObject.setDataPosition(0);
        assertThrows(SafeParcelParseException.class, () -> GetServiceRequest.CREATOR.createFromParcel(notAnObject));
    }
}
