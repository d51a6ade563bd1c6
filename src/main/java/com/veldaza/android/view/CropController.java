/*
 * Drives the crop screen. It owns the source bitmap, loads it into a CropImageView on a background
 * thread, runs face detection, keeps the resulting crop highlight, and turns the selection into a
 * cropped and saved JPEG. setBitmap starts a worker that first has the handler send message 2000
 * and waits for it. The worker then runs BitmapSyncRunnable, which updates the view on the handler
 * thread and runs FaceDetectTask. FaceResultRunnable later sets highlight on the handler thread,
 * and the worker ends by sending message 2001 from a finally block. Cropping needs highlight to be
 * set first.
 */
package com.veldaza.android.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Handler;

import com.veldaza.android.R;
import com.veldaza.android.activity.CropImageActivity;
import com.veldaza.android.util.ImageZoomTouchListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;

public class CropController {

	private Context context;
	CropImageView cropView;
	Handler handler;
	Bitmap bitmap;
	private File outputFile;

	/**
	 * Registers itself with the crop view. The worker posts its view updates through this handler,
	 * so the handler must belong to the thread that may touch the view.
	 */
	public CropController(Context context, CropImageView cropView, Handler handler) {
		super();
		this.context = context;
		this.cropView = cropView;
		this.cropView.setCropController(this);
		this.handler = handler;
	}

	/**
	 * Replacing the bitmap starts a new load-and-detect cycle. The context must be an Activity,
	 * because runWithWaitDialog casts it to one.
	 */
	public void setBitmap(Bitmap b) {
		bitmap = b;
		runWithWaitDialog();
	}

	/**
	 * A single task instance is reused, so its fields keep the results of the last run.
	 */
	Runnable faceDetectTask = new FaceDetectTask(this);

	/**
	 * Set by the first crop that has a highlight. After that, every crop call returns its input
	 * unchanged.
	 */
	public boolean cropped;

	/**
	 * Set on the handler thread once face detection finishes. While it is null, cropping returns
	 * its input unchanged.
	 */
	public HighlightView highlight;

	public boolean hasMultipleFaces;
	
    /**
     * Resolved once, when the class is loaded.
     */
    public static final File externalDir = Environment.getExternalStorageDirectory();
    public static final File headImageFile = new File(externalDir, "headImage.jpeg");

	private void runWithWaitDialog() {
		// Skips the load when the activity is already finishing.
		if(!((Activity) context).isFinishing()) {
			runInThread(context.getResources().getString(R.string.wait), new BitmapSyncRunnable(this), handler);
		}
	}

	/**
	 * Crops the stored bitmap, then drops all highlight views so the overlay no longer draws.
	 */
	public Bitmap getCroppedBitmap() {
		Bitmap finalBmap = applyCrop(bitmap);
		cropView.highlightViews.clear();
		return finalBmap;
	}
	
	/**
	 * Same as getCroppedBitmap, but crops the bitmap passed in.
	 */
	public Bitmap cropBitmap(Bitmap bitmap) {
		Bitmap finalBmap = applyCrop(bitmap);
		cropView.highlightViews.clear();
		return finalBmap;
	}
	
	public void reset(){
		cropView.highlightViews.clear();
		cropView.invalidate();
	}

