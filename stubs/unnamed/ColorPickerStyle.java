// Stand-in for the colour picker's wheel shapes under a readable name (yv.a); the palette has one shape.
package unnamed;

public class ColorPickerStyle {
    public enum Shape { FLOWER }
}
