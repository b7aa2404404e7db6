// Stand-in for the MPAndroidChart class Easing, written for this app.
package com.github.mikephil.charting.animation;

/** Easing curves for chart animations; a curve maps elapsed fraction 0..1 to progress 0..1. */
public final class Easing {
    private Easing() {
    }

    /** One easing curve. */
    public interface EasingFunction {
        float getInterpolation(float input);
    }

    public static final EasingFunction EaseInOutQuad = input -> {
        float t = input * 2f;
        if (t < 1f) {
            return 0.5f * t * t;
        }
        t -= 1f;
        return -0.5f * (t * (t - 2f) - 1f);
    };
}
