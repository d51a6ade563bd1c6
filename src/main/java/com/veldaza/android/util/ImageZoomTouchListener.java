/*
 * Lets the user pan an ImageView with one finger and pinch-zoom it with two by rewriting the
 * view's image matrix on each touch event. A gesture starts by copying the view's current matrix
 * into savedMatrix. Each move rebuilds matrix from savedMatrix plus the offset or scale since the
 * gesture began, so per-event changes do not compound. After every event the resulting image edges
 * are published in four static fields shared by all instances.
 */
package com.veldaza.android.util;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ImageZoomTouchListener implements View.OnTouchListener {
	
    // These matrices will be used to scale points of the image
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();

	// The 3 states (events) which the user is trying to perform
	static final int MODE_NONE = 0;
	static final int MODE_DRAG = 1;
	static final int MODE_ZOOM = 2;
	int mode = MODE_NONE;

	// these PointF objects are used to record the point(s) the user is touching
	PointF startPoint = new PointF();
	PointF midPoint = new PointF();
	float oldDist = 1f;

	private float calculateSpacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	private void calculateMidPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	public static int imageLeft;
	public static int imageRight;
	public static int imageTop;
	public static int imageBottom;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		ImageView view = (ImageView) v;

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			matrix.set(view.getImageMatrix());
			savedMatrix.set(matrix);
			// 设置拖拉模式
			startPoint.set(event.getX(), event.getY());
			mode = MODE_DRAG;
			break;
			
		case MotionEvent.ACTION_POINTER_DOWN:
			// 如果有两点触摸 则模式为缩放
			oldDist = calculateSpacing(event);
			// Fingers closer than 10 pixels are ignored so the later division by oldDist stays
			// sane; the mode then stays as drag.
			if (oldDist > 10f) {
				savedMatrix.set(matrix);
				calculateMidPoint(midPoint, event);
				mode = MODE_ZOOM;
			}
			break;
			
		case MotionEvent.ACTION_POINTER_UP:
		// Lifting any finger ends the gesture, so after a pinch the remaining finger does not pan
		// until a new down event.
		case MotionEvent.ACTION_UP:
			mode = MODE_NONE;
			break;
			
		case MotionEvent.ACTION_MOVE:
			if (mode == MODE_DRAG) {
				// minus the difference from the translation origin
				matrix.set(savedMatrix);
				matrix.postTranslate(event.getX() - startPoint.x, event.getY()
						- startPoint.y);
			} else if (mode == MODE_ZOOM) {
				float newDist = calculateSpacing(event);
				if (newDist > 10f) {
					matrix.set(savedMatrix);
					// Scale is relative to the pinch start: fingers 100 px apart at the start and
					// 150 px now give 1.5, applied around the starting midpoint.
					float scale = newDist / oldDist;
					matrix.postScale(scale, scale, midPoint.x, midPoint.y);
				}
			}
			break;
		}
		view.setImageMatrix(matrix);
		
		RectF rectf = new RectF();
		matrix.mapRect(rectf);
		
		float[] data = new float[4];
		matrix.mapPoints(data);
		
		Rect rect = new Rect();
		view.getDrawingRect(rect);
		
        Matrix getmatrix = view.getImageMatrix();
        Rect bounds = view.getDrawable().getBounds();
        float[] values = new float[9];
        getmatrix.getValues(values);
        
        // The view must hold a drawable. Value 2 is the x translation, value 5 the y translation,
        // and value 0 the x scale, which also sizes the height: translation 20, scale 2 and a
        // 100-wide drawable give left 20 and right 220.
        imageLeft = (int)(values[2]);  
        imageRight = (int)(values[2]+ bounds.width()*values[0]);
        imageTop = (int)(values[5]);
        imageBottom = (int)(values[5]+ bounds.height()*values[0]);
		// Returning true consumes every event, including the first down, which keeps the rest of
		// the gesture coming to this listener.
		return true;
	}
}
