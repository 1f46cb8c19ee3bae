// Stand-in for the colour picker's OnColorChangedListener under a readable name (it is also yx).
package unnamed;

public interface ColorChangeListener extends yx {
    void onColorChanged(int color);

    @Override
    default void a(int color) {
        onColorChanged(color);
    }
}
