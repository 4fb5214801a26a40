package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Project code that R8 moved into this package; it holds two unrelated helpers.
 * - The realtime connection's settings (ConnectionManager.pexConfig, built with kind 5): b is
 *   cleared by ConnectionManager.disconnect and set once a session handshake has been handled; c
 *   is the one-thread pool that runs its work in order; d lists the chat modules it handles.
 * - A bounds accumulator for a 4x4 column-major matrix (DispatchAdapter.computeBounds): c(x, y)
 *   projects a point through the matrix and widens bounds [minX, maxX, minY, maxY] to hold it.
 */
public final class A1_2 {
    public int a;
    public boolean b;
    public ThreadPoolExecutor c;
    public ArrayList<String> d;

    private boolean affine;
    private double[] matrix;
    private double[] bounds;

    public A1_2(int a, boolean b) {
        this.a = a;
        this.b = b;
    }

    public A1_2(boolean affine, double[] matrix, double[] bounds) {
        this.affine = affine;
        this.matrix = matrix;
        this.bounds = bounds;
    }

    public void c(double x, double y) {
        double[] m = matrix;
        double projectedX = m[0] * x + m[4] * y + m[12];
        double projectedY = m[1] * x + m[5] * y + m[13];
        if (!affine) {
            // With perspective the point is divided by its w.
            double w = m[3] * x + m[7] * y + m[15];
            projectedX /= w;
            projectedY /= w;
        }
        bounds[0] = Math.min(bounds[0], projectedX);
        bounds[1] = Math.max(bounds[1], projectedX);
        bounds[2] = Math.min(bounds[2], projectedY);
        bounds[3] = Math.max(bounds[3], projectedY);
    }
}
