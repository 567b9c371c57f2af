package com.a.a.a;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

/**
 * Catmull-Rom spline with the control point list interface of libGDX before 0.9.9: the sampled
 * path runs from the second to the next-to-last control point.
 */
final class CatmullRomSpline {
    private final Array<Vector3> controlPoints = new Array<Vector3>();
    private final Vector3 tangent1 = new Vector3();
    private final Vector3 tangent2 = new Vector3();

    public void add(Vector3 point) {
        controlPoints.add(point);
    }

    public Array<Vector3> getControlPoints() {
        return controlPoints;
    }

    /**
     * Writes the start of each span followed by numPoints points inside it, then the end of the
     * last span: (controlPoints - 3) * (numPoints + 1) + 1 points.
     */
    public void getPath(Vector3[] points, int numPoints) {
        if (controlPoints.size < 4) {
            return;
        }
        int idx = 0;
        float increment = 1.0f / (numPoints + 1);
        for (int i = 1; i <= controlPoints.size - 3; i++) {
            Vector3 start = controlPoints.get(i);
            Vector3 end = controlPoints.get(i + 1);
            points[idx++].set(start);
            tangent1.set(end).sub(controlPoints.get(i - 1)).scl(0.5f);
            tangent2.set(controlPoints.get(i + 2)).sub(start).scl(0.5f);
            float t = increment;
            for (int j = 0; j < numPoints; j++) {
                // Hermite basis functions
                float h1 = 2 * t * t * t - 3 * t * t + 1;
                float h2 = -2 * t * t * t + 3 * t * t;
                float h3 = t * t * t - 2 * t * t + t;
                float h4 = t * t * t - t * t;
                points[idx++].set(start.x * h1 + end.x * h2 + tangent1.x * h3 + tangent2.x * h4,
                        start.y * h1 + end.y * h2 + tangent1.y * h3 + tangent2.y * h4,
                        start.z * h1 + end.z * h2 + tangent1.z * h3 + tangent2.z * h4);
                t += increment;
            }
        }
        points[idx].set(controlPoints.get(controlPoints.size - 2));
    }
}