	/**
	 * Maps the highlight's crop rectangle onto a source region, using the on-screen image edges
	 * recorded by ImageZoomTouchListener. It then draws that region into a new RGB_565 bitmap
	 * sized from the screen width.
	 */
	private Bitmap applyCrop(Bitmap source) {
		if (!cropped && highlight != null) {
			final Bitmap inMemBitmap = source;
			cropped = true;
			Rect r = highlight.getCropRect();
			Rect crect = null;
			// If any recorded image edge is zero, the edges are treated as unknown and the crop
			// rectangle is used unchanged.
			if (ImageZoomTouchListener.imageTop != 0 && ImageZoomTouchListener.imageBottom != 0 && ImageZoomTouchListener.imageLeft != 0 && ImageZoomTouchListener.imageRight != 0) {
				// The image and the crop rectangle do not overlap, so the whole bitmap is used.
				if (ImageZoomTouchListener.imageTop > r.bottom || ImageZoomTouchListener.imageBottom < r.top || ImageZoomTouchListener.imageLeft > r.right || ImageZoomTouchListener.imageRight < r.left) {
					crect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
				} else if (ImageZoomTouchListener.imageTop < r.bottom && ImageZoomTouchListener.imageTop > r.top) {
					if (ImageZoomTouchListener.imageLeft < r.left && ImageZoomTouchListener.imageRight > r.left) {
						int imageWidth = ImageZoomTouchListener.imageRight - ImageZoomTouchListener.imageLeft;// 图片的宽
						// When the image straddles r.left, only the part right of r.left is kept,
						// in proportion. Example: a bitmap 1000 wide shown from x=100 to 600 with
						// r.left 350 gives width 1000*250/500 = 500, so source x runs from 500 to
						// 1000.
						int width = bitmap.getWidth() * (ImageZoomTouchListener.imageRight - r.left) / imageWidth;
						crect = new Rect(bitmap.getWidth() - width, 0, bitmap.getWidth(), bitmap.getHeight());
					} else {
						crect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
					}
				} else if (ImageZoomTouchListener.imageBottom > r.top && ImageZoomTouchListener.imageBottom < r.bottom) {
					int imageHeight = ImageZoomTouchListener.imageBottom - ImageZoomTouchListener.imageTop;// 图片的高
					// Keeps the bottom share of the bitmap that matches how much of the shown
					// image lies below r.top. Example: a bitmap 800 high shown from 100 to 500
					// with r.top 300 gives height 800*200/400 = 400, which is rows 400 to 800.
					int height = bitmap.getHeight() * (ImageZoomTouchListener.imageBottom - r.top) / imageHeight;
					if (ImageZoomTouchListener.imageRight > r.left && ImageZoomTouchListener.imageLeft < r.left) {
						int imageWidth = ImageZoomTouchListener.imageRight - ImageZoomTouchListener.imageLeft;// 图片的宽
						int width = bitmap.getWidth() * (ImageZoomTouchListener.imageRight - r.left) / imageWidth;
						crect = new Rect(bitmap.getWidth() - width, bitmap.getHeight() - height, bitmap.getWidth(), bitmap.getHeight());
					} else {
						crect = new Rect(0, bitmap.getHeight() - height, bitmap.getWidth(), bitmap.getHeight());
					}
				} else if (ImageZoomTouchListener.imageTop < r.top && ImageZoomTouchListener.imageBottom > r.bottom) {
					int imageHeight = ImageZoomTouchListener.imageBottom - ImageZoomTouchListener.imageTop;// 图片的高
					int height = bitmap.getHeight() * (ImageZoomTouchListener.imageBottom - r.top) / imageHeight;
					// The image reaches past both vertical crop edges, so the region starts at the
					// same proportional row and takes r.height() rows.
					crect = new Rect(0, bitmap.getHeight() - height, bitmap.getWidth(), bitmap.getHeight() - height + r.height());
				} else {
					crect = r;
				}
			} else {
				crect = r;
			}
			
			Bitmap b;
			// The output is screenWidth square, or screenWidth by three quarters of it, for
			// example 720x720 or 720x540. The crop is drawn into its top-left area of r.width()+2
			// by r.height().
			if(CropImageActivity.isSquare) {
				b = Bitmap.createBitmap(CropImageActivity.screenWidth, CropImageActivity.screenWidth, Bitmap.Config.RGB_565);
			} else {
				b = Bitmap.createBitmap(CropImageActivity.screenWidth, CropImageActivity.screenWidth * 3 / 4, Bitmap.Config.RGB_565);
			}
			Canvas canvas = new Canvas(b);
			canvas.drawBitmap(inMemBitmap,crect, new Rect(0, 0, r.width()+2, r.height()), null);
			return b;
		}
		return source;
	}

	/**
	 * Writes the bitmap as a quality-100 JPEG in external storage: headImage.jpeg for the member
	 * flow, dishImage.jpeg otherwise. Returns the file path, or null if opening or writing the
	 * file fails.
	 */
	public String saveBitmap(Bitmap bitmap) {
		if(CropImageActivity.fromMember) {
			outputFile = new File(externalDir.toString() + "/headImage.jpeg");
		} else {
			outputFile = new File(externalDir.toString() + "/dishImage.jpeg");
		}
		
		// An existing file is deleted first; FileOutputStream creates it again when writing.
		if (!outputFile.exists()) {
			try {
				outputFile.createNewFile();
			} catch (IOException e1) {
			}
		} else {
			outputFile.delete();
		}
		try {
			FileOutputStream outputStream = new FileOutputStream(outputFile.getPath());// 文件输出流
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
			outputStream.flush();
			outputStream.close();
		} catch (FileNotFoundException e) {
			return null;
		} catch (IOException e) {
			return null;
		}
		return outputFile.getPath();
	}

	private void runInThread(String message, Runnable runnable, Handler handler) {
		new Thread(new CropTaskRunnable(message, runnable, handler)).start();
	}

	/**
	 * Worker-thread body. It waits until the handler thread has sent message 2000, runs the task,
	 * then sends message 2001 even if the task throws.
	 */
	class CropTaskRunnable implements Runnable {

		Handler handler;
		private Runnable task;

		public CropTaskRunnable(String message, Runnable runnable, Handler handler) {
			this.task = runnable;
			this.handler = handler;
		}

		@Override
		public void run() {
			final CountDownLatch latch = new CountDownLatch(1);
			handler.post(new StartMessageRunnable(this, latch));
			try {
				latch.await();
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}

			try {
				task.run();
			} finally {
				handler.sendMessage(handler.obtainMessage(2001));
			}
		}
	}

}
