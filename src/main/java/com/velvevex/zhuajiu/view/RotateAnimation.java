/*
 * Flips a view about a vertical axis through the given pivot over 800 ms. Each frame, the Camera
 * turns the interpolated time into a Y rotation, which is written into the transformation matrix.
 * The matrix is then shifted so the turn happens about (centerX, centerY).
 */
package com.velvevex.zhuajiu.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 
 * @description 卡片绕竖直轴翻转：前半程转到侧面，后半程从另一侧转回正面，结束时不是镜像
 * 
 */
public class RotateAnimation extends Animation {
	private static final long DURATION = 800;
	private final float centerX;
	private final float centerY;
	private final int direction;
	private final Camera camera = new Camera();

	/**
	 * @param toRight true时卡片向右翻，false时向左翻
	 */
	public RotateAnimation(float centerX, float centerY, boolean toRight) {
		this.centerX = centerX;
		this.centerY = centerY;
		this.direction = toRight ? 1 : -1;
		setDuration(DURATION);
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		float degrees = 180 * interpolatedTime;
		// At t=0.25 the angle is 45°, and at 0.5 it is 90°, edge-on. At 0.75 it is 135−180=−45°,
		// and at 1.0 it is 0°, so the view ends facing front.
		if (interpolatedTime > 0.5f) {
			degrees -= 180;
		}
		Matrix matrix = t.getMatrix();
		// Save and restore stop the rotation from adding up on the shared Camera across frames.
		camera.save();
		camera.rotateY(direction * degrees);
		camera.getMatrix(matrix);
		camera.restore();
		// Pre-translate moves the pivot to the origin before the rotation, and post-translate
		// moves it back.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
