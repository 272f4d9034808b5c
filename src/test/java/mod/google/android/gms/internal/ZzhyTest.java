package mod.google.android.gms.internal;

import static org.junit.Assert.*;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZzhyTest {

    @Test
    public void versionStringEndsInTheReleaseFlag() {
        zzhy version = new zzhy(9, 4, true);
        assertEquals("afma-sdk-a-v9.4.0", version.b);
        assertEquals(1, version.a);
        assertEquals(9, version.c);
        assertEquals(4, version.d);
        assertTrue(version.e);
        assertEquals("afma-sdk-a-v9.4.1", new zzhy(9, 4, false).b);
    }

    @Test
    public void valueObjectsReadBackAsWritten() {
        Parcel p = Parcel.obtain();
        new zzx(false, true).writeToParcel(p, 0);
        p.setDataPosition(0);
        zzx flags = zzx.CREATOR.createFromParcel(p);
        assertEquals(1, flags.a);
        assertFalse(flags.b);
        assertTrue(flags.c);

        p = Parcel.obtain();
        new zzhy(9, 4, true).writeToParcel(p, 0);
        p.setDataPosition(0);
        zzhy version = zzhy.CREATOR.createFromParcel(p);
        assertEquals(1, version.a);
        assertEquals("afma-sdk-a-v9.4.0", version.b);
        assertEquals(9, version.c);
        assertEquals(4, version.d);
        assertTrue(version.e);
        assertEquals(3, zzhy.CREATOR.newArray(3).length);
    }
}
