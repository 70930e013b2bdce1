/*
 * Gestures run as a three-state machine. A finger down snapshots the current matrix, each move
 * rebuilds the matrix from that snapshot plus one translate or scale, and lifting any finger ends
 * the gesture. The result is pushed to the view after every event.
 */
package com.torsato.Chunggyesan_1;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An ImageView whose picture one finger drags and two fingers zoom about their midpoint.
 */
public class ViewTouchImage extends ImageView {

	static final int NONE = 0, DRAG = 1, ZOOM = 2;

	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	int mode = NONE;
	PointF start = new PointF();
	PointF mid = new PointF();
	float oldDist = 1f;

	public ViewTouchImage(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(matrix);
			start.set(event.getX(), event.getY());
			mode = DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = spacing(event);
			// If the fingers are 10 px apart or less, the mode is left unchanged. This keeps the
			// later ratio newDist / oldDist from dividing by a near-zero start distance.
			if (oldDist > 10f) {
				savedMatrix.set(matrix);
				mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				mode = ZOOM;
			}
			break;
		case MotionEvent.ACTION_UP:
		// Lifting either of two fingers ends the gesture instead of falling back to a one-finger
		// drag.
		case MotionEvent.ACTION_POINTER_UP:
			mode = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				// Starting from the snapshot keeps offsets from adding up across move events.
				matrix.set(savedMatrix);
				matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
			} else if (mode == ZOOM) {
				float newDist = spacing(event);
				if (newDist > 10f) {
					matrix.set(savedMatrix);
					// Example: fingers 141 px apart at the second touch and 283 px apart now give
					// a scale of 2 about their starting midpoint.
					float scale = newDist / oldDist;
					matrix.postScale(scale, scale, mid.x, mid.y);
				}
			}
			break;
		}
		setImageMatrix(matrix);
		// Consuming every event keeps the stream of moves coming to this view.
		return true;
	}

	/** Distance between the first two fingers. */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
