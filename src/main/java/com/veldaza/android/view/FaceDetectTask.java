/*
 * Finds faces in the controller's bitmap and builds the default crop highlight. run works on a
 * background thread: it shrinks the bitmap to at most 256 pixels wide, lets FaceDetector find up
 * to three faces, and recycles the shrunk copy. It then posts FaceResultRunnable, which calls
 * setupHighlight on the handler thread.
 */
package com.veldaza.android.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.FaceDetector;

import com.veldaza.android.activity.CropImageActivity;

class FaceDetectTask implements Runnable {
	final CropController controller;
	Matrix imageMatrix;
	float scale;
	FaceDetector.Face[] faces;
	int faceCount;

	FaceDetectTask(CropController controller) {
		scale = 1F;
		this.controller = controller;
		faces = new FaceDetector.Face[3];
	}

	final void setupHighlight() {
		HighlightView hv = new HighlightView(controller.cropView);
		int width = controller.bitmap.getWidth();
		int height = controller.bitmap.getHeight();
		
		Rect imageRect = new Rect(0, 0, width, height);
		// Centres a square four fifths of the shorter side. Example: 1000x800 gives length 640 and
		// cY 80. The crop box spans x 2 to screenWidth from that offset, and is 720 high on a
		// 720-wide screen, or 540 in 3:4 mode.
		int length = Math.min(width, height) * 4 / 5;
		int cX = (width - length) / 2;
		int cY = (height - length) / 2;
		RectF cropRect;
		if (CropImageActivity.isSquare) {
			// 保存截取正方形图片
			cropRect = new RectF(2, cY, CropImageActivity.screenWidth, CropImageActivity.screenWidth + cY);
		} else {
			// 保存截取3:4格式的图片
			cropRect = new RectF(2, cY, CropImageActivity.screenWidth, CropImageActivity.screenWidth * 3 / 4 + cY);
		}
		hv.initialize(imageMatrix, imageRect, cropRect, false, true);
		controller.cropView.addHighlightView(hv);
	}

	private Bitmap scaleBitmap() {
		if (controller.bitmap == null) {
			return null;
		}
		if (controller.bitmap.getWidth() > 256) {
			// Example: a bitmap 1024 wide gives a scale of 0.25, which run then inverts to 4.
			scale = 256.0F / (float) controller.bitmap.getWidth();
		}
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		Bitmap b = Bitmap.createBitmap(controller.bitmap, 0, 0, controller.bitmap.getWidth(), controller.bitmap.getHeight(), matrix, true);
		return b;
	}

	@Override
	public void run() {
		imageMatrix = controller.cropView.getImageMatrix();
		Bitmap faceBitmap = scaleBitmap();
		scale = 1.0F / scale;
		if (faceBitmap != null) {
			FaceDetector faceDetector = new FaceDetector(faceBitmap.getWidth(), faceBitmap.getHeight(), faces.length);
			faceCount = faceDetector.findFaces(faceBitmap, faces);
		}
		// createBitmap can return the source itself, so only a distinct copy is recycled.
		if (faceBitmap != null && faceBitmap != controller.bitmap) {
			faceBitmap.recycle();
		}
		controller.handler.post(new FaceResultRunnable(this));
	}
}
