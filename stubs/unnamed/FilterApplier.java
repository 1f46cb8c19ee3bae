// Stand-in for the GPUImage sample's FilterAdjuster: sets a stand-in filter's strength from a percentage.
package unnamed;

public class FilterApplier {
    private final ImageFilterPipeline.Filter filter;

    public FilterApplier(ImageFilterPipeline.Filter filter) {
        this.filter = filter;
    }

    public void adjust(int percentage) {
        filter.strength = Math.max(0, Math.min(100, percentage));
    }
}
