/*
 * Runs a fixed, branch-free boolean circuit over integer fields of a shared SpongeState. The
 * constructor keeps a reference to that object, and permute reads and rewrites its named fields in
 * one long straight-line run of XOR, AND, OR and AND-NOT steps, with no loops or conditions. Every
 * operator is bitwise, so each bit position is computed independently and can be traced with
 * single-bit examples. Many fields serve as scratch and are reassigned several times, so a name's
 * meaning depends on where it is read. The statement order is therefore the algorithm: moving a
 * line past a write to one of its inputs changes the output.
 */
package unnamed;

/**
 * Holds no data of its own beyond the reference below, so two instances built on the same
 * SpongeState drive one set of fields and see each other's writes.
 */
final class KeccakPermutation implements Permutation {
    /**
     * All reads and writes in permute go through this reference; only the constructor assigns it.
     */
    private SpongeState state;

    /**
     * Stores the given object without copying it; a null argument is accepted here, and the first
     * field access in permute then throws NullPointerException.
     */
    KeccakPermutation(SpongeState sp) {
        this.state = sp;
    }

    /**
     * Results exist only as mutated state fields; nothing is returned. A second call applies the
     * same steps to whatever values the first call left, so the effect builds up over calls.
     */
    @Override
    public final void permute(byte[] in, byte[] out) {
        // Fixed sequence of bitwise operations on the shared state words; the arrays are not read.
        state.w162 = state.w48 ^ state.w162;
        state.w30 = state.w162 ^ state.w30;
        // w162 and w67 get the same AND, and w101 and w131 the same AND-NOT. The copies stay
        // separate because later steps rewrite each with a different partner (w131 with w38, w67
        // with w43, w101 with w71, w162 with w167). Per bit: w30=1, w46=0 gives 0 in the first
        // pair and 1 in the second.
        state.w162 = state.w30 & state.w46;
        state.w67 = state.w30 & state.w46;
        state.w101 = state.w30 & ~state.w46;
        state.w131 = state.w30 & ~state.w46;

        // w96 and w115 are read here with their incoming values; both are rewritten much later, so
        // this product must stay ahead of those steps.
        state.w111 = state.w96 & state.w115;
        // The chain folds w111 with w134, w102, w9, w116, w63 and the still-incoming w48 into one
        // value that is XORed into w26. w48 is replaced by w26 ^ w4 only afterwards.
        state.w104 = state.w111 & state.w134;
        state.w104 = state.w102 ^ state.w104;
        state.w104 = state.w104 & ~state.w9;
        state.w104 = state.w116 ^ state.w104;
        state.w104 = state.w63 | state.w104;
        state.w104 = state.w48 ^ state.w104;
        state.w26 = state.w104 ^ state.w26;
        // From the new w26 and w4 this group builds their AND, XOR, OR and both one-sided
        // differences, plus ORs with w34, which the large block driven by w50 reuses.
        state.w104 = state.w26 & state.w4;
        state.w48 = state.w26 ^ state.w4;
        state.w116 = state.w34 | state.w48;
        state.w102 = state.w4 | state.w26;
        state.w125 = state.w26 & ~state.w4;
        // Since w125 is w26 & ~w4, w143 reduces to w4 | w26, the same value w102 holds at this
        // point. Example: w4=0, w26=1 gives w125=1 and w143=1; w4=1, w26=0 gives w125=0 and
        // w143=1.
        state.w143 = state.w4 | state.w125;
        state.w80 = state.w4 & ~state.w26;
        state.w161 = state.w34 | state.w80;
        // w80 is w4 & ~w26, so w58 = w4 & ~w80 reduces to w4 & w26, equal to w104 as set above.
        // Example: w4=1, w26=1 gives w80=0 and w58=1; w4=1, w26=0 gives w80=1 and w58=0.
        state.w58 = state.w4 & ~state.w80;
        state.w126 = state.w34 | state.w58;

        // These XORs consume w111 before it is masked by w89 next, so the propagation into w146,
        // w148 and w106 uses the plain w96 & w115 product.
        state.w146 = state.w111 ^ state.w146;
        state.w148 = state.w146 ^ state.w148;
        state.w106 = state.w148 ^ state.w106;
        // w89 is read with its incoming value here; it gains new content only far below, once w24
        // is formed.
        state.w111 = state.w111 & ~state.w89;
        state.w111 = state.w11 ^ state.w111;
        // w11 had to be read in its old form on the previous step, so only now can it be reused;
        // the new w11 feeds the XOR chain that ends in w12.
        state.w11 = state.w134 & ~state.w111;
        state.w11 = state.w157 ^ state.w11;
        state.w97 = state.w11 ^ state.w97;
        state.w64 = state.w97 ^ state.w64;
        state.w12 = state.w64 ^ state.w12;

        // w151 is built from the masked w111 and ORed with w63 before w63 is updated, then XORed
        // into w40.
        state.w151 = state.w111 ^ state.w151;
        state.w151 = state.w63 | state.w151;
        state.w151 = state.w106 ^ state.w151;
        state.w40 = state.w151 ^ state.w40;
        // Two copies each of w135 & w40 and w135 & ~w40 are made because w151, w106, w111 and w64
        // are later combined with different terms; merging them would change those later results.
        state.w151 = state.w135 & state.w40;
        state.w106 = state.w135 & state.w40;
        state.w111 = state.w135 & ~state.w40;
        state.w64 = state.w135 & ~state.w40;

        state.w153 = state.w73 ^ state.w153;
        state.w27 = state.w153 ^ state.w27;
        // The OR-then-XOR pair computes w6 & ~w44: where w44 is 1 the OR forces 1 and the XOR
        // clears it, elsewhere w6 passes through. Example: w6=1, w44=0 gives 1; w6=1, w44=1 gives
        // 0.
        state.w6 = state.w6 | state.w44;
        state.w6 = state.w44 ^ state.w6;
        state.w88 = state.w6 ^ state.w88;
        state.w152 = state.w88 ^ state.w152;
        // w36 is masked in with its incoming value; it is replaced only at the end of the w3 block
        // further down.
        state.w152 = state.w152 & ~state.w36;
        state.w152 = state.w27 ^ state.w152;
        // w23 takes its new value, and the run that follows reads this updated w23 together with
        // w61, w103, w109, w72, w31 and w7.
        state.w23 = state.w152 ^ state.w23;

        state.w152 = state.w23 & state.w114;
        state.w152 = state.w31 ^ state.w152;
        // AND followed by XOR with the same operand yields w61 & ~w23; the w153 pair below uses
        // the same shape for w109 & ~w23. Example: w61=1, w23=0 gives 1; w61=1, w23=1 gives 0.
        state.w27 = state.w23 & state.w61;
        state.w27 = state.w61 ^ state.w27;
        state.w27 = state.w27 & ~state.w7;
        state.w27 = state.w103 ^ state.w27;
        state.w27 = state.w15 | state.w27;
        state.w88 = state.w23 & state.w103;
        state.w88 = state.w164 ^ state.w88;
        state.w153 = state.w23 & state.w109;
        state.w153 = state.w109 ^ state.w153;
        // w7 is read many times in this region and is XORed with w126 only much later, so each
        // mask by w7 here uses its incoming value.
        state.w153 = state.w153 ^ state.w7;
        state.w27 = state.w153 ^ state.w27;
        state.w153 = state.w23 & ~state.w103;
        state.w153 = state.w72 ^ state.w153;
        state.w153 = state.w153 ^ state.w7;
        state.w139 = state.w153 ^ state.w139;
        state.w153 = state.w23 & ~state.w31;
        state.w153 = state.w103 ^ state.w153;
        state.w73 = state.w23 & ~state.w61;
        state.w73 = state.w164 ^ state.w73;
        state.w97 = state.w23 & ~state.w72;
        state.w97 = state.w28 ^ state.w97;
        state.w97 = state.w7 & state.w97;
        state.w97 = state.w114 ^ state.w97;
        state.w137 = state.w97 ^ state.w137;
        // w39 still holds its incoming value here and in the two later masks; it is updated only
        // once w70 is known.
        state.w137 = state.w137 | state.w39;
        state.w97 = state.w23 & state.w61;
        state.w97 = state.w72 ^ state.w97;
        state.w97 = state.w97 & ~state.w7;
        state.w97 = state.w88 ^ state.w97;
        state.w81 = state.w97 ^ state.w81;
        state.w81 = state.w81 & ~state.w39;
        state.w81 = state.w139 ^ state.w81;
        // The new w122 seeds a burst of masks with w56, w108, w18 and w20; several targets get
        // identical expressions because each copy is rewritten by a different later step.
        state.w122 = state.w81 ^ state.w122;
        state.w81 = state.w56 & ~state.w122;
        state.w139 = state.w108 & ~state.w122;
        // w97 and w88 start equal (w56 & w108 & ~w122) but are then XORed with w100 and w11
        // respectively.
        state.w97 = state.w56 & state.w139;
        state.w88 = state.w56 & state.w139;
        state.w72 = state.w18 & ~state.w122;
        state.w114 = state.w122 & ~state.w108;
        state.w120 = state.w114 ^ state.w120;
        state.w114 = state.w56 & state.w114;
        state.w114 = state.w108 ^ state.w114;
        state.w28 = state.w122 & state.w20;
        state.w11 = state.w122 ^ state.w108;
        state.w157 = state.w11 ^ state.w56;
        state.w148 = state.w56 & state.w11;
        state.w148 = state.w122 ^ state.w148;
        state.w88 = state.w11 ^ state.w88;
        state.w146 = state.w56 & state.w11;
        state.w146 = state.w11 ^ state.w146;
        state.w118 = state.w56 & ~state.w11;
        state.w117 = state.w56 & state.w122;
        state.w117 = state.w139 ^ state.w117;
        state.w139 = state.w56 & state.w122;
        state.w139 = state.w11 ^ state.w139;
        // w100 = w108 | w122 is XORed into w118 and w97 and then reduced to a one-sided difference
        // for w74.
        state.w100 = state.w108 | state.w122;
        state.w118 = state.w100 ^ state.w118;
        state.w97 = state.w100 ^ state.w97;

        // w100 & ~w108 reduces to w122 & ~w108, so w74 ends as w11 ^ (w56 & ~(w122 & ~w108)).
        // Example: w122=1, w108=0, w56=1 gives 1, then 0 after the mask, so w74 equals w11.
        state.w74 = state.w100 & ~state.w108;
        state.w74 = state.w56 & ~state.w74;
        state.w74 = state.w11 ^ state.w74;

        state.w11 = state.w122 & state.w18;
        state.w94 = state.w56 & state.w122;
        state.w66 = state.w122 & state.w108;
        // XORing w66 with w56 & ~w66 gives w56 | w66, because the two terms never share a set bit.
        // Example: w66=1 gives 1; w66=0, w56=1 gives 1; both 0 gives 0.
        state.w87 = state.w56 & ~state.w66;
        state.w87 = state.w66 ^ state.w87;
        // w108 & ~w66 equals w108 & ~w122, the value w139 held before it was overwritten above; it
        // is recomputed because w139 now carries a different expression.
        state.w128 = state.w108 & ~state.w66;
        state.w81 = state.w128 ^ state.w81;
        state.w95 = state.w56 & state.w66;
        state.w25 = state.w56 & state.w66;
        state.w25 = state.w122 ^ state.w25;
        state.w76 = state.w23 & ~state.w109;
        state.w76 = state.w103 ^ state.w76;
        // w164 was read twice above in its incoming form (for w88 and w73); from here it holds w23
        // ^ w164, and the OR and AND-NOT with w7 below use this new value.
        state.w164 = state.w23 ^ state.w164;
        state.w69 = state.w164 | state.w7;
        state.w69 = state.w152 ^ state.w69;
        state.w152 = state.w164 | state.w7;
        state.w152 = state.w76 ^ state.w152;
        state.w152 = state.w15 | state.w152;
        state.w164 = state.w164 & ~state.w7;
        state.w164 = state.w73 ^ state.w164;
        state.w164 = state.w15 | state.w164;
        state.w164 = state.w69 ^ state.w164;
        state.w69 = state.w23 & ~state.w103;
        state.w69 = state.w109 ^ state.w69;
        state.w69 = state.w69 & ~state.w7;
        state.w69 = state.w153 ^ state.w69;
        state.w152 = state.w69 ^ state.w152;
        state.w152 = state.w152 & ~state.w39;
        state.w152 = state.w164 ^ state.w152;
        state.w54 = state.w152 ^ state.w54;
        // w152 and w164 are reused for w54 | w30 and w54 & ~w46, which the w38 block and the w0
        // block read back.
        state.w152 = state.w54 | state.w30;
        state.w164 = state.w54 & ~state.w46;
        state.w69 = state.w23 & ~state.w103;
        state.w69 = state.w69 & ~state.w7;
        state.w69 = state.w73 ^ state.w69;
        // Each XOR in this chain uses the value just produced, so w50 accumulates w69, the old
        // w141 and the old w137.
        state.w141 = state.w69 ^ state.w141;
        state.w137 = state.w141 ^ state.w137;
        state.w50 = state.w137 ^ state.w50;
        // From here the block reads w125, w102, w58, w48 and w80 in the forms set near the top of
        // the method, and rewrites each only after its last such read; moving a rewrite earlier
        // would change every later expression that uses it.
        state.w137 = state.w50 | state.w26;
        state.w137 = state.w143 ^ state.w137;
        // w141 takes w34 & ~w137 from the unmasked w137 before w137 itself becomes w137 & ~w34, so
        // the two results never share a set bit.
        state.w141 = state.w34 & ~state.w137;
        state.w137 = state.w137 & ~state.w34;
        state.w69 = state.w125 & ~state.w50;
        state.w69 = state.w104 ^ state.w69;
        state.w69 = state.w69 & ~state.w34;
        state.w69 = state.w50 ^ state.w69;
        state.w73 = state.w50 | state.w102;
        state.w73 = state.w58 ^ state.w73;
        state.w73 = state.w34 & state.w73;
        // XORing w4 with w4 & ~w50 leaves w4 & w50. Example: w4=1, w50=1 gives 1 ^ 0 = 1; w4=1,
        // w50=0 gives 1 ^ 1 = 0.
        state.w153 = state.w4 & ~state.w50;
        state.w153 = state.w4 ^ state.w153;
        state.w116 = state.w153 ^ state.w116;
        state.w153 = state.w4 & ~state.w50;
        state.w153 = state.w48 ^ state.w153;
        state.w126 = state.w153 ^ state.w126;
        state.w73 = state.w153 ^ state.w73;
        state.w153 = state.w50 | state.w48;
        state.w153 = state.w102 ^ state.w153;
        state.w153 = state.w153 & ~state.w34;
        state.w109 = state.w50 | state.w58;
        state.w109 = state.w48 ^ state.w109;
        state.w76 = state.w50 | state.w125;
        state.w76 = state.w48 ^ state.w76;
        state.w77 = state.w125 & ~state.w50;
        state.w77 = state.w26 ^ state.w77;
        state.w77 = state.w77 & state.w34;
        state.w163 = state.w143 & ~state.w50;
        state.w163 = state.w104 ^ state.w163;
        state.w163 = state.w163 & ~state.w34;
        state.w58 = state.w50 | state.w58;
        state.w58 = state.w26 ^ state.w58;
        state.w141 = state.w58 ^ state.w141;
        state.w58 = state.w58 & ~state.w34;
        state.w58 = state.w50 ^ state.w58;
        state.w104 = state.w50 | state.w125;
        state.w104 = state.w26 ^ state.w104;
        // w112 must take w34 & w104 before w104 is widened by the OR with w34 and then XORed with
        // w109.
        state.w112 = state.w34 & state.w104;
        state.w104 = state.w34 | state.w104;
        state.w104 = state.w109 ^ state.w104;

        state.w102 = state.w50 | state.w102;
        state.w102 = state.w125 ^ state.w102;
        state.w153 = state.w102 ^ state.w153;
        state.w112 = state.w102 ^ state.w112;

        // w125 is narrowed by ~w50 only now, after all reads of its earlier form; the result feeds
        // both w163 and w161.
        state.w125 = state.w125 & ~state.w50;
        state.w163 = state.w125 ^ state.w163;

        state.w161 = state.w125 ^ state.w161;

        // w48 is rewritten after its final read in the w109 and w76 steps above.
        state.w48 = state.w48 & ~state.w50;
        state.w48 = state.w143 ^ state.w48;
        state.w48 = state.w48 & ~state.w34;
        state.w48 = state.w80 ^ state.w48;

        state.w80 = state.w80 & ~state.w50;
        state.w137 = state.w80 ^ state.w137;

        // w103 still holds its incoming value here; the AND with w23 and the mask by w7 run before
        // w103 is reused for the w40 results below.
        state.w103 = state.w23 & state.w103;
        state.w103 = state.w103 & ~state.w7;
        state.w144 = state.w103 ^ state.w144;
        state.w144 = state.w39 | state.w144;
        state.w144 = state.w27 ^ state.w144;
        // w32 receives the accumulated XOR; the block that follows combines it with w40, w135,
        // w149, w16 and w8.
        state.w32 = state.w144 ^ state.w32;
        state.w144 = state.w16 & state.w32;

        state.w27 = state.w32 & ~state.w40;
        state.w103 = state.w135 & state.w27;
        state.w151 = state.w27 ^ state.w151;
        // w80 and w143 start equal (w149 & w151) and are later XORed with w106 and w92
        // respectively.
        state.w80 = state.w149 & state.w151;
        state.w143 = state.w149 & state.w151;
        // w151 ^ (w149 & ~w151) equals w149 | w151. Example: w151=0, w149=1 gives 1; w151=1 gives
        // 1 whatever w149 is.
        state.w125 = state.w149 & ~state.w151;
        state.w125 = state.w151 ^ state.w125;
        state.w27 = state.w135 & state.w27;
        state.w102 = state.w16 & ~state.w32;
        state.w102 = state.w102 & state.w8;
        // w109 = w32 | w40 is scratch: it is XORed into w111, masked for w151, w150 and w92, and
        // then replaced.
        state.w109 = state.w32 | state.w40;
        state.w111 = state.w109 ^ state.w111;
        state.w93 = state.w149 & state.w111;
        state.w90 = state.w149 & ~state.w111;
        state.w90 = state.w151 ^ state.w90;
        state.w111 = state.w111 & ~state.w149;
        state.w151 = state.w149 & ~state.w109;
        state.w150 = state.w135 & state.w109;
        state.w151 = state.w150 ^ state.w151;
        state.w150 = state.w109 ^ state.w135;
        state.w150 = state.w150 & ~state.w149;
        state.w92 = state.w135 & ~state.w109;
        state.w92 = state.w40 ^ state.w92;
        state.w143 = state.w92 ^ state.w143;
        // Because w109 is w32 | w40, w109 & ~w40 is w32 & ~w40, the value w27 took at the start of
        // this block. Example: w32=1, w40=0 gives 1; w40=1 gives 0.
        state.w92 = state.w109 & ~state.w40;
        state.w1 = state.w92 ^ state.w135;
        state.w78 = state.w149 & ~state.w1;
        state.w1 = state.w149 & state.w1;

        state.w103 = state.w92 ^ state.w103;
        state.w111 = state.w103 ^ state.w111;

        state.w13 = state.w103 ^ state.w13;

        // w32 ^ (w16 & ~w32) is w16 | w32, so w92 becomes w8 & ~(w16 | w32); w92 is ANDed with w24
        // once w24 is known.
        state.w92 = state.w16 & ~state.w32;
        state.w92 = state.w32 ^ state.w92;
        state.w92 = state.w8 & ~state.w92;
        state.w86 = state.w16 & state.w32;
        state.w166 = state.w40 & state.w32;
        state.w166 = state.w135 & state.w166;
        // w167 = w32 ^ w40 feeds w168, w64, w106 and w109 before those targets are reworked.
        state.w167 = state.w32 ^ state.w40;
        state.w168 = state.w135 & ~state.w167;
        state.w64 = state.w167 ^ state.w64;
        state.w64 = state.w64 ^ state.w149;
        state.w106 = state.w167 ^ state.w106;
        state.w80 = state.w106 ^ state.w80;
        state.w106 = state.w135 & ~state.w167;
        state.w106 = state.w109 ^ state.w106;
        state.w106 = state.w149 & state.w106;
        state.w109 = state.w135 & ~state.w167;
        state.w109 = state.w167 ^ state.w109;
        state.w78 = state.w109 ^ state.w78;
        // w109 switches to w40 & ~w32, the mirror of w27 above, and is folded into w168 and w27.
        state.w109 = state.w40 & ~state.w32;
        state.w168 = state.w109 ^ state.w168;
        state.w106 = state.w168 ^ state.w106;
        state.w27 = state.w109 ^ state.w27;
        state.w150 = state.w27 ^ state.w150;
        state.w1 = state.w27 ^ state.w1;
        state.w93 = state.w27 ^ state.w93;
        // w27 is rebuilt as w166 ^ (w149 & ~(w135 & ~w32)); its previous value was consumed by
        // w150, w1 and w93 just above.
        state.w27 = state.w135 & ~state.w32;
        state.w27 = state.w149 & ~state.w27;
        state.w27 = state.w166 ^ state.w27;
        // w166 = w8 & ~w32 is held until the w0 block, where w128 is XORed into it.
        state.w166 = state.w8 & ~state.w32;

        // w60 is read in its incoming form for the first mask and only then replaced by w83 ^ (w6
        // & w60); w6 here is the w6 & ~w44 form from earlier.
        state.w109 = state.w60 & ~state.w6;
        state.w109 = state.w52 & ~state.w109;
        state.w60 = state.w6 & state.w60;
        state.w60 = state.w83 ^ state.w60;
        state.w109 = state.w60 ^ state.w109;
        state.w98 = state.w109 ^ state.w98;
        // w3 gets its new value here; the block that follows combines it with w49, w134, w96, w41,
        // w57 and w154 up to the update of w36.
        state.w3 = state.w98 ^ state.w3;

        state.w147 = state.w147 & ~state.w3;
        state.w147 = state.w35 ^ state.w147;
        state.w147 = state.w154 & ~state.w147;
        state.w35 = state.w142 & ~state.w3;
        state.w35 = state.w19 ^ state.w35;
        state.w35 = state.w35 & state.w154;
        state.w98 = state.w49 & state.w3;
        state.w98 = state.w98 & ~state.w96;
        // w60 takes w49 & w134 & w3 & ~w96, and w109 the same product without the w96 mask.
        state.w109 = state.w134 & state.w3;
        state.w60 = state.w49 & state.w109;
        state.w60 = state.w60 & ~state.w96;
        state.w109 = state.w49 & state.w109;
        state.w136 = state.w3 | state.w136;
        state.w136 = state.w123 ^ state.w136;
        state.w17 = state.w3 | state.w17;
        state.w17 = state.w133 ^ state.w17;
        state.w82 = state.w82 & ~state.w3;
        state.w82 = state.w68 ^ state.w82;
        state.w82 = state.w154 & ~state.w82;
        state.w82 = state.w136 ^ state.w82;
        // w68 and w133 both take w49 & w134 & ~w3; w136 is then widened to w3 | w134, its w49
        // product copied into w123 and w136, and w136 finally XORed with w3.
        state.w136 = state.w134 & ~state.w3;
        state.w68 = state.w49 & state.w136;
        state.w133 = state.w49 & state.w136;
        state.w109 = state.w136 ^ state.w109;
        state.w109 = state.w109 & ~state.w96;
        state.w136 = state.w3 | state.w136;
        state.w123 = state.w49 & state.w136;
        state.w136 = state.w49 & state.w136;
        state.w136 = state.w3 ^ state.w136;
        state.w98 = state.w136 ^ state.w98;
        // w136 is reused as w3 & ~w134 and feeds w68, w83, w6, w52, w167 and w65 before being
        // overwritten at the w6 | w96 step.
        state.w136 = state.w3 & ~state.w134;
        state.w68 = state.w136 ^ state.w68;
        state.w68 = state.w96 & state.w68;
        state.w68 = state.w3 ^ state.w68;
        state.w68 = state.w41 & state.w68;
        state.w83 = state.w49 & ~state.w136;
        state.w6 = state.w136 & ~state.w96;
        // w3 & ~(w3 & ~w134) reduces to w3 & w134, so w168 is w49 & ~(w3 & w134).
        state.w52 = state.w3 & ~state.w136;
        state.w168 = state.w49 & ~state.w52;
        state.w167 = state.w49 & ~state.w136;
        state.w167 = state.w136 ^ state.w167;
        state.w169 = state.w96 & ~state.w167;
        state.w169 = state.w167 ^ state.w169;
        state.w169 = state.w41 & state.w169;
        state.w6 = state.w167 ^ state.w6;
        state.w65 = state.w136 ^ state.w65;
        state.w65 = state.w41 & ~state.w65;
        state.w65 = state.w6 ^ state.w65;
        state.w65 = state.w57 & ~state.w65;
        // w6 is now w134 | w3; w136 captures w6 | w96 before w6 is narrowed to w134 ^ (w49 & ~w6).
        state.w6 = state.w134 | state.w3;
        state.w136 = state.w6 | state.w96;
        state.w6 = state.w49 & ~state.w6;
        state.w6 = state.w134 ^ state.w6;
        state.w167 = state.w6 & ~state.w96;
        state.w167 = state.w134 ^ state.w167;
        state.w167 = state.w41 & ~state.w167;
        state.w170 = state.w49 & state.w3;
        state.w170 = state.w52 ^ state.w170;
        // w52 reads w170 before the OR with w96; swapping the two lines would make w52 equal w170
        // & ~w96 instead of w170 ^ w96.
        state.w52 = state.w170 ^ state.w96;
        state.w170 = state.w170 | state.w96;
        state.w171 = state.w49 & state.w3;
        state.w171 = state.w134 ^ state.w171;
        state.w136 = state.w171 ^ state.w136;
        state.w136 = state.w41 & ~state.w136;
        // w145 is read here in its incoming form and replaced two steps later by w134 ^ w3, which
        // w168, w83, w123 and w49 later use.
        state.w59 = state.w59 & ~state.w3;
        state.w59 = state.w145 ^ state.w59;
        state.w145 = state.w134 ^ state.w3;
        state.w171 = state.w49 & ~state.w145;
        state.w171 = state.w96 & state.w171;
        state.w171 = state.w3 ^ state.w171;
        state.w171 = state.w41 & ~state.w171;
        state.w171 = state.w52 ^ state.w171;
        state.w52 = state.w145 & ~state.w96;
        state.w52 = state.w6 ^ state.w52;
        state.w52 = state.w41 & state.w52;
        state.w52 = state.w60 ^ state.w52;
        state.w52 = state.w57 & ~state.w52;
        state.w168 = state.w145 ^ state.w168;
        state.w170 = state.w168 ^ state.w170;
        state.w68 = state.w170 ^ state.w68;
        state.w83 = state.w145 ^ state.w83;
        state.w136 = state.w83 ^ state.w136;
        state.w136 = state.w136 & state.w57;
        state.w136 = state.w171 ^ state.w136;
        // w36 takes its new value here; the earlier mask at the w23 step used the incoming value.
        state.w36 = state.w136 ^ state.w36;

        // This block pairs the new w36 with the w122-derived values from above and with w132, w12
        // and w124; many of those values are read once more here and then reused as scratch.
        state.w114 = state.w36 | state.w114;
        state.w114 = state.w120 ^ state.w114;
        state.w114 = state.w132 & state.w114;

        state.w95 = state.w36 | state.w95;
        state.w95 = state.w88 ^ state.w95;
        state.w88 = state.w36 | state.w157;
        state.w88 = state.w25 ^ state.w88;
        state.w88 = state.w132 & ~state.w88;

        state.w128 = state.w36 | state.w128;
        state.w128 = state.w81 ^ state.w128;
        state.w100 = state.w36 | state.w100;
        state.w100 = state.w120 ^ state.w100;
        state.w100 = state.w132 & ~state.w100;
        state.w100 = state.w128 ^ state.w100;
        state.w128 = state.w139 & ~state.w36;
        state.w128 = state.w74 ^ state.w128;
        state.w88 = state.w128 ^ state.w88;

        // w127 is masked by w36 before being combined with w18 and w122, so its incoming value
        // survives only where w36 is 0.
        state.w127 = state.w127 & ~state.w36;
        state.w127 = state.w18 ^ state.w127;
        state.w127 = state.w122 | state.w127;

        state.w128 = state.w36 | state.w18;
        state.w128 = state.w20 ^ state.w128;
        state.w128 = state.w122 & state.w128;
        state.w81 = state.w36 | state.w81;
        state.w81 = state.w87 ^ state.w81;
        state.w81 = state.w132 & state.w81;
        state.w87 = state.w113 & ~state.w36;
        state.w87 = state.w18 ^ state.w87;
        state.w146 = state.w36 | state.w146;
        state.w146 = state.w157 ^ state.w146;
        state.w119 = state.w36 | state.w119;
        state.w119 = state.w20 ^ state.w119;
        state.w11 = state.w119 ^ state.w11;
        state.w11 = state.w12 & ~state.w11;
        state.w157 = state.w36 | state.w140;
        state.w157 = state.w155 ^ state.w157;
        state.w72 = state.w157 ^ state.w72;
        state.w72 = state.w12 & ~state.w72;
        state.w28 = state.w157 ^ state.w28;
        state.w157 = state.w97 ^ state.w36;
        state.w157 = state.w132 & ~state.w157;
        state.w157 = state.w97 ^ state.w157;
        // w4 is read with the value it had on entry; no step in this method writes w4.
        state.w97 = state.w36 | state.w18;
        state.w97 = state.w4 ^ state.w97;
        state.w155 = state.w97 & ~state.w122;
        state.w155 = state.w4 ^ state.w155;
        state.w155 = state.w12 & state.w155;
        state.w127 = state.w97 ^ state.w127;
        state.w72 = state.w127 ^ state.w72;
        // w127 and w72 both come from the same w72 (AND and OR with w124), so the AND must run
        // first; w113 and w11 below follow the same order.
        state.w127 = state.w72 & state.w124;
        state.w72 = state.w124 | state.w72;

        state.w94 = state.w94 & state.w36;
        state.w94 = state.w132 & ~state.w94;
        state.w94 = state.w95 ^ state.w94;

        state.w113 = state.w113 & ~state.w36;
        state.w113 = state.w140 ^ state.w113;
        state.w113 = state.w122 | state.w113;
        state.w113 = state.w87 ^ state.w113;
        state.w11 = state.w113 ^ state.w11;
        state.w113 = state.w124 | state.w11;

        state.w11 = state.w11 & state.w124;

        // w18 ^ (w36 | w18) equals w36 & ~w18; w18 is overwritten next, after its last read as an
        // input. Example: w36=1, w18=0 gives 1; w18=1 gives 0.
        state.w87 = state.w36 | state.w18;
        state.w87 = state.w18 ^ state.w87;
        state.w18 = state.w87 | state.w122;
        state.w18 = state.w119 ^ state.w18;

        state.w155 = state.w18 ^ state.w155;
        state.w127 = state.w155 ^ state.w127;

        // w53, w63 and w75 are each written only once in the method, here and in the next few
        // steps.
        state.w53 = state.w127 ^ state.w53;

        state.w72 = state.w155 ^ state.w72;

        state.w63 = state.w72 ^ state.w63;

        state.w128 = state.w87 ^ state.w128;
        state.w128 = state.w12 & ~state.w128;
        state.w128 = state.w28 ^ state.w128;

        state.w113 = state.w128 ^ state.w113;

        state.w75 = state.w113 ^ state.w75;

        // w49 is XORed in with the value it had on entry; w49 is rewritten only after w33 is
        // formed.
        state.w11 = state.w128 ^ state.w11;
        state.w11 ^= state.w49;

        // This is the last read of w66 as w122 & w108 before w66 is reused.
        state.w66 = state.w36 & ~state.w66;
        state.w66 = state.w139 ^ state.w66;
        state.w114 = state.w66 ^ state.w114;
        state.w117 = state.w117 & ~state.w36;
        state.w117 = state.w118 ^ state.w117;
        state.w117 = state.w132 & ~state.w117;
        state.w139 = state.w36 | state.w139;
        state.w139 = state.w56 ^ state.w139;
        state.w81 = state.w139 ^ state.w81;

        state.w148 = state.w148 & ~state.w36;
        state.w148 = state.w132 & ~state.w148;
        state.w148 = state.w146 ^ state.w148;

        // w105 is formed through a chain over w123, w109, w167 and w52, then drives a block with
        // w10, w34, w2, w26 and w135.
        state.w123 = state.w145 ^ state.w123;
        state.w109 = state.w123 ^ state.w109;
        state.w167 = state.w109 ^ state.w167;
        state.w52 = state.w167 ^ state.w52;
        state.w105 = state.w52 ^ state.w105;
        state.w71 = state.w105 ^ state.w71;
        // w71 is XORed with w105 first, so the mask by ~w2 applies to the updated w71.
        state.w71 = state.w71 & ~state.w2;
        state.w52 = state.w10 & ~state.w105;
        state.w52 = state.w105 ^ state.w52;
        state.w52 = state.w26 & state.w52;
        state.w167 = state.w10 & ~state.w105;
        state.w109 = state.w34 ^ state.w105;
        state.w123 = state.w10 & ~state.w109;
        state.w146 = state.w10 & state.w105;
        state.w139 = state.w26 & ~state.w105;
        state.w118 = state.w34 | state.w105;
        state.w71 = state.w118 ^ state.w71;
        state.w71 = state.w26 & state.w71;
        state.w66 = state.w118 & ~state.w2;
        state.w128 = state.w118 ^ state.w10;
        state.w113 = state.w10 & state.w118;
        state.w123 = state.w118 ^ state.w123;
        state.w123 = state.w2 & ~state.w123;
        state.w28 = state.w10 & state.w118;
        state.w28 = state.w105 ^ state.w28;
        state.w28 = state.w2 | state.w28;
        state.w28 = state.w128 ^ state.w28;
        state.w128 = state.w10 & ~state.w118;
        state.w128 = state.w128 & ~state.w2;
        // w118 & ~w105 reduces to w34 & ~w105 because w118 is w34 | w105. Example: w34=1, w105=0
        // gives 1; w105=1 gives 0.
        state.w118 = state.w118 & ~state.w105;
        state.w167 = state.w118 ^ state.w167;
        state.w87 = state.w2 | state.w167;
        state.w43 = state.w167 ^ state.w43;
        state.w43 = state.w26 & state.w43;
        state.w167 = state.w105 & state.w34;
        state.w158 = state.w167 ^ state.w158;
        state.w158 = state.w158 & ~state.w2;
        state.w158 = state.w118 ^ state.w158;
        state.w113 = state.w167 ^ state.w113;
        state.w118 = state.w2 | state.w113;
        state.w70 = state.w167 ^ state.w70;
        // w72, w158 and w70 all take w70 & ~w2, each then combined with a different term (w167,
        // w167, w113).
        state.w72 = state.w70 & ~state.w2;
        state.w155 = state.w2 | state.w70;
        state.w155 = state.w26 & ~state.w155;
        state.w155 = state.w158 ^ state.w155;
        state.w155 = state.w135 & ~state.w155;
        state.w158 = state.w70 & ~state.w2;
        state.w158 = state.w167 ^ state.w158;
        state.w70 = state.w70 & ~state.w2;
        state.w70 = state.w113 ^ state.w70;
        state.w70 = state.w26 & state.w70;
        state.w70 = state.w123 ^ state.w70;
        state.w70 = state.w135 & ~state.w70;
        state.w123 = state.w10 & state.w167;
        state.w123 = state.w167 ^ state.w123;
        state.w146 = state.w167 ^ state.w146;
        state.w87 = state.w146 ^ state.w87;
        state.w139 = state.w87 ^ state.w139;
        state.w70 = state.w139 ^ state.w70;

        // w39 is updated here; later reads, such as the OR with w7 and the masks on w47 and w15,
        // use this new value.
        state.w39 = state.w70 ^ state.w39;

        state.w167 = state.w10 ^ state.w167;
        state.w72 = state.w167 ^ state.w72;
        state.w72 = state.w26 & ~state.w72;
        state.w72 = state.w28 ^ state.w72;
        state.w28 = state.w167 & ~state.w2;
        state.w28 = state.w123 ^ state.w28;
        state.w28 = state.w26 & state.w28;
        state.w28 = state.w158 ^ state.w28;
        state.w28 = state.w135 & ~state.w28;
        state.w28 = state.w72 ^ state.w28;
        // w134 changes here, so earlier reads saw its incoming value and the w117/w161 block below
        // sees the new one; w145 still carries the older w134 ^ w3.
        state.w134 = state.w28 ^ state.w134;

        state.w66 = state.w167 ^ state.w66;
        state.w71 = state.w66 ^ state.w71;
        state.w155 = state.w71 ^ state.w155;
        state.w45 = state.w155 ^ state.w45;
        // w155 switches to w105 & ~w34 and is then used with w10 for both w71 and the new w155.
        state.w155 = state.w105 & ~state.w34;
        state.w71 = state.w10 & state.w155;
        state.w71 = state.w34 ^ state.w71;
        state.w128 = state.w71 ^ state.w128;
        state.w43 = state.w128 ^ state.w43;
        state.w43 = state.w135 & state.w43;
        state.w155 = state.w10 & state.w155;
        state.w155 = state.w109 ^ state.w155;
        state.w118 = state.w155 ^ state.w118;
        state.w52 = state.w118 ^ state.w52;
        state.w43 = state.w52 ^ state.w43;
        // w33 receives the result of the w105 block and later pairs with w51 and w5.
        state.w33 = state.w43 ^ state.w33;

        state.w49 = state.w145 ^ state.w49;
        state.w49 = state.w49 ^ state.w96;
        state.w169 = state.w49 ^ state.w169;
        state.w65 = state.w169 ^ state.w65;
        state.w14 = state.w65 ^ state.w14;
        // w107 keeps its incoming bits only where w14 is 0, then XORs in w56.
        state.w107 = state.w107 & ~state.w14;
        state.w107 = state.w56 ^ state.w107;

        state.w65 = state.w3 | state.w79;
        state.w65 = state.w130 ^ state.w65;
        state.w65 = state.w154 & ~state.w65;
        state.w65 = state.w17 ^ state.w65;
        state.w65 = state.w65 & ~state.w129;
        // w79 is read for the OR above and only then replaced by w3 & ~w79, which the w85 chain
        // uses below.
        state.w79 = state.w3 & ~state.w79;
        state.w160 = state.w160 & ~state.w3;
        state.w160 = state.w154 & ~state.w160;
        state.w160 = state.w59 ^ state.w160;
        state.w59 = state.w3 & ~state.w156;
        state.w59 = state.w142 ^ state.w59;
        state.w59 = state.w154 & ~state.w59;
        state.w165 = state.w165 & ~state.w3;
        state.w147 = state.w165 ^ state.w147;
        state.w147 = state.w129 | state.w147;
        state.w110 = state.w3 | state.w110;
        state.w110 = state.w91 ^ state.w110;
        state.w138 = state.w110 ^ state.w138;
        state.w65 = state.w138 ^ state.w65;
        // w42 receives the accumulated w65 and then masks w126, w153, w48, w116 and w69 from the
        // w50 block.
        state.w42 = state.w65 ^ state.w42;
        state.w126 = state.w126 & ~state.w42;
        state.w126 = state.w137 ^ state.w126;
        state.w126 = state.w124 | state.w126;
        state.w153 = state.w153 & ~state.w42;
        state.w153 = state.w141 ^ state.w153;
        state.w48 = state.w42 | state.w48;
        state.w48 = state.w73 ^ state.w48;
        state.w126 = state.w48 ^ state.w126;
        // w7 is updated here; its earlier reads throughout the w23 region used the incoming value.
        state.w7 = state.w126 ^ state.w7;
        // These are the basic pairings of the new w7 and w39: w48 and w73 equal w7 & ~w39, w137
        // and w65 equal w39 & ~w7, w141 is w7 & w39 and w138 is w7 ^ w39. Example: w7=1, w39=0
        // gives w48=w73=1, w141=0, w137=w65=0, w138=1.
        state.w126 = state.w7 | state.w39;
        state.w48 = state.w126 & ~state.w39;
        state.w73 = state.w7 & ~state.w39;
        state.w141 = state.w7 & state.w39;
        state.w137 = state.w39 & ~state.w141;
        state.w65 = state.w39 & ~state.w7;
        state.w138 = state.w7 ^ state.w39;

        // w76 ^ (w42 | w76) is w42 & ~w76, with w76 as set in the w50 block. Example: w42=1, w76=0
        // gives 1.
        state.w110 = state.w42 | state.w76;
        state.w110 = state.w76 ^ state.w110;
        state.w110 = state.w124 | state.w110;
        state.w110 = state.w153 ^ state.w110;
        state.w21 = state.w110 ^ state.w21;
        state.w116 = state.w116 & ~state.w42;
        state.w116 = state.w58 ^ state.w116;
        state.w116 = state.w124 | state.w116;
        state.w77 = state.w42 | state.w77;
        state.w77 = state.w112 ^ state.w77;
        state.w161 = state.w42 | state.w161;
        state.w161 = state.w163 ^ state.w161;
        state.w161 = state.w161 & ~state.w124;
        state.w161 = state.w77 ^ state.w161;
        // w57 enters with its incoming value; it is rewritten only at the end of the method.
        state.w161 ^= state.w57;
        // w77 and w163 read the new w161 with w11 and the updated w134; both are revisited in the
        // w117 block.
        state.w77 = state.w161 & state.w11;
        state.w163 = state.w11 ^ state.w161;
        state.w163 = state.w134 & ~state.w163;

        state.w69 = state.w69 & ~state.w42;
        state.w69 = state.w104 ^ state.w69;
        state.w116 = state.w69 ^ state.w116;

        // After the update, w116 holds w47 & ~w39, w69 holds w47 | w39 and w104 holds w47 & w39.
        // Example: w47=0, w39=1 gives w116=0, w69=1, w104=0.
        state.w47 = state.w116 ^ state.w47;
        state.w116 = state.w47 & ~state.w39;
        state.w69 = state.w47 & ~state.w39;
        state.w69 = state.w39 ^ state.w69;

        state.w104 = state.w47 & state.w39;

        state.w159 = state.w3 | state.w159;
        state.w159 = state.w156 ^ state.w159;
        state.w35 = state.w159 ^ state.w35;
        state.w147 = state.w35 ^ state.w147;
        // w38 receives the value and drives a block with w30, w46, w54, w132, w56, w14 and w22.
        state.w38 = state.w147 ^ state.w38;
        state.w147 = state.w30 & ~state.w38;
        state.w147 = state.w54 | state.w147;
        state.w35 = state.w30 & state.w38;

        state.w131 = state.w38 ^ state.w131;
        state.w131 = state.w54 & state.w131;

        // w159 becomes w38 ^ w132 ^ w14 and is kept until it is XORed into w107 below.
        state.w159 = state.w38 ^ state.w132;
        state.w159 ^= state.w14;

        // w112 reads w156 as w56 ^ w38 before w156 is XORed with w132.
        state.w156 = state.w56 ^ state.w38;
        state.w112 = state.w132 & ~state.w156;
        state.w156 ^= state.w132;

        // w38 ^ (w132 & ~w38) equals w38 | w132, read later for w142 and w76. Example: w38=0,
        // w132=1 gives 1.
        state.w58 = state.w132 & ~state.w38;
        state.w58 = state.w38 ^ state.w58;

        state.w110 = state.w14 & state.w38;

        // w153 = w46 | w38 gives w76 and w165 the same start, w30 & ~(w46 | w38); they later take
        // different terms.
        state.w153 = state.w46 | state.w38;
        state.w76 = state.w30 & ~state.w153;
        state.w165 = state.w30 & ~state.w153;
        state.w142 = state.w132 & ~state.w38;
        state.w17 = state.w56 & ~state.w38;
        state.w130 = state.w132 & state.w17;
        state.w130 = state.w14 | state.w130;
        // With w17 = w56 & ~w38, w49 = (w132 & w17) ^ w17 is w17 & ~w132, then narrowed by w14 and
        // ORed with w30.
        state.w169 = state.w132 & ~state.w17;
        state.w49 = state.w132 & state.w17;
        state.w49 = state.w17 ^ state.w49;
        state.w49 = state.w14 & state.w49;
        state.w49 = state.w30 | state.w49;
        // The OR with w38 turns w17 into w38 | w56, which w145 and w112 read before w17 is rebuilt
        // from w30 and w38.
        state.w17 = state.w38 | state.w17;
        state.w145 = state.w17 ^ state.w132;
        state.w145 = state.w14 & state.w145;
        state.w112 = state.w17 ^ state.w112;
        state.w17 = state.w30 & state.w38;
        state.w17 = state.w153 ^ state.w17;

        // w38 ^ (w30 & w46 & w38) equals w38 & ~(w30 & w46). Example: w38=1, w30=1, w46=1 gives 0;
        // with w46=0 it gives 1.
        state.w43 = state.w46 & state.w38;
        state.w43 = state.w30 & state.w43;
        state.w43 = state.w38 ^ state.w43;
        state.w52 = state.w46 ^ state.w38;
        state.w118 = state.w30 & state.w52;
        state.w118 = state.w38 ^ state.w118;
        // w155 must read w118 before the OR with w54 rewrites it.
        state.w155 = state.w54 & ~state.w118;
        state.w118 = state.w54 | state.w118;
        state.w109 = state.w30 & ~state.w52;
        // w128 and w109 both get w30 & ~(w46 ^ w38) & ~w54; w109 then absorbs w43 while w128 waits
        // for w66.
        state.w128 = state.w109 & ~state.w54;
        state.w109 = state.w109 & ~state.w54;
        state.w109 = state.w43 ^ state.w109;
        // w43 is reused as w46 & ~w38, so w71 = w38 | w43 equals w38 | w46. Example: w38=0, w46=1
        // gives w43=1 and w71=1.
        state.w43 = state.w46 & ~state.w38;
        state.w71 = state.w38 | state.w43;
        state.w66 = state.w30 & state.w71;
        state.w101 = state.w71 ^ state.w101;
        state.w71 = state.w30 & ~state.w43;
        state.w71 = state.w52 ^ state.w71;
        state.w67 = state.w43 ^ state.w67;
        state.w52 = state.w67 & ~state.w54;
        state.w52 = state.w71 ^ state.w52;
        // w67 is XORed with w54 only after w52 has read its earlier form.
        state.w67 ^= state.w54;
        state.w165 = state.w43 ^ state.w165;
        state.w71 = state.w165 & ~state.w54;
        state.w71 = state.w17 ^ state.w71;
        state.w165 = state.w165 & ~state.w54;
        // w17 and w43 both take w30 & ~w43 while w43 still equals w46 & ~w38; w43 is rewritten
        // next, so w17 keeps the copy.
        state.w17 = state.w30 & ~state.w43;
        state.w43 = state.w30 & ~state.w43;
        state.w43 = state.w153 ^ state.w43;
        state.w43 = state.w54 | state.w43;
        state.w43 = state.w101 ^ state.w43;
        // w153 = w38 & ~w46 makes w167 = w38 & ~w153 equal to w38 & w46, which is XORed into w162,
        // w118 and w35. Example: w38=1, w46=1 gives w153=0, w167=1.
        state.w153 = state.w38 & ~state.w46;
        state.w167 = state.w38 & ~state.w153;
        state.w162 = state.w167 ^ state.w162;
        state.w152 = state.w162 ^ state.w152;
        state.w147 = state.w162 ^ state.w147;
        state.w118 = state.w167 ^ state.w118;
        state.w35 = state.w167 ^ state.w35;
        state.w155 = state.w35 ^ state.w155;
        state.w35 = state.w54 | state.w35;
        state.w66 = state.w153 ^ state.w66;
        state.w128 = state.w66 ^ state.w128;
        state.w66 = state.w30 & state.w153;
        state.w66 = state.w66 & ~state.w54;
        state.w66 = state.w76 ^ state.w66;
        state.w17 = state.w153 ^ state.w17;
        state.w165 = state.w17 ^ state.w165;
        state.w131 = state.w17 ^ state.w131;
        state.w17 = state.w30 & ~state.w38;
        state.w17 = state.w38 ^ state.w17;
        state.w17 = state.w54 & ~state.w17;
        state.w17 = state.w101 ^ state.w17;
        // w101 is reused in turn as w56 & w38 and then w38 | w56, feeding w99, w169, w142 and
        // w112.
        state.w101 = state.w56 & state.w38;
        state.w153 = state.w132 & state.w101;
        state.w99 = state.w101 ^ state.w99;
        state.w99 = state.w99 & ~state.w14;
        state.w99 = state.w112 ^ state.w99;
        state.w99 = state.w99 & ~state.w30;
        state.w169 = state.w101 ^ state.w169;
        state.w169 = state.w169 & ~state.w30;
        state.w101 = state.w38 | state.w56;
        state.w142 = state.w101 ^ state.w142;
        state.w142 |= state.w14;
        state.w142 = state.w58 ^ state.w142;
        state.w112 = state.w101 | state.w30;
        state.w112 = state.w153 ^ state.w112;
        state.w112 = state.w112 & ~state.w22;
        // w153 becomes w38 & ~w56 and is combined with w132 for w76, w145, w112 and finally
        // itself.
        state.w153 = state.w38 & ~state.w56;
        state.w76 = state.w132 & ~state.w153;
        state.w76 = state.w101 ^ state.w76;
        state.w169 = state.w76 ^ state.w169;
        state.w169 |= state.w22;
        state.w145 = state.w76 ^ state.w145;
        state.w49 = state.w145 ^ state.w49;
        state.w145 = state.w132 & ~state.w153;
        state.w76 = state.w14 & ~state.w145;
        state.w76 = state.w58 ^ state.w76;
        state.w76 = state.w76 & ~state.w30;
        state.w145 = state.w145 & ~state.w14;
        state.w145 = state.w156 ^ state.w145;
        state.w76 = state.w145 ^ state.w76;
        state.w112 = state.w76 ^ state.w112;
        // w29 is updated from the w38 block and later pairs with w37.
        state.w29 = state.w112 ^ state.w29;
        state.w112 = state.w132 & state.w153;
        state.w112 = state.w30 | state.w112;
        state.w112 = state.w107 ^ state.w112;
        state.w112 = state.w22 | state.w112;

        state.w153 = state.w132 & state.w153;
        state.w153 = state.w56 ^ state.w153;
        state.w107 = state.w14 & ~state.w153;
        state.w107 = state.w56 ^ state.w107;
        state.w107 = state.w30 | state.w107;
        state.w107 = state.w159 ^ state.w107;
        state.w112 = state.w107 ^ state.w112;
        // w96 still holds its incoming value here; it is rebuilt only just before w0.
        state.w112 ^= state.w96;
        state.w110 = state.w153 ^ state.w110;
        state.w110 = state.w110 & ~state.w30;
        state.w110 = state.w142 ^ state.w110;

        state.w110 = state.w22 | state.w110;
        state.w110 = state.w49 ^ state.w110;
        // w55 is updated, then masks w47 for w110, which is ORed with the w63 written above.
        state.w55 = state.w110 ^ state.w55;
        state.w110 = state.w47 & ~state.w55;
        state.w110 = state.w63 | state.w110;

        state.w49 = state.w132 & ~state.w38;
        state.w49 = state.w56 ^ state.w49;
        state.w130 = state.w49 ^ state.w130;
        state.w99 = state.w130 ^ state.w99;
        state.w169 = state.w99 ^ state.w169;
        // w51 receives the accumulated value; w169 = w33 | w51 is later XORed with w51 | w5 in the
        // w5 block.
        state.w51 = state.w169 ^ state.w51;
        state.w169 = state.w33 | state.w51;

        state.w91 = state.w3 & ~state.w91;
        state.w59 = state.w91 ^ state.w59;
        state.w59 = state.w129 | state.w59;
        state.w59 = state.w160 ^ state.w59;
        // w24 is updated and then gates the w40-derived values, producing the new w89, w15, w19
        // and w37.
        state.w24 = state.w59 ^ state.w24;
        state.w103 = state.w24 & ~state.w103;
        state.w103 = state.w1 ^ state.w103;
        state.w125 = state.w24 & state.w125;
        state.w125 = state.w64 ^ state.w125;
        state.w80 = state.w24 & ~state.w80;
        state.w80 = state.w27 ^ state.w80;
        state.w80 = state.w2 | state.w80;
        state.w80 = state.w125 ^ state.w80;
        state.w89 = state.w80 ^ state.w89;
        state.w13 = state.w24 & state.w13;
        state.w13 = state.w143 ^ state.w13;
        state.w13 = state.w13 & ~state.w2;
        state.w106 = state.w24 & state.w106;
        state.w106 = state.w111 ^ state.w106;
        state.w106 = state.w2 | state.w106;
        // w78 ^ (w24 & ~w78) equals w24 | w78, masked by ~w2 before the XOR with w103.
        state.w111 = state.w24 & ~state.w78;
        state.w111 = state.w78 ^ state.w111;
        state.w111 = state.w111 & ~state.w2;
        state.w111 = state.w103 ^ state.w111;
        state.w15 = state.w111 ^ state.w15;
        // w111 and w103 are rebuilt from the new w15, with w39 and w138 = w7 ^ w39.
        state.w111 = state.w15 & ~state.w39;

        state.w103 = state.w138 ^ state.w15;

        state.w92 = state.w24 & state.w92;

        state.w93 = state.w24 & ~state.w93;
        state.w93 = state.w90 ^ state.w93;
        state.w106 = state.w93 ^ state.w106;
        state.w19 = state.w106 ^ state.w19;

        state.w151 = state.w24 & ~state.w151;
        state.w151 = state.w150 ^ state.w151;
        state.w13 = state.w151 ^ state.w13;
        state.w37 = state.w13 ^ state.w37;
        state.w13 = state.w29 ^ state.w37;
        // w151, w90 and w125 all receive w21 | w37.
        state.w151 = state.w21 | state.w37;
        state.w150 = state.w37 & ~state.w21;
        state.w106 = state.w29 & state.w37;
        state.w93 = state.w53 & state.w106;
        state.w90 = state.w21 | state.w37;
        // w143 = w37 & ~(w37 & ~w29) is w29 & w37, equal to w106 above. Example: w37=1, w29=1
        // gives w78=0 and w143=1.
        state.w78 = state.w37 & ~state.w29;
        state.w143 = state.w37 & ~state.w78;
        state.w80 = state.w53 & state.w37;
        state.w125 = state.w21 | state.w37;
        state.w27 = state.w29 | state.w37;
        // w64 = w29 & ~w37, so w1 = w37 | w64 equals w29 | w37, the same as w27. Example: w29=1,
        // w37=0 gives w64=1 and w1=1.
        state.w64 = state.w29 & ~state.w37;
        state.w1 = state.w37 | state.w64;

        // w85 reads its incoming value here; the w79 in the chain is the w3 & ~w79 form from the
        // earlier w3 step.
        state.w85 = state.w3 & ~state.w85;
        state.w85 = state.w85 & state.w154;
        state.w85 = state.w79 ^ state.w85;
        state.w85 = state.w129 | state.w85;
        state.w85 = state.w82 ^ state.w85;
        state.w44 = state.w85 ^ state.w44;
        // The incoming w117 enters only through w44 & ~w117; that is then XORed with w94 and w3.
        state.w117 = state.w44 & ~state.w117;
        state.w117 = state.w94 ^ state.w117;
        state.w117 ^= state.w3;
        // w94 = w117 | w11 and later w153 = w117 & w11 are the base of this block; with w161, w134
        // and w112 they produce the new w76, w79, w49, w163, w59, w91 and w142.
        state.w94 = state.w117 | state.w11;
        state.w85 = state.w161 & ~state.w94;
        state.w82 = state.w94 & ~state.w134;
        state.w79 = state.w94 ^ state.w161;
        state.w79 = state.w79 & state.w134;
        state.w59 = state.w161 & state.w94;
        state.w59 = state.w134 & ~state.w59;
        state.w59 = state.w161 ^ state.w59;
        // w94 & ~w11 reduces to w117 & ~w11. Example: w117=1, w11=0 gives w94=1 and w160=1;
        // w117=1, w11=1 gives 0.
        state.w160 = state.w94 & ~state.w11;
        state.w91 = state.w161 & ~state.w160;
        state.w91 = state.w117 ^ state.w91;
        state.w91 = state.w91 & state.w134;
        state.w99 = state.w161 & ~state.w160;
        state.w85 = state.w160 ^ state.w85;
        state.w85 = state.w134 & ~state.w85;
        state.w160 = state.w161 & ~state.w94;

        state.w130 = state.w161 & state.w117;
        state.w130 = state.w94 ^ state.w130;
        state.w94 = state.w11 & ~state.w117;
        state.w49 = state.w161 & ~state.w117;
        state.w49 = state.w11 ^ state.w49;
        state.w49 = state.w134 & ~state.w49;
        state.w142 = state.w117 & state.w134;
        state.w153 = state.w117 & state.w11;
        state.w107 = state.w161 & state.w153;
        state.w107 = state.w134 & ~state.w107;

        // w11 & ~w153 reduces to w11 & ~w117 because w153 is w117 & w11.
        state.w159 = state.w11 & ~state.w153;
        state.w76 = state.w134 & ~state.w159;
        state.w76 = state.w130 ^ state.w76;
        state.w76 = state.w112 & ~state.w76;

        state.w160 = state.w159 ^ state.w160;
        state.w160 = state.w134 | state.w160;
        state.w160 = state.w161 ^ state.w160;
        state.w76 = state.w160 ^ state.w76;
        // w160 is rewritten to w153 ^ w161 after its last use in the w76 sum, so w159 and w82 read
        // the new form.
        state.w160 = state.w153 ^ state.w161;
        state.w159 = state.w160 & state.w134;
        state.w159 = state.w11 ^ state.w159;
        state.w159 = state.w112 & state.w159;
        state.w82 = state.w160 ^ state.w82;
        state.w99 = state.w153 ^ state.w99;
        state.w163 = state.w99 ^ state.w163;
        state.w99 = state.w161 & ~state.w117;
        state.w79 = state.w99 ^ state.w79;
        state.w79 = state.w112 & ~state.w79;
        state.w79 = state.w59 ^ state.w79;
        state.w59 = state.w161 & state.w117;
        state.w59 = state.w59 & state.w134;
        state.w159 = state.w59 ^ state.w159;
        state.w59 = state.w112 & ~state.w59;
        // w99 cycles through several forms (w117 & ~w11, its w161 product, w117 ^ w11, then w161 &
        // ~(w117 ^ w11)); each is consumed before the next assignment.
        state.w99 = state.w117 & ~state.w11;
        state.w49 = state.w99 ^ state.w49;
        state.w49 = state.w112 & state.w49;
        state.w49 = state.w163 ^ state.w49;
        state.w99 = state.w161 & state.w99;
        state.w99 = state.w153 ^ state.w99;
        state.w163 = state.w134 | state.w99;
        state.w163 = state.w112 & ~state.w163;
        state.w163 = state.w82 ^ state.w163;
        state.w142 = state.w99 ^ state.w142;
        state.w142 = state.w112 & ~state.w142;
        state.w99 = state.w117 ^ state.w11;
        state.w77 = state.w99 ^ state.w77;
        state.w107 = state.w77 ^ state.w107;
        state.w59 = state.w107 ^ state.w59;
        state.w107 = state.w161 & state.w99;
        state.w107 = state.w153 ^ state.w107;
        state.w91 = state.w107 ^ state.w91;
        // w91 is completed by XORing in w112 itself rather than a masked form.
        state.w91 ^= state.w112;
        state.w99 = state.w161 & ~state.w99;
        state.w99 = state.w94 ^ state.w99;
        state.w85 = state.w99 ^ state.w85;
        state.w142 = state.w85 ^ state.w142;

        // w5 receives the accumulated value, and the block forms the combinations of w5, w51 and
        // w33 that w169 and w99 use.
        state.w100 = state.w100 & state.w44;
        state.w100 = state.w114 ^ state.w100;
        state.w5 = state.w100 ^ state.w5;
        state.w100 = state.w5 & ~state.w33;
        state.w114 = state.w33 | state.w5;
        state.w85 = state.w5 ^ state.w51;
        // w99 and w94 both start as w33 | (w5 ^ w51); w94 is then XORed with w5 ^ w51, leaving w33
        // & ~(w5 ^ w51). Example: w33=1, w5=1, w51=0 gives w99=1 and w94=0.
        state.w99 = state.w33 | state.w85;
        state.w94 = state.w33 | state.w85;
        state.w94 = state.w85 ^ state.w94;
        state.w107 = state.w85 ^ state.w33;
        state.w100 = state.w85 ^ state.w100;
        // w85 switches to w51 & ~w5, and w153 = w85 ^ (w85 & ~w33) is w85 & w33. Example: w51=1,
        // w5=0, w33=1 gives w85=1 and w153=1.
        state.w85 = state.w51 & ~state.w5;
        state.w153 = state.w85 & ~state.w33;
        state.w153 = state.w85 ^ state.w153;
        state.w77 = state.w5 & ~state.w51;
        state.w82 = state.w77 & ~state.w33;
        state.w160 = state.w5 & state.w51;
        // w51 & ~(w5 & w51) is w51 & ~w5; w145, w156 and w58 all begin from w33 | w130 but are
        // XORed with different terms.
        state.w130 = state.w51 & ~state.w160;
        state.w145 = state.w33 | state.w130;
        state.w145 = state.w160 ^ state.w145;
        state.w156 = state.w33 | state.w130;
        state.w156 = state.w130 ^ state.w156;
        state.w58 = state.w33 | state.w130;
        state.w58 = state.w5 ^ state.w58;
        state.w101 = state.w160 ^ state.w33;
        state.w167 = state.w160 & ~state.w33;
        // w162 = w51 | w5 is read for w28, w130, w72, w169, w158 and w99, then replaced by w85 ^
        // (w5 & ~w33) at the end of the block.
        state.w162 = state.w51 | state.w5;
        state.w28 = state.w162 & ~state.w33;
        state.w28 = state.w130 ^ state.w28;
        state.w130 = state.w33 | state.w162;
        state.w130 = state.w162 ^ state.w130;
        state.w72 = state.w162 & ~state.w33;
        state.w72 = state.w160 ^ state.w72;
        state.w169 = state.w162 ^ state.w169;
        // w162 & ~w51 is w5 & ~w51.
        state.w158 = state.w162 & ~state.w51;
        state.w123 = state.w33 | state.w158;
        state.w123 = state.w51 ^ state.w123;
        state.w158 = state.w33 | state.w158;
        state.w158 = state.w77 ^ state.w158;
        state.w99 = state.w162 ^ state.w99;
        state.w77 = state.w5 & ~state.w33;
        state.w77 = state.w162 ^ state.w77;
        state.w162 = state.w5 & ~state.w33;
        state.w162 = state.w85 ^ state.w162;
        // w23 is updated again, from w148 and the w44-masked w157.
        state.w157 = state.w44 & state.w157;
        state.w157 = state.w148 ^ state.w157;
        state.w23 = state.w157 ^ state.w23;
        state.w81 = state.w44 & ~state.w81;
        state.w81 = state.w88 ^ state.w81;
        state.w115 = state.w81 ^ state.w115;
        state.w81 = state.w115 & ~state.w134;

        // w115 & ~(w115 & ~w134) is w115 & w134, equal to w157 next; w85 and w70 both equal w134 |
        // w115. Example: w115=1, w134=0 gives w81=1, w88=0, w85=1.
        state.w88 = state.w115 & ~state.w81;
        state.w157 = state.w115 & state.w134;
        state.w148 = state.w134 & ~state.w115;
        state.w85 = state.w148 | state.w115;
        state.w70 = state.w134 | state.w115;
        // w89 here is the value written in the w24 block.
        state.w139 = state.w89 & state.w115;

        // w96 is rebuilt only now, and its result goes into w0; each earlier read of w96 saw its
        // incoming value.
        state.w96 = state.w3 & ~state.w96;
        state.w96 = state.w133 ^ state.w96;
        state.w96 = state.w41 & ~state.w96;
        state.w96 = state.w98 ^ state.w96;
        state.w96 = state.w57 & state.w96;
        state.w96 = state.w68 ^ state.w96;
        state.w0 = state.w96 ^ state.w0;
        // The new w0 is ORed into w71, w66 and w43 and masks w128 and w118, combining with values
        // left by the w38 block; w121 collects one result.
        state.w71 = state.w0 | state.w71;
        state.w71 = state.w67 ^ state.w71;
        state.w66 = state.w0 | state.w66;
        state.w66 = state.w147 ^ state.w66;
        state.w128 = state.w128 & ~state.w0;
        state.w128 = state.w152 ^ state.w128;
        state.w128 = state.w128 & state.w62;
        state.w43 = state.w0 | state.w43;
        state.w43 = state.w165 ^ state.w43;
        state.w128 = state.w43 ^ state.w128;
        state.w121 = state.w128 ^ state.w121;
        // w128 = w0 & ~w32 makes w43 = w32 | w128 equal to w0 | w32 before the AND with w16 and
        // the XOR with w0.
        state.w128 = state.w0 & ~state.w32;
        state.w43 = state.w32 | state.w128;
        state.w43 = state.w16 & state.w43;
        state.w43 = state.w0 ^ state.w43;
        state.w102 = state.w43 ^ state.w102;
        state.w102 = state.w24 & state.w102;
        // w165 and w147 both take w16 & w0 & ~w32; w147 is then XORed with w128, leaving w128 &
        // ~w16.
        state.w165 = state.w16 & state.w128;
        state.w152 = state.w8 & ~state.w128;
        state.w147 = state.w16 & state.w128;
        state.w147 = state.w128 ^ state.w147;
        state.w118 = state.w118 & ~state.w0;
        state.w118 = state.w164 ^ state.w118;
        state.w118 = state.w62 & ~state.w118;
        // w164 is replaced by w0 | w32 only after the w118 step has read its previous value.
        state.w164 = state.w0 | state.w32;
        state.w128 = state.w16 & ~state.w164;
        state.w166 = state.w128 ^ state.w166;
        state.w92 = state.w166 ^ state.w92;
        state.w92 = state.w62 & ~state.w92;
        state.w144 = state.w164 ^ state.w144;
        state.w144 = state.w8 & ~state.w144;
        state.w164 = state.w164 ^ state.w16;
        state.w164 = state.w8 & ~state.w164;
        // w166 = w32 & ~w0 makes w67 = w32 & ~w166 equal to w32 & w0. Example: w32=1, w0=1 gives
        // w166=0 and w67=1.
        state.w166 = state.w32 & ~state.w0;
        state.w67 = state.w32 & ~state.w166;
        state.w86 = state.w67 ^ state.w86;
        state.w96 = state.w16 & state.w166;
        // w96 reads w166 before the XOR with w16; the steps to w152 and w166 below use w166 ^ w16.
        state.w166 = state.w166 ^ state.w16;
        state.w68 = state.w166 & ~state.w8;
        state.w68 = state.w24 & ~state.w68;
        state.w152 = state.w166 ^ state.w152;
        state.w166 = state.w166 & ~state.w8;
        state.w166 = state.w128 ^ state.w166;
        state.w166 = state.w24 & state.w166;
        // w0 ^ (w16 & w0) is w0 & ~w16; this is the only write to w57, so each earlier read saw
        // its incoming value. Example: w0=1, w16=1 gives 0.
        state.w57 = state.w16 & state.w0;
        state.w57 = state.w0 ^ state.w57;
        // The sequence ends with w133 = w43 ^ (w8 & (w0 ^ w32 ^ w16)), where w43 is the value
        // formed from w0, w32 and w16 above.
        state.w98 = state.w0 ^ state.w32;
        state.w133 = state.w98 ^ state.w16;
        state.w133 = state.w133 & state.w8;
        state.w133 = state.w43 ^ state.w133;
    }
}
