// Stand-in for the MPAndroidChart class MPPointF, written for this app.
package com.github.mikephil.charting.utils;

import java.util.ArrayDeque;

/** A float point. Points from getInstance come from a small pool; give them back with recycleInstance. */
public class MPPointF {
    private static final ArrayDeque<MPPointF> POOL = new ArrayDeque<>();

    public float x;
    public float y;

    public MPPointF() {
    }

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static MPPointF getInstance(float x, float y) {
        MPPointF p;
        synchronized (POOL) {
            p = POOL.poll();
        }
        if (p == null) {
            return new MPPointF(x, y);
        }
        p.x = x;
        p.y = y;
        return p;
    }

    /** Returns the point to the pool. */
    public static void recycleInstance(MPPointF instance) {
        synchronized (POOL) {
            POOL.push(instance);
        }
    }

    @Override
    public String toString() {
        return "MPPointF(" + x + ", " + y + ")";
    }
}
