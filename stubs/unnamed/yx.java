// Stand-in for the colour picker's OnColorChangedListener (obfuscated name yx): told of each tapped colour.
package unnamed;

public interface yx {
    void a(int color);
}
