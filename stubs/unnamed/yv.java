// Stand-in for the colour picker's wheel view (obfuscated name yv) with its shape enum yv.a; only the shape is used.
package unnamed;

public class yv {
    public enum a { FLOWER }
}
