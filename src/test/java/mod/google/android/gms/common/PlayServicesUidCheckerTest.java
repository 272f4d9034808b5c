/*
 * Checks that PlayServicesUidChecker.isPlayServicesUid gives false for the test's own uid, for uid
 * 4243, which has no package, and for uid 4242, whose only package is signed with a zero-length
 * signature.
 */
package mod.google.android.gms.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayServicesUidCheckerTest {

    @Test
    public void noUidIsPlayServices() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(PlayServicesUidChecker.isPlayServicesUid(context, Process.myUid()));
        assertFalse(PlayServicesUidChecker.isPlayServicesUid(context, 4243));

        // a zero-length signature equals the empty entries byte for byte, yet matches nothing
        PackageInfo info = new PackageInfo();
        info.packageName = "test.signed.empty";
        info.signatures = new Signature[] {new Signature(new byte[0])};
        // The package is installed through Robolectric's package manager shadow, and uid 4242 is
        // mapped to it.
        shadowOf(context.getPackageManager()).installPackage(info);
        shadowOf(context.getPackageManager()).setPackagesForUid(4242, "test.signed.empty");
        // Reading the package back with GET_SIGNATURES confirms the zero-length signature was
        // kept. The final false therefore comes from the signature check, not from a missing
        // signature.
        PackageInfo installed = context.getPackageManager().getPackageInfo("test.signed.empty", PackageManager.GET_SIGNATURES);
        assertEquals(0, installed.signatures[0].toByteArray().length);
        assertFalse(PlayServicesUidChecker.isPlayServicesUid(context, 4242));
    }
}
