/*
 * Rotates a view about a vertical axis through the given center, moving linearly from fromDegrees
 * to toDegrees while shifting its depth by up to 310 camera units. The Camera is made in
 * initialize, which the framework calls before the first frame, and each frame builds its matrix
 * from it.
 */
package com.solronex.utils;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 绕竖轴的3D翻转（如列表与地图切换），reverse时同时向屏幕内推远
 */
public class Flip3dAnimation extends Animation {

    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    private final boolean reverse;
    private Camera camera;

    public Flip3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.reverse = reverse;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear in time: from 0 to 90 at time 0.5 gives 45 degrees.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        Matrix matrix = t.getMatrix();
        camera.save();
        // With reverse the view moves from depth 0 to 310 over the run; otherwise it moves from
        // 310 back to 0.
        camera.translate(0, 0, reverse ? 310f * interpolatedTime : 310f * (1f - interpolatedTime));
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        // save and restore keep the camera from accumulating each frame's moves.
        camera.restore();
        // Moving the center to the origin before and back after makes the rotation pivot on
        // (centerX, centerY) instead of the top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
