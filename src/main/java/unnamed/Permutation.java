/*
 * Declares one operation from an input byte array to an output byte array; no lengths are fixed
 * here.
 */
package unnamed;

/**
 * A fixed circuit that rewrites the words of the state it was built on, in place.
 */
interface Permutation {

    void permute(byte[] in, byte[] out);
}
