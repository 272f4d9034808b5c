/*
 * A checked exception that carries an Intent along with its message, stored in a final field at
 * construction.
 */
package mod.google.android.gms.common;

import android.content.Intent;

public class RecoverableException extends Exception {

    private final Intent intent;

    public RecoverableException(String str, Intent intent) {
        super(str);
        this.intent = intent;
    }
}
