/*
 * Maps animation time to progress along a decaying cosine, so values pass 1 and settle back toward
 * it.
 */
package anims;

import android.view.animation.Interpolator;

/**
 * A damped spring: the animation overshoots its end value and swings back around it with
 * shrinking swings, f(t) = 1 - e^(-t / amplitude) * cos(frequency * t).
 */
public class BounceInterPolator implements Interpolator {
    private final double mAmplitude;
    private final double mFrequency;

    /**
     * @param amplitude how slowly the swings die out; smaller stops sooner (e.g. 0.2)
     * @param frequency number of swings over the animation (e.g. 5)
     */
    public BounceInterPolator(double amplitude, int frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        // At time 0 this gives 0, since e^0 times cos 0 is 1. At time 1 with amplitude 0.2 and
        // frequency 5, e^-5 is about 0.0067 and cos 5 about 0.284, so the result is about 0.998:
        // near 1 but not exactly 1.
        return (float) (-1 * Math.pow(Math.E, -time / mAmplitude) * Math.cos(mFrequency * time) + 1);
    }
}
