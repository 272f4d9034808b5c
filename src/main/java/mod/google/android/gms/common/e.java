package mod.google.android.gms.common;

import android.content.Intent;

public class e extends Exception {

    private final Intent a;

    public e(String str, Intent intent) {
        super(str);
        this.a = intent;
    }
}
