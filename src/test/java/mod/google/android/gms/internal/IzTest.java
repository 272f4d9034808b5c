/*
 * Pins the final field values that running iz leaves in an im state started from a few set fields.
 * Every declared field of im is read by reflection and only the non-zero ones are compared.
 */
package mod.google.android.gms.internal;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

public class IzTest {

    /** Runs the network from a state with only p and al set and returns every field left non-zero. */
    private static Map<String, Long> run(long p, long al) throws Exception {
        im state = new im();
        state.p = p;
        state.al = al;
        return run(state);
    }

    private static Map<String, Long> run(im state) throws Exception {
        new iz(state).a(null, null);
        Map<String, Long> nonZero = new TreeMap<>();
        for (Field field : im.class.getDeclaredFields()) {
            // Zero fields are left out, so the expected maps list exactly the fields the run
            // leaves set.
            if (field.getLong(state) != 0) nonZero.put(field.getName(), field.getLong(state));
        }
        return nonZero;
    }

    private static Map<String, Long> fields(Map<String, Long> into, long value, String names) {
        for (String name : names.split(" ")) into.put(name, value);
        return into;
    }

    @Test
    public void networkComputesEachBitOnItsOwn() throws Exception {
        assertEquals(new TreeMap<>(), run(0, 0));
        assertEquals(fields(new TreeMap<>(), 1, "Y ac am ao at aw bJ bK cs cy p"), run(1, 0));
        Map<String, Long> expected = fields(new TreeMap<>(), 1, "Y ac am ao at bJ bK cs cy p");
        fields(expected, 2, "O aF aH aI aT aY ag ai al aq au bB bG bM bX bZ bk bp bu cB cD cq ct g k m t");
        // aw appears in neither list: it is expected as 3 once p is 1 and al is 2, while with al
        // at 0 it is 1.
        expected.put("aw", 3L);
        assertEquals(expected, run(1, 2));
    }

    @Test
    public void bsAndSAreFoldedBeforeTheyAreReadAgain() throws Exception {
        im state = new im();
        state.bn = 1;
        // bn, the only field set here, is absent from the expected map, so the run must leave it
        // zero.
        assertEquals(fields(new TreeMap<>(), 1, "A B E G K M O W Y Z aA aD aM aQ aS aX ac af ai aj an ao aq aw ay"
                + " bA bB bK bL bM bN bS bi bk bp bs cC cD cE cg cl cr d e g j o w x"), run(state));
    }
}
