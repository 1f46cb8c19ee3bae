/*
 * Returns 1 - e^(-t/amplitude) * cos(frequency * t): 0 at t = 0, then swinging around 1 with
 * shrinking swings. A smaller amplitude damps it sooner, and a larger frequency swings faster.
 */
package app.vd.xs.backgroundchanger;

import android.view.animation.Interpolator;

/**
 * A damped bounce: overshoots around 1 with the given amplitude and frequency and settles at 1.
 */
public class MyBounceInterpolator implements Interpolator {
    private double amplitude;
    private double frequency;

    public MyBounceInterpolator(double amplitude, double frequency) {
        this.amplitude = amplitude;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        return (float) (1 - Math.exp(-time / amplitude) * Math.cos(frequency * time));
    }
}
