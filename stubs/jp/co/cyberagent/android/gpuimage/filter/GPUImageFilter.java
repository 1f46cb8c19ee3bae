// Stand-in for GPUImage's GPUImageFilter, the base of its filters, which draw with shaders: here a filter changes the
// pixels in place in apply (the stand-in's own method), and this base leaves them as they are.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageFilter {
    public void apply(int[] pixels, int width, int height) {
    }
}
