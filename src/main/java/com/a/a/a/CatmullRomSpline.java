package com.a.a.a;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

/**
 * Catmull-Rom spline with the control point list interface of libGDX before 0.9.9: the sampled
 * path runs from the second to the next-to-last control point, sampled by libGDX's own spline.
 */
final class CatmullRomSpline {
    private final Array<Vector3> controlPoints = new Array<Vector3>();
    private final Vector3 tmp = new Vector3();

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
        // Fewer than four control points give no full span, so points is left untouched.
        if (controlPoints.size < 4) {
            return;
        }
        Vector3[] control = controlPoints.toArray(Vector3.class);
        int idx = 0;
        // numPoints 3 gives steps of 0.25, so each span is sampled at t = 0, 0.25, 0.5 and 0.75.
        float increment = 1.0f / (numPoints + 1);
        for (int span = 1; span <= control.length - 3; span++) {
            for (int j = 0; j <= numPoints; j++) {
                com.badlogic.gdx.math.CatmullRomSpline.calculate(points[idx++], span, j * increment, control, false, tmp);
            }
        }
        // points must hold every slot written. With 6 control points and numPoints 3 that is 3 * 4
        // + 1 = 13.
        points[idx].set(control[control.length - 2]);
    }
}
