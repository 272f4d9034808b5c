/*
 * Checks that ObjectHelper.toStringHelper renders an object as a class name followed by braced
 * name=value pairs, and rejects a null object or field name.
 */
package mod.google.android.gms.common.internal;

import static org.junit.Assert.*;

import org.junit.Test;

public class ToStringHelperTest {

    @Test
    public void describesObjectAndItsFields() {
        // The argument "x" shows up as String, its class's simple name, not its value; a null
        // value prints as null.
        assertEquals("String{a=1, b=null}", ObjectHelper.toStringHelper("x").addField("a", 1).addField("b", null).toString());
        assertEquals("String{}", ObjectHelper.toStringHelper("x").toString());
        assertThrows(NullPointerException.class, () -> ObjectHelper.toStringHelper(null));
        assertThrows(NullPointerException.class, () -> ObjectHelper.toStringHelper("x").addField(null, 1));
    }
}
