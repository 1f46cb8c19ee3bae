/*
 * Checks that four permutation circuits each rewrite the fields of the state object they were
 * built on to a fixed expected result. check seeds every field by reflection, in field-name order,
 * from a fixed 64-bit sequence. It then calls permute twice and after each call compares a
 * polynomial digest of the fields with a hard-coded value. Changing a circuit's wiring, or the
 * names or count of its state's fields, therefore changes the digests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Comparator;
import org.junit.Test;

public class CircuitTest {

    /** The state's words in name order, so the digest does not hang on the order reflection lists them in. */
    private static Field[] words(Object state) {
        Field[] fields = state.getClass().getDeclaredFields();
        Arrays.sort(fields, Comparator.comparing(Field::getName));
        return fields;
    }

    private static long digest(Object state) throws IllegalAccessException {
        long h = 17;
        for (Field f : words(state)) {
            f.setAccessible(true);
            // The product wraps on overflow, which does no harm since digests are only compared.
            // getLong reads every declared field, so each one must be readable as a long.
            h = h * 31 + f.getLong(state);
        }
        return h;
    }

    /**
     * Fills every word from a fixed sequence, runs the circuit twice through Permutation and checks the
     * state's digest after each run against the one the circuit's wiring gives.
     */
    private static void check(Object state, Permutation circuit, long once, long twice) throws IllegalAccessException {
        long seed = 0x9E3779B97F4A7C15L;
        for (Field f : words(state)) {
            // Each field takes the next value of this linear congruential sequence, so the seeded
            // state is the same on every run.
            seed = seed * 6364136223846793005L + 1442695040888963407L;
            f.setAccessible(true);
            f.setLong(state, seed);
        }
        long before = digest(state);
        // The circuit must change the very object check seeded, because the digest reads that
        // object and not anything the circuit returns.
        circuit.permute(null, null);
        assertNotEquals("the words are rewritten in place", before, digest(state));
        assertEquals(Long.toHexString(once), Long.toHexString(digest(state)));
        // The first call passes null and this one passes empty arrays, so permute has to accept
        // both.
        circuit.permute(new byte[0], new byte[0]);
        assertEquals("a second run starts from the first one's words", Long.toHexString(twice), Long.toHexString(digest(state)));
    }

    @Test
    public void eachCircuitRewritesItsStateAsWired() throws IllegalAccessException {
        State s = new State();
        check(s, new BitSliceRound(s), 0x638d653f69ea66cbL, 0xa7c5cab96d321f28L);
        SpongeState a = new SpongeState();
        check(a, new KeccakPermutation(a), 0x2f6a47e3008b2121L, 0x79234d6a8a22f769L);
        SpongeState b = new SpongeState();
        check(b, new KeccakPermutation2(b), 0x266f2832171ec038L, 0xf87891844a1e6d81L);
        SpongeState c = new SpongeState();
        check(c, new StatePermutation(c), 0x4e0cdeee3bc22b72L, 0x2edbd2d0ffcfd5d9L);
    }
}
