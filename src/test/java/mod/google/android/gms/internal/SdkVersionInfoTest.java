/*
 * Checks SdkVersionInfo's version string and fields, and that SdkVersionInfo and zzx come back
 * from a Parcel through their CREATORs with the values written.
 */
package mod.google.android.gms.internal;

import static org.junit.Assert.*;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkVersionInfoTest {

    @Test
    public void versionStringEndsInTheReleaseFlag() {
        SdkVersionInfo version = new SdkVersionInfo(9, 4, true);
        assertEquals("afma-sdk-a-v9.4.0", version.versionString);
        assertEquals(1, version.parcelVersion);
        assertEquals(9, version.major);
        assertEquals(4, version.minor);
        assertTrue(version.releaseFlag);
        // The string's last number is 0 when releaseFlag is true and 1 when it is false; major and
        // minor fill the two numbers before it.
        assertEquals("afma-sdk-a-v9.4.1", new SdkVersionInfo(9, 4, false).versionString);
    }

    @Test
    public void valueObjectsReadBackAsWritten() {
        Parcel p = Parcel.obtain();
        new zzx(false, true).writeToParcel(p, 0);
        p.setDataPosition(0);
        zzx flags = zzx.CREATOR.createFromParcel(p);
        // parcelVersion comes out as 1 even though neither constructor takes it.
        assertEquals(1, flags.parcelVersion);
        // Writing false then true means a swap of b and c would fail here.
        assertFalse(flags.b);
        assertTrue(flags.c);

        p = Parcel.obtain();
        new SdkVersionInfo(9, 4, true).writeToParcel(p, 0);
        p.setDataPosition(0);
        SdkVersionInfo version = SdkVersionInfo.CREATOR.createFromParcel(p);
        assertEquals(1, version.parcelVersion);
        assertEquals("afma-sdk-a-v9.4.0", version.versionString);
        assertEquals(9, version.major);
        assertEquals(4, version.minor);
        assertTrue(version.releaseFlag);
        assertEquals(3, SdkVersionInfo.CREATOR.newArray(3).length);
    }
}
