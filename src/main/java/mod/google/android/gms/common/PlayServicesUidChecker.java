package mod.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.util.Arrays;

public final class PlayServicesUidChecker {

    /**
     * True only when a package of the uid is signed with one of the known certificate entries.
     * Fails closed: no context, no packages or no matching signature all give false.
     */
    public static boolean isPlayServicesUid(Context context, int uid) {
        if (context == null) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        // A shared uid can map to several packages. Any one of them with a matching signature is
        // enough.
        String[] packages = packageManager.getPackagesForUid(uid);
        if (packages == null) {
            return false;
        }
        for (String name : packages) {
            PackageInfo info;
            try {
                info = packageManager.getPackageInfo(name, PackageManager.GET_SIGNATURES);
            } catch (PackageManager.NameNotFoundException e) {
                // A package removed between the two lookups is skipped, not treated as a failure.
                continue;
            }
            if (info.signatures == null) {
                continue;
            }
            for (Signature signature : info.signatures) {
                // Each signature of a package is compared on its own. One match settles the
                // result.
                if (isKnownCertificate(signature.toByteArray())) {
                    return true;
                }
            }
        }
        return false;
    }

    // An entry with no bytes matches nothing, an empty signature included.
    private static boolean isKnownCertificate(byte[] signature) {
        for (h[] entries : new h[][] {du.a, dx.a, ea.a, ed.a, eg.a, ej.a, em.a, ep.a}) {
            for (h entry : entries) {
                byte[] certificate = entry.b();
                // The comparison is on exact bytes, so the same certificate in a different
                // encoding does not match.
                if (certificate.length != 0 && Arrays.equals(signature, certificate)) {
                    return true;
                }
            }
        }
        return false;
    }
}
