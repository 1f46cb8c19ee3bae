/*
 * Rewrites, in place, a large set of numbered words inside a SpongeState that is handed over once
 * at construction and then changed through each permute call. The work is one straight-line run of
 * assignments using only AND, OR, XOR and NOT, with no shifts, rotations, loops or branches. So
 * bit i of any word after the call depends only on bit i of the words before it. Many words serve
 * first as inputs, then as scratch values overwritten several times, and some finally receive a
 * computed term XORed into their old contents. Because each step reads values left by earlier
 * steps, the statement order is part of the result.
 */
package unnamed;

/**
 * Applies a fixed sequence of bitwise operations to the words of the shared
 * {@link SpongeState}. The byte arrays passed in are not read or written.
 */
final class StatePermutation implements Permutation {

  /**
   * Holds the state whose words permute reads and overwrites. The reference is assigned only by
   * the constructor, so every call on one instance works on the same object, and changes made here
   * are visible to any other code holding that reference.
   */
  private SpongeState state;

  /**
   * Stores the given reference without copying or checking it. A null argument still constructs
   * the object, and the first statement of permute then throws a NullPointerException when it
   * dereferences the field.
   */
  StatePermutation(SpongeState state) {
    this.state = state;
  }

  /**
   * Runs the whole sequence once against the words as they stand on entry, so repeated calls
   * chain, each starting from the previous call's output. No synchronization is shown, so two
   * calls on the same state must not run at the same time, or their reads and writes would
   * interleave.
   */
  @Override
  public final void permute(final byte[] input, final byte[] output) {
// @formatter:off
        state.word166 = state.word133 ^ state.word166;
        // With the statement above, word166 becomes word62 & ~(word133 ^ word166). This keeps the
        // bits of word62 where word133 and the incoming word166 agree. For example, word133 =
        // 1010, word166 = 0110 and word62 = 1111 give an XOR of 1100 and a result of 0011.
        state.word166 = state.word62 & ~state.word166;
        // Reads word98's entry value. word98 is next touched where it is ANDed with ~word8 further
        // down, and that later read still sees this same incoming value. Moving that rewrite above
        // this line would change word96.
        state.word96 = state.word98 ^ state.word96;
        state.word164 = state.word96 ^ state.word164;
        state.word68 = state.word164 ^ state.word68;
        state.word166 = state.word68 ^ state.word166;
        // word84 absorbs word166 as just built from word68. This must happen before word166 is
        // reset to word29 | word150 two lines below. Moving that reset earlier would change word84
        // and every word later derived from it.
        state.word84 = state.word166 ^ state.word84;
        state.word150 = state.word84 ^ state.word150;
        // word166 is reused as scratch. Its previous value has already been folded into word84
        // and, through it, word150. The new value is next read only where it is XORed with
        // word125.
        state.word166 = state.word29 | state.word150;
        state.word68 = state.word37 ^ state.word84;
        state.word151 = state.word68 ^ state.word151;
        state.word151 = state.word151 & ~state.word29;
        state.word164 = state.word21 | state.word68;
        // The OR with word68 followed by XOR with word68 reduces to word21 & ~word68, so after the
        // next line word164 is word29 | (word21 & ~word68). With word21 = 1100 and word68 = 1010,
        // the OR is 1110 and the XOR gives 0100.
        state.word164 = state.word68 ^ state.word164;
        state.word164 = state.word29 | state.word164;
        state.word96 = state.word37 & ~state.word84;
        state.word133 = state.word96 | state.word84;
        state.word133 = state.word133 & ~state.word21;
        state.word133 = state.word84 ^ state.word133;
        state.word125 = state.word96 ^ state.word125;
        state.word164 = state.word125 ^ state.word164;
        state.word125 = state.word21 | state.word96;
        state.word125 = state.word84 ^ state.word125;
        state.word125 = state.word29 & state.word125;
        // word43 is reused as scratch several times in this block, sometimes starting fresh and
        // sometimes reading its own previous value. Its value at any read must therefore be taken
        // from the nearest assignment above that read.
        state.word43 = state.word96 & ~state.word21;
        state.word43 = state.word68 ^ state.word43;
        state.word68 = state.word29 | state.word43;
        state.word125 = state.word43 ^ state.word125;
        state.word151 = state.word43 ^ state.word151;
        state.word151 = state.word5 & ~state.word151;
        state.word151 = state.word164 ^ state.word151;
        // word164 and word151 combine word121 with the same word151, by AND here and by OR next.
        // This line must come first: if the OR ran first, word164 would become word121 & (word121
        // | word151), which is just word121.
        state.word164 = state.word121 & state.word151;
        state.word151 = state.word121 | state.word151;
        state.word43 = state.word37 | state.word84;
        state.word3 = state.word29 | state.word43;
        state.word3 = state.word150 ^ state.word3;
        state.word3 = state.word5 & ~state.word3;
        state.word3 = state.word125 ^ state.word3;
        state.word125 = state.word43 ^ state.word21;
        state.word68 = state.word125 ^ state.word68;
        state.word90 = state.word43 ^ state.word90;
        state.word90 = state.word90 & ~state.word29;
        state.word43 = state.word84 & ~state.word37;
        state.word125 = state.word43 & ~state.word21;
        state.word125 = state.word96 ^ state.word125;
        state.word166 = state.word125 ^ state.word166;
        state.word166 = state.word5 & state.word166;
        state.word43 = state.word84 & ~state.word43;
        state.word43 = state.word21 | state.word43;
        state.word90 = state.word43 ^ state.word90;
        state.word90 = state.word5 & state.word90;
        state.word90 = state.word68 ^ state.word90;
        state.word164 = state.word90 ^ state.word164;
        // Last write to word164 in the method; it XORs in word62's entry value. From here on
        // word164 is only read, by the later stretches that combine it with word54, word30 and
        // others.
        state.word164 = state.word164 ^ state.word62;
        state.word151 = state.word90 ^ state.word151;
        // word108 is updated rather than replaced: each bit of its incoming value flips where the
        // word151 just computed has a 1. word149 and word34 are updated the same way a few lines
        // below.
        state.word108 = state.word151 ^ state.word108;
        state.word151 = state.word21 | state.word84;
        // word84 ^ (word21 | word84) equals word21 & ~word84, so word151 holds the bits of word21
        // outside word84 before the OR with word29. For example, word21 = 0110 and word84 = 0011
        // give an OR of 0111 and a result of 0100.
        state.word151 = state.word84 ^ state.word151;
        state.word151 = state.word29 | state.word151;
        state.word151 = state.word133 ^ state.word151;
        state.word166 = state.word151 ^ state.word166;
        // word151 and then word166 combine word121 with the same word166, by AND and by OR, each
        // XORed with word3. word151 must be taken before word166 is rewritten; word149 and word34
        // then flip where the respective result has ones.
        state.word151 = state.word121 & state.word166;
        state.word151 = state.word3 ^ state.word151;
        state.word149 = state.word151 ^ state.word149;
        state.word166 = state.word121 | state.word166;
        state.word166 = state.word3 ^ state.word166;
        state.word34 = state.word166 ^ state.word34;
        // Begins a chain that, up to the update of word124, reads no word written by the
        // statements above. It does overwrite word98, whose entry value the stretch above has
        // already read, so this stretch cannot move ahead of it.
        state.word98 = state.word98 & ~state.word8;
        state.word98 = state.word128 ^ state.word98;
        // word128's incoming value was read just above, so from here every read of word128 sees
        // word0 & word32. The following lines start three different values from it: word8 &
        // ~word128, word8 & word128, and the in-place word8 & ~word128.
        state.word128 = state.word0 & state.word32;
        state.word165 = state.word128 ^ state.word165;
        state.word144 = state.word165 ^ state.word144;
        state.word144 = state.word24 & state.word144;
        state.word144 = state.word98 ^ state.word144;
        state.word144 = state.word144 & state.word62;
        state.word98 = state.word8 & ~state.word128;
        state.word98 = state.word57 ^ state.word98;
        state.word57 = state.word8 & state.word128;
        state.word57 = state.word86 ^ state.word57;
        state.word57 = state.word24 & ~state.word57;
        state.word57 = state.word98 ^ state.word57;
        state.word92 = state.word57 ^ state.word92;
        // word41 receives word92 and then acts as a mask in four pairs. word49, word79, word159
        // and word76 are each replaced by word41 combined with their own old value and XORed with
        // another word. The first three results are then XORed into word36, word105 and word14,
        // and the fourth is XORed with word0.
        state.word41 = state.word92 ^ state.word41;
        state.word49 = state.word41 & ~state.word49;
        state.word49 = state.word91 ^ state.word49;
        state.word36 = state.word49 ^ state.word36;
        state.word79 = state.word41 & state.word79;
        state.word79 = state.word163 ^ state.word79;
        state.word105 = state.word79 ^ state.word105;
        state.word159 = state.word41 & ~state.word159;
        state.word159 = state.word59 ^ state.word159;
        state.word14 = state.word159 ^ state.word14;
        state.word76 = state.word41 & ~state.word76;
        state.word76 = state.word142 ^ state.word76;
        state.word76 = state.word76 ^ state.word0;
        state.word128 = state.word8 & ~state.word128;
        state.word128 = state.word147 ^ state.word128;
        state.word128 = state.word24 & ~state.word128;
        state.word128 = state.word152 ^ state.word128;
        state.word144 = state.word128 ^ state.word144;
        state.word31 = state.word144 ^ state.word31;
        // word31 was just updated, and together with word39, word47 and word55 it drives the long
        // run below. word144, word152, word147 and word142 are overwritten here as scratch because
        // their earlier values have already been consumed above.
        state.word144 = state.word39 ^ state.word31;
        state.word152 = state.word47 & ~state.word144;
        state.word147 = state.word47 & state.word144;
        // word144 ^ (word47 & word144) equals word144 & ~word47, and the pair two lines down gives
        // word142 = word144 | word47. With word144 = 1100 and word47 = 1010, word147 ends as 0100
        // and word142 as 1110. Note that word152 and the first step of word142 compute the same
        // word47 & ~word144.
        state.word147 = state.word144 ^ state.word147;
        state.word142 = state.word47 & ~state.word144;
        state.word142 = state.word144 ^ state.word142;
        // word144 takes word55 & ~word142 before the next line XORs word55 into word142. Reversing
        // the two lines would make word144 read the altered word142.
        state.word144 = state.word55 & ~state.word142;
        state.word142 = state.word142 ^ state.word55;
        state.word159 = state.word31 & ~state.word39;
        state.word116 = state.word159 ^ state.word116;
        state.word59 = state.word55 & ~state.word116;
        state.word79 = state.word31 & ~state.word159;
        state.word163 = state.word47 & ~state.word79;
        state.word163 = state.word31 ^ state.word163;
        state.word79 = state.word47 & ~state.word79;
        // word49, word91 and word92 are each set to the same word47 & ~word31 in this stretch, as
        // starts of different chains. They are separate words, so later changes to one leave the
        // others as they were.
        state.word49 = state.word47 & ~state.word31;
        state.word91 = state.word47 & ~state.word31;
        state.word91 = state.word39 ^ state.word91;
        state.word91 = state.word55 | state.word91;
        state.word92 = state.word47 & ~state.word31;
        state.word57 = state.word39 & state.word31;
        state.word98 = state.word57 & ~state.word55;
        state.word98 = state.word152 ^ state.word98;
        // word63 is read here and in many lines below with its entry value. It is not written
        // until the later step that XORs word162 into it, and reads after that step see the new
        // value.
        state.word98 = state.word63 | state.word98;
        state.word49 = state.word57 ^ state.word49;
        state.word86 = state.word49 & ~state.word55;
        state.word86 = state.word116 ^ state.word86;
        state.word86 = state.word86 & ~state.word63;
        state.word49 = state.word49 & state.word55;
        state.word49 = state.word69 ^ state.word49;
        state.word49 = state.word49 & ~state.word63;
        state.word49 = state.word59 ^ state.word49;
        state.word49 = state.word89 & state.word49;
        state.word59 = state.word47 & state.word57;
        state.word59 = state.word39 ^ state.word59;
        // word69 and word59 receive the same word59 & word55. word69 must be computed first,
        // because the next line overwrites word59, which both expressions read.
        state.word69 = state.word59 & state.word55;
        state.word59 = state.word59 & state.word55;
        state.word57 = state.word47 & state.word57;
        state.word116 = state.word39 & ~state.word31;
        state.word165 = state.word55 & ~state.word116;
        state.word165 = state.word147 ^ state.word165;
        state.word98 = state.word165 ^ state.word98;
        state.word165 = state.word47 & ~state.word116;
        state.word165 = state.word159 ^ state.word165;
        state.word144 = state.word165 ^ state.word144;
        state.word110 = state.word144 ^ state.word110;
        state.word49 = state.word110 ^ state.word49;
        state.word56 = state.word49 ^ state.word56;
        state.word116 = state.word47 & state.word116;
        state.word49 = state.word31 | state.word39;
        state.word79 = state.word49 ^ state.word79;
        state.word91 = state.word79 ^ state.word91;
        state.word91 = state.word63 | state.word91;
        state.word91 = state.word142 ^ state.word91;
        state.word69 = state.word79 ^ state.word69;
        state.word79 = state.word47 & ~state.word49;
        state.word79 = state.word79 & state.word55;
        state.word79 = state.word116 ^ state.word79;
        state.word86 = state.word79 ^ state.word86;
        state.word86 = state.word89 & ~state.word86;
        state.word86 = state.word98 ^ state.word86;
        // Closes the word86 chain by XORing in word8. word8 has not been written anywhere above,
        // so this is still its entry value. The resulting word86 is read by later stretches, for
        // example as word86 & ~word76 on the next line.
        state.word86 = state.word86 ^ state.word8;
        state.word98 = state.word86 & ~state.word76;
        state.word104 = state.word49 ^ state.word104;
        state.word59 = state.word104 ^ state.word59;
        state.word104 = state.word47 & ~state.word49;
        state.word104 = state.word159 ^ state.word104;
        state.word57 = state.word49 ^ state.word57;
        state.word57 = state.word55 & ~state.word57;
        state.word57 = state.word152 ^ state.word57;
        state.word92 = state.word49 ^ state.word92;
        state.word49 = state.word55 & ~state.word92;
        state.word49 = state.word163 ^ state.word49;
        state.word49 = state.word63 | state.word49;
        state.word49 = state.word57 ^ state.word49;
        state.word49 = state.word89 & state.word49;
        state.word92 = state.word55 & ~state.word92;
        state.word92 = state.word104 ^ state.word92;
        state.word92 = state.word92 & ~state.word63;
        state.word92 = state.word59 ^ state.word92;
        state.word92 = state.word89 & ~state.word92;
        state.word92 = state.word91 ^ state.word92;
        // word10 receives the finished word92 chain. The next line immediately reuses word92 as
        // scratch, starting from word55 & word31, so word10 must be updated before that reset.
        state.word10 = state.word92 ^ state.word10;
        state.word92 = state.word55 & state.word31;
        state.word92 = state.word147 ^ state.word92;
        state.word92 = state.word63 | state.word92;
        state.word92 = state.word69 ^ state.word92;
        state.word49 = state.word92 ^ state.word49;
        state.word124 = state.word49 ^ state.word124;
        // Starts from word0's entry value and ends by XORing into word61 three statements below.
        // Most statements in the rest of this stretch read word61, mostly as word61 | x or x &
        // ~word61, so the updated word61 decides which bits of the other inputs pass through.
        state.word35 = state.word0 | state.word35;
        state.word35 = state.word52 ^ state.word35;
        state.word118 = state.word35 ^ state.word118;
        state.word61 = state.word118 ^ state.word61;
        state.word118 = state.word61 | state.word7;
        // The OR and XOR with word7 reduce to word61 & ~word7. After the next two lines, word118
        // equals word61 & ~(word15 & ~word7). For example, word61 = 1111, word15 = 1100 and word7
        // = 1010 give 0101, then 0100, then 1011.
        state.word118 = state.word7 ^ state.word118;
        state.word118 = state.word15 & state.word118;
        state.word118 = state.word61 ^ state.word118;
        state.word35 = state.word64 & ~state.word61;
        state.word35 = state.word13 ^ state.word35;
        state.word52 = state.word29 & ~state.word61;
        state.word52 = state.word64 ^ state.word52;
        // word49 and word92 split word53 into the bits where word52 is 1 and where it is 0. Before
        // either is changed further, XORing the two would give back word53.
        state.word49 = state.word53 & state.word52;
        state.word92 = state.word53 & ~state.word52;
        state.word69 = state.word64 & ~state.word61;
        state.word69 = state.word69 & ~state.word53;
        state.word69 = state.word7 & ~state.word69;
        state.word147 = state.word39 & ~state.word61;
        state.word147 = state.word147 & ~state.word31;
        state.word91 = state.word61 | state.word138;
        state.word91 = state.word126 ^ state.word91;
        state.word59 = state.word65 & ~state.word61;
        state.word59 = state.word137 ^ state.word59;
        state.word59 = state.word15 & ~state.word59;
        state.word104 = state.word13 & ~state.word61;
        state.word104 = state.word37 ^ state.word104;
        state.word104 = state.word53 & ~state.word104;
        state.word104 = state.word35 ^ state.word104;
        state.word104 = state.word7 & state.word104;
        state.word35 = state.word61 | state.word37;
        state.word35 = state.word1 ^ state.word35;
        state.word49 = state.word35 ^ state.word49;
        // word64 & ~word61 is computed afresh here into word35, as it was earlier into word35 and
        // word69. Each is a separate start point rather than a shared value, because those words
        // were rewritten in between.
        state.word35 = state.word64 & ~state.word61;
        state.word35 = state.word37 ^ state.word35;
        state.word35 = state.word53 & ~state.word35;
        state.word57 = state.word39 & ~state.word61;
        state.word57 = state.word65 ^ state.word57;
        state.word57 = state.word57 & state.word15;
        state.word57 = state.word141 ^ state.word57;
        state.word65 = state.word61 | state.word126;
        state.word65 = state.word7 ^ state.word65;
        state.word163 = state.word15 | state.word65;
        state.word163 = state.word141 ^ state.word163;
        state.word163 = state.word163 & ~state.word31;
        state.word65 = state.word65 & ~state.word15;
        state.word138 = state.word138 & ~state.word61;
        state.word138 = state.word39 ^ state.word138;
        state.word138 = state.word15 & ~state.word138;
        state.word138 = state.word91 ^ state.word138;
        state.word138 = state.word31 | state.word138;
        // Reads word143's entry value; the assignment five lines below computes the same word61 |
        // word143, because word143 is not written in between. The word48 line just below likewise
        // reads word48's entry value.
        state.word91 = state.word61 | state.word143;
        state.word91 = state.word64 ^ state.word91;
        state.word152 = state.word37 ^ state.word61;
        state.word48 = state.word61 | state.word48;
        state.word48 = state.word7 ^ state.word48;
        state.word143 = state.word61 | state.word143;
        state.word143 = state.word13 ^ state.word143;
        state.word92 = state.word143 ^ state.word92;
        state.word143 = state.word141 & ~state.word61;
        state.word143 = state.word141 ^ state.word143;
        state.word143 = state.word143 & ~state.word15;
        state.word143 = state.word31 | state.word143;
        state.word159 = state.word29 & ~state.word61;
        state.word159 = state.word27 ^ state.word159;
        state.word159 = state.word53 & ~state.word159;
        state.word27 = state.word29 ^ state.word61;
        state.word80 = state.word27 ^ state.word80;
        state.word104 = state.word80 ^ state.word104;
        state.word141 = state.word61 | state.word141;
        state.word141 = state.word73 ^ state.word141;
        state.word141 = state.word31 | state.word141;
        state.word141 = state.word48 ^ state.word141;
        state.word141 = state.word23 | state.word141;
        state.word106 = state.word106 & ~state.word61;
        state.word106 = state.word37 ^ state.word106;
        state.word106 = state.word53 & ~state.word106;
        state.word106 = state.word152 ^ state.word106;
        // word137 is XORed with word61 in place. word59, word138 and word141 then fold together,
        // and the result is XORed into word50, ending the chain that sets word50.
        state.word137 = state.word137 ^ state.word61;
        state.word59 = state.word137 ^ state.word59;
        state.word138 = state.word59 ^ state.word138;
        state.word141 = state.word138 ^ state.word141;
        state.word50 = state.word141 ^ state.word50;
        // word141, word138 and word59 all receive the same word50 | word34, overwriting values
        // consumed just above. word137 gets the bits of word34 outside word50.
        state.word141 = state.word50 | state.word34;
        state.word138 = state.word50 | state.word34;
        state.word59 = state.word50 | state.word34;
        state.word137 = state.word34 & ~state.word50;
        state.word78 = state.word78 ^ state.word61;
        // word152 is built twice from the same word53 & word78, first with word91 and then with
        // word27. The first result is consumed into word91 before the second overwrites it. Both
        // feed word91, whose sum is XORed into word2.
        state.word152 = state.word53 & state.word78;
        state.word152 = state.word91 ^ state.word152;
        state.word91 = state.word7 & ~state.word152;
        state.word91 = state.word152 ^ state.word91;
        state.word91 = state.word91 & ~state.word45;
        state.word152 = state.word53 & state.word78;
        state.word152 = state.word27 ^ state.word152;
        state.word152 = state.word7 & state.word152;
        state.word152 = state.word106 ^ state.word152;
        state.word91 = state.word152 ^ state.word91;
        state.word2 = state.word91 ^ state.word2;
        // Once its two uses above are done, word78 is replaced by word7 & ~(word78 | word53). Here
        // word78 is the copy that had word61 XORed in.
        state.word78 = state.word78 | state.word53;
        state.word78 = state.word7 & ~state.word78;
        state.word91 = state.word61 | state.word126;
        state.word91 = state.word91 & ~state.word31;
        state.word91 = state.word118 ^ state.word91;
        state.word91 = state.word91 & ~state.word23;
        state.word118 = state.word61 | state.word64;
        state.word118 = state.word29 ^ state.word118;
        state.word35 = state.word118 ^ state.word35;
        state.word69 = state.word35 ^ state.word69;
        state.word93 = state.word118 ^ state.word93;
        state.word93 = state.word7 & ~state.word93;
        state.word93 = state.word92 ^ state.word93;
        state.word92 = state.word61 | state.word126;
        state.word92 = state.word126 ^ state.word92;
        state.word147 = state.word92 ^ state.word147;
        state.word147 = state.word147 | state.word23;
        state.word92 = state.word61 | state.word29;
        state.word92 = state.word53 & ~state.word92;
        state.word92 = state.word13 ^ state.word92;
        state.word92 = state.word7 & ~state.word92;
        state.word92 = state.word37 ^ state.word92;
        state.word92 = state.word92 | state.word45;
        state.word92 = state.word104 ^ state.word92;
        state.word22 = state.word92 ^ state.word22;
        // word22 was just updated. The next two lines derive word14 & ~word22 and word22 ^ word14
        // from it and the word14 set earlier in the method.
        state.word92 = state.word14 & ~state.word22;
        state.word104 = state.word22 ^ state.word14;
        state.word13 = state.word53 & ~state.word61;
        state.word13 = state.word52 ^ state.word13;
        state.word78 = state.word13 ^ state.word78;
        state.word78 = state.word45 | state.word78;
        state.word78 = state.word69 ^ state.word78;
        state.word4 = state.word78 ^ state.word4;
        // word4 was just updated, and the stretch below builds many combinations of word4, word34
        // and word50. Several lines produce equal values into different words: word13, word52 and
        // word118 all start as word69 & ~word50, and word79 and word116 both as word4 & ~word50.
        state.word78 = state.word4 & ~state.word50;
        state.word69 = state.word4 & ~state.word34;
        state.word13 = state.word69 & ~state.word50;
        state.word52 = state.word69 & ~state.word50;
        state.word118 = state.word69 & ~state.word50;
        state.word35 = state.word50 | state.word4;
        // (word50 | word4) ^ word4 reduces to word50 & ~word4. For example, word50 = 1100 and
        // word4 = 1010 give an OR of 1110 and a result of 0100.
        state.word35 = state.word4 ^ state.word35;
        state.word152 = state.word34 ^ state.word4;
        state.word106 = state.word152 & ~state.word50;
        state.word78 = state.word152 ^ state.word78;
        state.word27 = state.word152 & ~state.word50;
        state.word152 = state.word50 | state.word152;
        state.word152 = state.word34 ^ state.word152;
        state.word59 = state.word4 ^ state.word59;
        state.word73 = state.word50 | state.word4;
        state.word73 = state.word69 ^ state.word73;
        state.word80 = state.word4 ^ state.word50;
        state.word79 = state.word4 & ~state.word50;
        state.word116 = state.word4 & ~state.word50;
        state.word142 = state.word34 | state.word4;
        state.word137 = state.word142 ^ state.word137;
        state.word110 = state.word50 | state.word142;
        state.word110 = state.word69 ^ state.word110;
        state.word118 = state.word142 ^ state.word118;
        state.word116 = state.word142 ^ state.word116;
        state.word69 = state.word142 & ~state.word4;
        state.word141 = state.word69 ^ state.word141;
        state.word69 = state.word50 | state.word142;
        state.word144 = state.word50 | state.word4;
        state.word165 = state.word34 & ~state.word4;
        state.word166 = state.word165 & ~state.word50;
        state.word166 = state.word34 ^ state.word166;
        state.word79 = state.word165 ^ state.word79;
        state.word3 = state.word165 & ~state.word50;
        state.word3 = state.word142 ^ state.word3;
        state.word27 = state.word165 ^ state.word27;
        // word165 is reset to word34 & word4 and feeds four words. Its last assignment in this
        // group reduces to word4 & ~word34, since word4 & ~(word34 & word4) drops exactly the
        // shared bits.
        state.word165 = state.word34 & state.word4;
        state.word106 = state.word165 ^ state.word106;
        state.word138 = state.word165 ^ state.word138;
        state.word52 = state.word165 ^ state.word52;
        state.word151 = state.word50 | state.word165;
        state.word151 = state.word34 ^ state.word151;
        state.word165 = state.word4 & ~state.word165;
        state.word133 = state.word126 & ~state.word61;
        state.word133 = state.word39 ^ state.word133;
        state.word111 = state.word133 ^ state.word111;
        state.word111 = state.word111 & ~state.word31;
        state.word111 = state.word57 ^ state.word111;
        state.word111 = state.word23 | state.word111;
        state.word65 = state.word133 ^ state.word65;
        state.word163 = state.word65 ^ state.word163;
        state.word147 = state.word163 ^ state.word147;
        state.word122 = state.word147 ^ state.word122;
        // word122 was just updated. word147 and word163 take the bits of word4 and of word56 that
        // lie outside it, and word147 is later narrowed by word12.
        state.word147 = state.word4 & ~state.word122;
        state.word163 = state.word56 & ~state.word122;
        state.word1 = state.word1 & ~state.word61;
        state.word1 = state.word64 ^ state.word1;
        state.word159 = state.word1 ^ state.word159;
        state.word159 = state.word7 & state.word159;
        state.word159 = state.word49 ^ state.word159;
        state.word159 = state.word45 | state.word159;
        state.word159 = state.word93 ^ state.word159;
        // word16 has not been written yet in the method, so this XOR uses its entry value. The
        // following three lines combine the new word159 with word76 and word86.
        state.word159 = state.word159 ^ state.word16;
        state.word93 = state.word76 | state.word159;
        state.word49 = state.word159 & ~state.word76;
        state.word1 = state.word86 | state.word159;
        state.word126 = state.word126 & ~state.word61;
        state.word126 = state.word126 & ~state.word15;
        state.word126 = state.word61 ^ state.word126;
        state.word126 = state.word31 | state.word126;
        state.word126 = state.word103 ^ state.word126;
        state.word91 = state.word126 ^ state.word91;
        // word32 receives a chain that reads word103, which is still its entry value here because
        // word103 is first written further down.
        state.word32 = state.word91 ^ state.word32;
        state.word91 = state.word39 & ~state.word61;
        state.word91 = state.word7 ^ state.word91;
        state.word91 = state.word91 & ~state.word15;
        state.word91 = state.word48 ^ state.word91;
        state.word143 = state.word91 ^ state.word143;
        state.word111 = state.word143 ^ state.word111;
        state.word54 = state.word111 ^ state.word54;
        state.word111 = state.word54 | state.word164;
        // A further chain combines word155, word17 and word66 with word0, still at its entry
        // value, into word9. The stretch below then masks word9 against word134, word89 and
        // word112 many times. word9 & ~word134 alone is recomputed into four different words.
        state.word155 = state.word155 & ~state.word0;
        state.word155 = state.word17 ^ state.word155;
        state.word155 = state.word62 & state.word155;
        state.word155 = state.word66 ^ state.word155;
        state.word9 = state.word155 ^ state.word9;
        // Uses word148's incoming value. word148 is overwritten later by word9 & ~word148, which
        // reads that same incoming value because word148 is not written in between.
        state.word155 = state.word148 ^ state.word9;
        state.word66 = state.word9 & ~state.word134;
        state.word17 = state.word89 & state.word66;
        state.word66 = state.word89 & ~state.word66;
        state.word66 = state.word157 ^ state.word66;
        state.word66 = state.word112 & state.word66;
        state.word143 = state.word9 & ~state.word115;
        state.word143 = state.word134 ^ state.word143;
        state.word143 = state.word89 & state.word143;
        state.word91 = state.word9 & ~state.word134;
        state.word91 = state.word115 ^ state.word91;
        state.word48 = state.word89 & state.word91;
        state.word48 = state.word155 ^ state.word48;
        state.word66 = state.word48 ^ state.word66;
        state.word48 = state.word89 | state.word91;
        state.word48 = state.word112 & state.word48;
        state.word155 = state.word9 & state.word134;
        state.word155 = state.word81 ^ state.word155;
        // word126 and word155 receive the same word89 & word155. word126 must be taken first,
        // because the next line overwrites word155.
        state.word126 = state.word89 & state.word155;
        state.word155 = state.word89 & state.word155;
        state.word103 = state.word9 & state.word134;
        state.word103 = state.word115 ^ state.word103;
        state.word103 = state.word89 & ~state.word103;
        state.word64 = state.word9 & ~state.word134;
        state.word64 = state.word81 ^ state.word64;
        state.word155 = state.word64 ^ state.word155;
        state.word155 = state.word112 & ~state.word155;
        state.word64 = state.word9 & ~state.word134;
        state.word64 = state.word157 ^ state.word64;
        state.word64 = state.word89 & state.word64;
        state.word64 = state.word112 & ~state.word64;
        state.word81 = state.word157 ^ state.word9;
        state.word143 = state.word81 ^ state.word143;
        state.word81 = state.word81 & ~state.word89;
        state.word88 = state.word9 & ~state.word88;
        state.word88 = state.word157 ^ state.word88;
        state.word81 = state.word88 ^ state.word81;
        state.word81 = state.word112 & state.word81;
        state.word81 = state.word143 ^ state.word81;
        state.word81 = state.word63 | state.word81;
        state.word143 = state.word134 ^ state.word9;
        state.word143 = state.word89 & state.word143;
        state.word143 = state.word88 ^ state.word143;
        // word88 is reused as scratch after its earlier value was folded into word81. word70 is
        // still at its entry value here and is first overwritten in the stretch that follows
        // word30's update.
        state.word88 = state.word9 & ~state.word70;
        state.word17 = state.word88 ^ state.word17;
        state.word155 = state.word17 ^ state.word155;
        state.word155 = state.word155 & state.word63;
        state.word148 = state.word9 & ~state.word148;
        state.word148 = state.word70 ^ state.word148;
        state.word139 = state.word148 ^ state.word139;
        state.word139 = state.word112 & ~state.word139;
        state.word139 = state.word63 & ~state.word139;
        state.word139 = state.word66 ^ state.word139;
        state.word40 = state.word139 ^ state.word40;
        state.word126 = state.word148 ^ state.word126;
        state.word126 = state.word112 & state.word126;
        state.word126 = state.word143 ^ state.word126;
        state.word126 = state.word126 & state.word63;
        state.word143 = state.word9 & state.word134;
        state.word143 = state.word134 ^ state.word143;
        state.word143 = state.word89 & ~state.word143;
        state.word143 = state.word91 ^ state.word143;
        state.word64 = state.word143 ^ state.word64;
        state.word126 = state.word64 ^ state.word126;
        state.word30 = state.word126 ^ state.word30;
        // word30 was just updated. The lines below form many combinations of it with word22,
        // word14 and word164, and word126 here is word30 & ~word22.
        state.word126 = state.word30 & ~state.word22;
        // word30 & ~(word30 & ~word22) reduces to word30 & word22 before the XOR with word14. With
        // word30 = 1100 and word22 = 1010, word126 is 0100 and this AND is 1000. The
        // word139/word66 pair below follows the same pattern with word164.
        state.word143 = state.word30 & ~state.word126;
        state.word143 = state.word143 ^ state.word14;
        state.word91 = state.word164 | state.word30;
        state.word148 = state.word54 | state.word91;
        state.word139 = state.word30 & ~state.word164;
        state.word66 = state.word30 & ~state.word139;
        state.word70 = state.word14 & ~state.word30;
        state.word17 = state.word30 & state.word22;
        state.word70 = state.word17 ^ state.word70;
        state.word88 = state.word14 & state.word17;
        state.word157 = state.word164 ^ state.word30;
        state.word65 = state.word14 & state.word30;
        state.word65 = state.word126 ^ state.word65;
        state.word133 = state.word14 & state.word30;
        state.word133 = state.word17 ^ state.word133;
        state.word17 = state.word22 & ~state.word30;
        // (word22 & ~word30) | word30 reduces to word22 | word30, so word57 ends as (word22 |
        // word30) ^ word14.
        state.word57 = state.word17 | state.word30;
        state.word57 = state.word57 ^ state.word14;
        state.word88 = state.word17 ^ state.word88;
        state.word90 = state.word14 & state.word30;
        state.word90 = state.word17 ^ state.word90;
        state.word17 = state.word14 & ~state.word30;
        state.word17 = state.word126 ^ state.word17;
        state.word68 = state.word14 & ~state.word30;
        state.word43 = state.word164 & ~state.word30;
        state.word125 = state.word30 | state.word43;
        state.word96 = state.word22 ^ state.word30;
        state.word150 = state.word14 & ~state.word96;
        // word96 ^ (word14 & ~word96) reduces to word96 | word14, and the next pair gives word87 =
        // word96 & ~word14. With word96 = 0110 and word14 = 0011, word150 is 0111 and word87 is
        // 0100.
        state.word150 = state.word96 ^ state.word150;
        state.word87 = state.word14 & state.word96;
        state.word87 = state.word96 ^ state.word87;
        state.word68 = state.word96 ^ state.word68;
        state.word146 = state.word14 & state.word96;
        state.word146 = state.word30 ^ state.word146;
        state.word113 = state.word14 & state.word30;
        state.word113 = state.word22 ^ state.word113;
        state.word127 = state.word164 & state.word30;
        state.word81 = state.word64 ^ state.word81;
        // word81 here is word64 ^ word81, using the word81 left by the step that ORed in word63.
        // word26 then flips where that sum has ones.
        state.word26 = state.word81 ^ state.word26;
        state.word85 = state.word9 & state.word85;
        state.word85 = state.word134 ^ state.word85;
        state.word103 = state.word85 ^ state.word103;
        state.word48 = state.word103 ^ state.word48;
        state.word155 = state.word48 ^ state.word155;
        state.word12 = state.word155 ^ state.word12;
        state.word147 = state.word12 & ~state.word147;
        // Again reads word0 and word16 at their entry values; word16 is written first here. The
        // chain ends by XORing into word154, and word154 then masks many other words.
        state.word16 = state.word16 & state.word0;
        state.word16 = state.word67 ^ state.word16;
        state.word16 = state.word8 | state.word16;
        state.word102 = state.word16 ^ state.word102;
        state.word102 = state.word102 & ~state.word62;
        state.word102 = state.word128 ^ state.word102;
        state.word154 = state.word102 ^ state.word154;
        // word102 is set to word154 & ~word161, and the next two lines give word128 and word102
        // the same word19 | word102. word128's earlier value has already been consumed.
        state.word102 = state.word154 & ~state.word161;
        state.word128 = state.word19 | state.word102;
        state.word102 = state.word19 | state.word102;
        // word94, word160, word100, word153, word77, word156, word28, word99 and word130 are each
        // combined with word154 while still holding their entry values. Each is read before it is
        // first written in the method.
        state.word94 = state.word154 & state.word94;
        state.word94 = state.word167 ^ state.word94;
        state.word94 = state.word75 & ~state.word94;
        state.word160 = state.word154 & ~state.word160;
        state.word160 = state.word169 ^ state.word160;
        state.word169 = state.word154 & ~state.word161;
        state.word169 = state.word161 ^ state.word169;
        state.word169 = state.word19 & state.word169;
        state.word100 = state.word154 & ~state.word100;
        state.word100 = state.word114 ^ state.word100;
        state.word100 = state.word75 & ~state.word100;
        state.word153 = state.word153 & ~state.word154;
        state.word114 = state.word154 & ~state.word19;
        state.word167 = state.word154 & state.word161;
        state.word16 = state.word154 & ~state.word77;
        state.word16 = state.word101 ^ state.word16;
        state.word8 = state.word154 & state.word156;
        state.word8 = state.word145 ^ state.word8;
        state.word8 = state.word75 & ~state.word8;
        state.word28 = state.word154 & ~state.word28;
        state.word28 = state.word72 ^ state.word28;
        state.word28 = state.word75 & ~state.word28;
        state.word28 = state.word160 ^ state.word28;
        state.word160 = state.word154 & state.word161;
        state.word160 = state.word161 ^ state.word160;
        state.word160 = state.word160 & ~state.word19;
        state.word72 = state.word58 | state.word154;
        state.word72 = state.word101 ^ state.word72;
        state.word8 = state.word72 ^ state.word8;
        state.word72 = state.word154 & state.word101;
        state.word72 = state.word162 ^ state.word72;
        state.word72 = state.word75 & state.word72;
        state.word72 = state.word123 ^ state.word72;
        state.word72 = state.word121 & ~state.word72;
        state.word72 = state.word28 ^ state.word72;
        state.word46 = state.word72 ^ state.word46;
        state.word99 = state.word154 & ~state.word99;
        state.word99 = state.word58 ^ state.word99;
        state.word99 = state.word75 & state.word99;
        state.word99 = state.word16 ^ state.word99;
        state.word130 = state.word154 & ~state.word130;
        state.word130 = state.word162 ^ state.word130;
        state.word94 = state.word130 ^ state.word94;
        state.word156 = state.word154 & state.word156;
        state.word156 = state.word158 ^ state.word156;
        state.word156 = state.word121 & ~state.word156;
        state.word156 = state.word94 ^ state.word156;
        state.word20 = state.word156 ^ state.word20;
        state.word156 = state.word20 | state.word4;
        state.word94 = state.word20 & ~state.word122;
        state.word158 = state.word20 ^ state.word4;
        // word158 now holds word20 ^ word4 and is the base for several masks by word122 and
        // word12. Each group recomputes word158 & ~word122 or word122 | word158 into a different
        // word rather than sharing one result.
        state.word130 = state.word158 & ~state.word122;
        state.word130 = state.word20 ^ state.word130;
        state.word130 = state.word12 & ~state.word130;
        state.word162 = state.word158 & ~state.word122;
        state.word162 = state.word156 ^ state.word162;
        state.word162 = state.word12 & ~state.word162;
        state.word156 = state.word158 & ~state.word122;
        state.word156 = state.word4 ^ state.word156;
        state.word147 = state.word156 ^ state.word147;
        state.word94 = state.word158 ^ state.word94;
        state.word94 = state.word12 & state.word94;
        state.word156 = state.word122 | state.word158;
        state.word156 = state.word20 ^ state.word156;
        state.word162 = state.word156 ^ state.word162;
        state.word156 = state.word122 | state.word158;
        // word158 ^ (word122 | word158) reduces to word122 & ~word158. The next two lines split
        // that value by word12: word158 takes the part inside word12, and word156 keeps the part
        // outside. The AND must read word156 before it is narrowed.
        state.word156 = state.word158 ^ state.word156;
        state.word158 = state.word156 & state.word12;
        state.word156 = state.word156 & ~state.word12;
        state.word16 = state.word4 & ~state.word20;
        state.word58 = state.word122 | state.word16;
        state.word72 = state.word12 & ~state.word16;
        state.word158 = state.word16 ^ state.word158;
        state.word158 = state.word36 | state.word158;
        state.word28 = state.word16 & ~state.word122;
        state.word123 = state.word122 | state.word20;
        state.word145 = state.word4 & state.word20;
        state.word123 = state.word145 ^ state.word123;
        state.word94 = state.word123 ^ state.word94;
        state.word158 = state.word94 ^ state.word158;
        state.word94 = state.word20 & ~state.word4;
        state.word123 = state.word94 & ~state.word122;
        state.word123 = state.word16 ^ state.word123;
        state.word72 = state.word123 ^ state.word72;
        state.word72 = state.word36 | state.word72;
        state.word72 = state.word162 ^ state.word72;
        // Splits word72 against word124: word162 takes word124 & ~word72, then word72 keeps word72
        // & ~word124. This line must come first, because the next one overwrites word72.
        state.word162 = state.word124 & ~state.word72;
        state.word72 = state.word72 & ~state.word124;
        state.word123 = state.word12 & ~state.word94;
        state.word123 = state.word28 ^ state.word123;
        state.word123 = state.word123 & ~state.word36;
        state.word58 = state.word94 ^ state.word58;
        state.word130 = state.word58 ^ state.word130;
        state.word123 = state.word130 ^ state.word123;
        state.word130 = state.word124 | state.word123;
        state.word130 = state.word158 ^ state.word130;
        state.word11 = state.word130 ^ state.word11;
        // word130 takes word124 | word123 before word123 is narrowed to word123 & word124. word123
        // is then XORed with word158 and word75 instead of being written into an accumulator.
        state.word123 = state.word123 & state.word124;
        state.word123 = state.word158 ^ state.word123;
        state.word123 = state.word123 ^ state.word75;
        state.word156 = state.word94 ^ state.word156;
        state.word156 = state.word36 | state.word156;
        state.word156 = state.word147 ^ state.word156;
        state.word72 = state.word156 ^ state.word72;
        state.word53 = state.word72 ^ state.word53;
        state.word162 = state.word156 ^ state.word162;
        // word63 is updated here for the only time. Earlier reads used its entry value, and later
        // reads, such as the masks with word39 below, see this new value.
        state.word63 = state.word162 ^ state.word63;
        state.word101 = state.word154 & ~state.word101;
        state.word101 = state.word82 ^ state.word101;
        state.word100 = state.word101 ^ state.word100;
        state.word100 = state.word121 & ~state.word100;
        state.word100 = state.word99 ^ state.word100;
        state.word132 = state.word100 ^ state.word132;
        state.word100 = state.word132 | state.word92;
        state.word99 = state.word132 & ~state.word122;
        // word99 and word101 take the same word132 & ~word122. word82 and word101 then both become
        // that value & word56, and word72 and word156 below split word56 by word122 | word132.
        state.word101 = state.word132 & ~state.word122;
        state.word82 = state.word101 & state.word56;
        state.word101 = state.word101 & state.word56;
        state.word162 = state.word56 | state.word132;
        state.word162 = state.word162 & ~state.word36;
        state.word156 = state.word122 | state.word132;
        state.word72 = state.word56 & ~state.word156;
        state.word156 = state.word56 & state.word156;
        state.word77 = state.word154 & state.word77;
        state.word77 = state.word107 ^ state.word77;
        state.word77 = state.word75 & ~state.word77;
        state.word77 = state.word153 ^ state.word77;
        state.word77 = state.word121 & ~state.word77;
        state.word77 = state.word8 ^ state.word77;
        state.word135 = state.word77 ^ state.word135;
        // word135 was just updated and is combined below with word2, word26, word34, word105 and
        // word10. The results flow into word45, word39, word33 and word134.
        state.word77 = state.word135 & ~state.word2;
        state.word77 = state.word77 & ~state.word149;
        state.word8 = state.word135 | state.word26;
        state.word153 = state.word2 | state.word8;
        state.word153 = state.word8 ^ state.word153;
        state.word153 = state.word34 & state.word153;
        state.word107 = state.word8 & ~state.word2;
        state.word107 = state.word135 ^ state.word107;
        state.word147 = state.word34 & state.word107;
        state.word107 = state.word107 & ~state.word34;
        state.word94 = state.word8 & ~state.word2;
        state.word158 = state.word8 & ~state.word2;
        state.word130 = state.word8 & ~state.word26;
        state.word58 = state.word2 | state.word130;
        state.word58 = state.word135 ^ state.word58;
        state.word130 = state.word2 | state.word130;
        state.word130 = state.word130 | state.word34;
        state.word28 = state.word135 & ~state.word26;
        state.word16 = state.word28 & ~state.word2;
        state.word16 = state.word26 ^ state.word16;
        state.word28 = state.word28 & ~state.word2;
        state.word145 = state.word135 & ~state.word2;
        state.word67 = state.word135 ^ state.word26;
        state.word155 = state.word67 & ~state.word2;
        state.word48 = state.word34 | state.word155;
        state.word48 = state.word58 ^ state.word48;
        state.word155 = state.word155 & ~state.word34;
        state.word155 = state.word16 ^ state.word155;
        state.word158 = state.word67 ^ state.word158;
        state.word158 = state.word158 & ~state.word34;
        state.word158 = state.word58 ^ state.word158;
        state.word158 = state.word158 | state.word105;
        state.word107 = state.word67 ^ state.word107;
        state.word28 = state.word67 ^ state.word28;
        state.word16 = state.word34 & state.word28;
        state.word16 = state.word105 | state.word16;
        state.word16 = state.word48 ^ state.word16;
        state.word28 = state.word34 & ~state.word28;
        state.word28 = state.word58 ^ state.word28;
        state.word158 = state.word28 ^ state.word158;
        state.word28 = state.word135 & ~state.word2;
        // word135 ^ (word135 & ~word2) reduces to word135 & word2. With word135 = 1100 and word2 =
        // 1010, the inner AND-NOT is 0100 and word28 becomes 1000.
        state.word28 = state.word135 ^ state.word28;
        state.word58 = state.word28 & ~state.word34;
        state.word153 = state.word28 ^ state.word153;
        state.word48 = state.word2 | state.word135;
        state.word48 = state.word8 ^ state.word48;
        state.word48 = state.word48 | state.word34;
        state.word48 = state.word2 ^ state.word48;
        state.word48 = state.word105 | state.word48;
        state.word48 = state.word107 ^ state.word48;
        state.word107 = state.word135 & state.word26;
        state.word8 = state.word26 & ~state.word107;
        state.word8 = state.word2 | state.word8;
        state.word103 = state.word107 ^ state.word2;
        state.word147 = state.word103 ^ state.word147;
        state.word147 = state.word147 & ~state.word105;
        state.word58 = state.word107 ^ state.word58;
        state.word58 = state.word58 & ~state.word105;
        state.word107 = state.word26 & ~state.word135;
        state.word85 = state.word107 & ~state.word34;
        state.word85 = state.word28 ^ state.word85;
        state.word85 = state.word85 & ~state.word105;
        state.word85 = state.word153 ^ state.word85;
        state.word85 = state.word10 & ~state.word85;
        state.word153 = state.word107 & ~state.word2;
        state.word130 = state.word153 ^ state.word130;
        state.word130 = state.word10 & state.word130;
        state.word130 = state.word158 ^ state.word130;
        state.word45 = state.word130 ^ state.word45;
        state.word8 = state.word107 ^ state.word8;
        state.word8 = state.word34 & ~state.word8;
        state.word8 = state.word67 ^ state.word8;
        state.word147 = state.word8 ^ state.word147;
        state.word85 = state.word147 ^ state.word85;
        state.word39 = state.word85 ^ state.word39;
        state.word85 = state.word39 & state.word63;
        state.word147 = state.word39 & ~state.word63;
        state.word8 = state.word39 & ~state.word63;
        // word63 ^ (word39 & ~word63) reduces to word63 | word39. With word39 = 1100 and word63 =
        // 1010, word147 is 0100 and word8 is 1110; word85 holds the AND, 1000.
        state.word8 = state.word63 ^ state.word8;
        state.word94 = state.word107 ^ state.word94;
        state.word94 = state.word94 & ~state.word34;
        state.word94 = state.word103 ^ state.word94;
        state.word58 = state.word94 ^ state.word58;
        state.word58 = state.word10 & ~state.word58;
        state.word58 = state.word48 ^ state.word58;
        state.word33 = state.word58 ^ state.word33;
        state.word107 = state.word107 ^ state.word2;
        state.word107 = state.word34 & ~state.word107;
        state.word107 = state.word2 ^ state.word107;
        state.word107 = state.word107 | state.word105;
        state.word107 = state.word155 ^ state.word107;
        state.word107 = state.word10 & state.word107;
        state.word107 = state.word16 ^ state.word107;
        state.word134 = state.word107 ^ state.word134;
        // Last read of word0's entry value, which is overwritten here. word62 is also read at its
        // entry value for the last time two lines below, before it is first written after
        // word129's update.
        state.word0 = state.word109 & ~state.word0;
        state.word0 = state.word131 ^ state.word0;
        state.word0 = state.word62 & ~state.word0;
        state.word0 = state.word71 ^ state.word0;
        state.word129 = state.word0 ^ state.word129;
        state.word167 = state.word129 ^ state.word167;
        state.word167 = state.word167 | state.word19;
        state.word0 = state.word154 & state.word129;
        state.word71 = state.word161 & state.word129;
        // word71 is word161 & word129, so word129 & ~word71 reduces to word129 & ~word161. For
        // example, word129 = 1100 and word161 = 1010 give word71 = 1000 and word62 = 0100.
        state.word62 = state.word129 & ~state.word71;
        state.word131 = state.word154 & ~state.word62;
        state.word131 = state.word62 ^ state.word131;
        state.word131 = state.word131 | state.word19;
        state.word62 = state.word154 & ~state.word71;
        state.word62 = state.word71 ^ state.word62;
        state.word62 = state.word62 & ~state.word19;
        state.word109 = state.word19 & ~state.word71;
        state.word107 = state.word154 & ~state.word71;
        state.word16 = state.word19 & state.word71;
        state.word155 = state.word154 & ~state.word71;
        state.word58 = state.word154 & state.word71;
        state.word58 = state.word129 ^ state.word58;
        state.word102 = state.word58 ^ state.word102;
        state.word102 = state.word117 & state.word102;
        state.word62 = state.word58 ^ state.word62;
        state.word48 = state.word129 & ~state.word161;
        state.word94 = state.word154 & state.word48;
        state.word94 = state.word48 ^ state.word94;
        state.word109 = state.word94 ^ state.word109;
        state.word109 = state.word117 & ~state.word109;
        state.word94 = state.word94 & ~state.word19;
        state.word103 = state.word154 & state.word48;
        state.word103 = state.word161 ^ state.word103;
        state.word128 = state.word103 ^ state.word128;
        state.word128 = state.word117 & ~state.word128;
        state.word128 = state.word94 ^ state.word128;
        state.word128 = state.word75 & ~state.word128;
        state.word0 = state.word48 ^ state.word0;
        state.word167 = state.word0 ^ state.word167;
        state.word167 = state.word117 & ~state.word167;
        state.word0 = state.word154 & state.word48;
        state.word0 = state.word71 ^ state.word0;
        state.word16 = state.word0 ^ state.word16;
        state.word16 = state.word117 & ~state.word16;
        state.word16 = state.word62 ^ state.word16;
        state.word62 = state.word19 & ~state.word0;
        state.word62 = state.word58 ^ state.word62;
        state.word167 = state.word62 ^ state.word167;
        state.word167 = state.word75 & state.word167;
        state.word62 = state.word129 & ~state.word19;
        state.word58 = state.word161 ^ state.word129;
        state.word71 = state.word154 & ~state.word58;
        state.word94 = state.word58 ^ state.word154;
        state.word131 = state.word94 ^ state.word131;
        state.word94 = state.word154 & ~state.word58;
        state.word94 = state.word48 ^ state.word94;
        state.word94 = state.word94 ^ state.word19;
        state.word107 = state.word58 ^ state.word107;
        state.word160 = state.word107 ^ state.word160;
        state.word102 = state.word160 ^ state.word102;
        state.word102 = state.word75 & ~state.word102;
        state.word160 = state.word19 & ~state.word129;
        state.word160 = state.word0 ^ state.word160;
        state.word160 = state.word117 & state.word160;
        // word0 is reset to word129 | word161 after its previous value, word71 ^ (word154 &
        // word48), was consumed by word16 and word62.
        state.word0 = state.word129 | state.word161;
        state.word155 = state.word0 ^ state.word155;
        state.word62 = state.word155 ^ state.word62;
        state.word160 = state.word62 ^ state.word160;
        state.word167 = state.word160 ^ state.word167;
        state.word24 = state.word167 ^ state.word24;
        state.word167 = state.word24 & ~state.word86;
        // word24 ^ (word24 & ~word86) reduces to word24 & word86. With word24 = 1100 and word86 =
        // 1010, the AND-NOT is 0100 and word167 is 1000 before word76 is ORed in.
        state.word167 = state.word24 ^ state.word167;
        state.word167 = state.word76 | state.word167;
        state.word160 = state.word24 ^ state.word2;
        state.word62 = state.word135 & state.word160;
        state.word62 = state.word2 ^ state.word62;
        state.word155 = state.word160 ^ state.word135;
        state.word107 = state.word149 | state.word160;
        state.word58 = state.word135 & state.word160;
        state.word48 = state.word135 & state.word24;
        state.word103 = state.word2 | state.word24;
        state.word103 = state.word135 & ~state.word103;
        state.word103 = state.word103 & ~state.word149;
        state.word67 = state.word24 & state.word2;
        state.word130 = state.word135 & state.word67;
        state.word130 = state.word67 ^ state.word130;
        state.word107 = state.word130 ^ state.word107;
        state.word107 = state.word40 & ~state.word107;
        state.word107 = state.word32 | state.word107;
        state.word130 = state.word130 & ~state.word149;
        state.word158 = state.word149 | state.word67;
        state.word158 = state.word155 ^ state.word158;
        state.word67 = state.word67 & ~state.word149;
        state.word67 = state.word62 ^ state.word67;
        state.word67 = state.word40 & ~state.word67;
        state.word155 = state.word24 & ~state.word159;
        state.word153 = state.word155 ^ state.word86;
        state.word153 = state.word153 & ~state.word76;
        state.word28 = state.word86 | state.word155;
        // word155 ^ (word86 | word155) reduces to word86 & ~word155, the bits of word86 outside
        // word155.
        state.word28 = state.word155 ^ state.word28;
        state.word153 = state.word28 ^ state.word153;
        state.word28 = state.word155 & ~state.word86;
        state.word81 = state.word159 | state.word155;
        state.word64 = state.word81 & ~state.word86;
        state.word18 = state.word81 ^ state.word86;
        state.word119 = state.word76 | state.word18;
        state.word119 = state.word64 ^ state.word119;
        state.word119 = state.word119 & ~state.word32;
        state.word81 = state.word81 & ~state.word86;
        state.word140 = state.word24 & ~state.word86;
        state.word95 = state.word86 | state.word24;
        state.word97 = state.word24 & ~state.word86;
        state.word74 = state.word2 & ~state.word24;
        state.word103 = state.word74 ^ state.word103;
        state.word67 = state.word103 ^ state.word67;
        state.word67 = state.word67 & ~state.word32;
        state.word103 = state.word135 & state.word74;
        state.word103 = state.word103 & ~state.word149;
        state.word120 = state.word149 & state.word74;
        state.word74 = state.word2 & ~state.word74;
        state.word58 = state.word74 ^ state.word58;
        state.word25 = state.word135 & ~state.word74;
        state.word25 = state.word160 ^ state.word25;
        state.word25 = state.word149 | state.word25;
        state.word48 = state.word74 ^ state.word48;
        state.word74 = state.word135 & ~state.word24;
        state.word130 = state.word74 ^ state.word130;
        state.word130 = state.word40 & ~state.word130;
        state.word130 = state.word158 ^ state.word130;
        state.word67 = state.word130 ^ state.word67;
        state.word67 = state.word67 ^ state.word19;
        // After word67 is updated with word19, these lines split it against word123. word130 =
        // word67 & ~word123, word158 = word123 & ~word67, word74 and word171 = word67 & word123,
        // and word136 = word67 | word123. With 1100 and 1010 these are 0100, 0010, 1000 and 1110.
        state.word130 = state.word67 & ~state.word123;
        state.word158 = state.word67 & state.word123;
        state.word158 = state.word123 ^ state.word158;
        state.word74 = state.word67 & state.word123;
        state.word136 = state.word67 & ~state.word123;
        state.word136 = state.word123 ^ state.word136;
        state.word171 = state.word67 & state.word123;
        state.word83 = state.word24 ^ state.word159;
        state.word97 = state.word83 ^ state.word97;
        state.word170 = state.word97 & ~state.word76;
        state.word170 = state.word32 | state.word170;
        state.word83 = state.word83 ^ state.word86;
        state.word49 = state.word83 ^ state.word49;
        state.word83 = state.word159 & ~state.word24;
        state.word168 = state.word86 | state.word83;
        state.word93 = state.word168 ^ state.word93;
        state.word168 = state.word93 & ~state.word32;
        // word93 ^ (word93 & ~word32) reduces to word93 & word32. word168 then keeps only the bits
        // of word164 outside that value.
        state.word168 = state.word93 ^ state.word168;
        state.word168 = state.word164 & ~state.word168;
        state.word140 = state.word83 ^ state.word140;
        state.word167 = state.word140 ^ state.word167;
        state.word167 = state.word32 | state.word167;
        state.word167 = state.word49 ^ state.word167;
        state.word168 = state.word167 ^ state.word168;
        state.word41 = state.word168 ^ state.word41;
        state.word140 = state.word76 & ~state.word140;
        state.word140 = state.word32 | state.word140;
        state.word81 = state.word83 ^ state.word81;
        state.word168 = state.word83 ^ state.word86;
        state.word168 = state.word76 & ~state.word168;
        state.word168 = state.word97 ^ state.word168;
        state.word140 = state.word168 ^ state.word140;
        state.word28 = state.word83 ^ state.word28;
        state.word98 = state.word28 ^ state.word98;
        state.word170 = state.word98 ^ state.word170;
        state.word83 = state.word159 & ~state.word83;
        state.word1 = state.word83 ^ state.word1;
        state.word1 = state.word76 & state.word1;
        state.word1 = state.word64 ^ state.word1;
        state.word119 = state.word1 ^ state.word119;
        state.word119 = state.word119 & ~state.word164;
        state.word119 = state.word140 ^ state.word119;
        // Second update of word154. Every read between its first update and this line used the
        // earlier value, and reads from here on see the new one.
        state.word154 = state.word119 ^ state.word154;
        state.word119 = state.word123 & ~state.word154;
        state.word74 = state.word119 ^ state.word74;
        // word119 becomes word154 ^ word123. word1 and word64 are that value ANDed with word67 and
        // XORed with word154 or word123. word98 starts as the same AND and later takes word176
        // XORed in.
        state.word119 = state.word154 ^ state.word123;
        state.word1 = state.word67 & state.word119;
        state.word1 = state.word154 ^ state.word1;
        state.word64 = state.word67 & state.word119;
        state.word64 = state.word123 ^ state.word64;
        state.word98 = state.word67 & state.word119;
        state.word28 = state.word33 & ~state.word154;
        state.word168 = state.word154 & state.word123;
        state.word97 = state.word67 & ~state.word168;
        state.word167 = state.word123 & ~state.word168;
        state.word167 = state.word67 & ~state.word167;
        state.word49 = state.word33 & state.word154;
        state.word93 = state.word154 | state.word123;
        state.word60 = state.word67 & state.word93;
        state.word60 = state.word119 ^ state.word60;
        // word171 now becomes word93 ^ (word67 & word123), taking its earlier AND as input. word6,
        // word60 and word172 through word177 are written below from word67, word93, word123 and
        // word154.
        state.word171 = state.word93 ^ state.word171;
        state.word6 = state.word67 & ~state.word93;
        state.word172 = state.word67 & state.word93;
        state.word172 = state.word123 ^ state.word172;
        state.word173 = state.word93 ^ state.word67;
        state.word97 = state.word93 ^ state.word97;
        state.word174 = state.word93 & ~state.word123;
        state.word174 = state.word67 & ~state.word174;
        state.word175 = state.word67 & ~state.word93;
        state.word175 = state.word154 ^ state.word175;
        state.word176 = state.word154 & ~state.word123;
        state.word98 = state.word176 ^ state.word98;
        state.word177 = state.word67 & state.word176;
        state.word167 = state.word176 ^ state.word167;
        state.word176 = state.word67 & state.word176;
        state.word176 = state.word93 ^ state.word176;
        state.word95 = state.word83 ^ state.word95;
        state.word83 = state.word95 & ~state.word76;
        state.word83 = state.word81 ^ state.word83;
        state.word83 = state.word32 | state.word83;
        state.word95 = state.word95 & ~state.word76;
        state.word95 = state.word86 ^ state.word95;
        state.word95 = state.word32 | state.word95;
        state.word95 = state.word153 ^ state.word95;
        state.word95 = state.word164 & state.word95;
        state.word95 = state.word170 ^ state.word95;
        state.word84 = state.word95 ^ state.word84;
        // word95 is reused as word24 & ~word2 after its previous value has been XORed into word84
        // on the line above.
        state.word95 = state.word24 & ~state.word2;
        state.word170 = state.word135 & state.word95;
        state.word170 = state.word95 ^ state.word170;
        state.word153 = state.word40 & ~state.word170;
        state.word81 = state.word149 | state.word95;
        state.word81 = state.word48 ^ state.word81;
        state.word81 = state.word40 & state.word81;
        state.word81 = state.word170 ^ state.word81;
        state.word81 = state.word32 | state.word81;
        state.word170 = state.word135 & ~state.word95;
        state.word48 = state.word2 | state.word95;
        state.word178 = state.word48 ^ state.word135;
        state.word103 = state.word178 ^ state.word103;
        state.word103 = state.word40 & state.word103;
        state.word170 = state.word48 ^ state.word170;
        state.word170 = state.word170 & ~state.word149;
        state.word170 = state.word58 ^ state.word170;
        state.word77 = state.word48 ^ state.word77;
        state.word48 = state.word135 & ~state.word95;
        // word95 ^ (word135 & ~word95) reduces to word95 | word135, which word149 then masks
        // before the XOR with word160.
        state.word48 = state.word95 ^ state.word48;
        state.word48 = state.word48 & state.word149;
        state.word48 = state.word160 ^ state.word48;
        state.word153 = state.word48 ^ state.word153;
        state.word81 = state.word153 ^ state.word81;
        state.word15 = state.word81 ^ state.word15;
        // word81 is restarted after its previous value was XORed into word15. It ends as word18 ^
        // (word76 | (word155 ^ (word24 & ~word86))), the last assignment before the method
        // returns.
        state.word81 = state.word24 & ~state.word86;
        state.word81 = state.word155 ^ state.word81;
        state.word81 = state.word76 | state.word81;
        state.word81 = state.word18 ^ state.word81;
// @formatter:on
  }
}
