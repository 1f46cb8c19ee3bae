/*
 * Holds two families of package-private long fields, w… and word…, and nothing else: no methods,
 * no constructor logic, no arrays. Code in the same package reads and writes the fields by name,
 * and a new instance starts with every field zero, as Java sets long fields.
 */
package unnamed;

/**
 * The bit-sliced words that KeccakPermutation (w…) and KeccakPermutation2 and StatePermutation (word…) rewrite in place.
 */
final class SpongeState {
    /**
     * Each w… field holds 64 bits; as separate fields rather than array slots they are reached
     * only by name, so no loop can index them and every access is written out.
     */
    long w0, w1, w2, w3, w4, w5, w6, w7, w8, w9;
    long w10, w11, w12, w13, w14, w15, w16, w17, w18, w19;
    long w20, w21, w22, w23, w24, w25, w26, w27, w28, w29;
    long w30, w31, w32, w33, w34, w35, w36, w37, w38, w39;
    long w40, w41, w42, w43, w44, w45, w46, w47, w48, w49;
    long w50, w51, w52, w53, w54, w55, w56, w57, w58, w59;
    long w60, w61, w62, w63, w64, w65, w66, w67, w68, w69;
    long w70, w71, w72, w73, w74, w75, w76, w77, w78, w79;
    long w80, w81, w82, w83, w85, w86, w87, w88, w89, w90;
    long w91, w92, w93, w94, w95, w96, w97, w98, w99, w100;
    long w101, w102, w103, w104, w105, w106, w107, w108, w109, w110;
    long w111, w112, w113, w114, w115, w116, w117, w118, w119, w120;
    long w121, w122, w123, w124, w125, w126, w127, w128, w129, w130;
    long w131, w132, w133, w134, w135, w136, w137, w138, w139, w140;
    long w141, w142, w143, w144, w145, w146, w147, w148, w149, w150;
    long w151, w152, w153, w154, w155, w156, w157, w158, w159, w160;
    long w161, w162, w163, w164, w165, w166, w167, w168, w169, w170;
    long w171;
    /**
     * The word… fields are independent of the w… fields: writing one family leaves the other
     * untouched, and each field again holds 64 bits reached only by name.
     */
    long word0, word1, word2, word3, word4, word5, word6, word7, word8, word9;
    long word10, word11, word12, word13, word14, word15, word16, word17, word18, word19;
    long word20, word21, word22, word23, word24, word25, word26, word27, word28, word29;
    long word30, word31, word32, word33, word34, word35, word36, word37, word38, word39;
    long word40, word41, word42, word43, word44, word45, word46, word47, word48, word49;
    long word50, word51, word52, word53, word54, word55, word56, word57, word58, word59;
    long word60, word61, word62, word63, word64, word65, word66, word67, word68, word69;
    long word70, word71, word72, word73, word74, word75, word76, word77, word78, word79;
    long word80, word81, word82, word83, word84, word85, word86, word87, word88, word89;
    long word90, word91, word92, word93, word94, word95, word96, word97, word98, word99;
    long word100, word101, word102, word103, word104, word105, word106, word107, word108, word109;
    long word110, word111, word112, word113, word114, word115, word116, word117, word118, word119;
    long word120, word121, word122, word123, word124, word125, word126, word127, word128, word129;
    long word130, word131, word132, word133, word134, word135, word136, word137, word138, word139;
    long word140, word141, word142, word143, word144, word145, word146, word147, word148, word149;
    long word150, word151, word152, word153, word154, word155, word156, word157, word158, word159;
    long word160, word161, word162, word163, word164, word165, word166, word167, word168, word169;
    long word170, word171, word172, word173, word174, word175, word176, word177, word178, word179;
    /**
     * Both families live in one object, so a single reference hands all of them to whatever code
     * works on the state.
     */
    long word180, word181;
}
