/*
 * Lets the user crop one image file named by the launching intent and returns the saved crop's
 * path. onCreate sets the layout and calls loadImage. loadImage reads the screen size and the
 * intent extras, decodes a subsampled bitmap, stretches portrait images to the screen size, and
 * hands the result to the CropImageView and a new CropController. It then deletes the source file
 * when it was a camera capture. The save button has the controller crop and save the image, and
 * puts the returned path in the result under "path".
 */
package com.veldaza.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.veldaza.android.R;
import com.veldaza.android.util.ImageZoomTouchListener;
import com.veldaza.android.view.CropController;
import com.veldaza.android.view.CropImageView;

import java.io.File;

public class CropImageActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Request codes 2000 and 2001 for picking and for capturing an image.
	 */
	public static final int REQUEST_PICK = 2000;
	public static final int REQUEST_CAPTURE = REQUEST_PICK+1;
	/**
	 * These are static, so each launch overwrites the values left by the previous one; loadImage
	 * sets them from the intent extras and readScreenSize.
	 */
	public static boolean isSquare = false;
	public static boolean fromMember = false;
	public static int screenWidth = 0, screenHeight = 0;// 屏幕分辨率
	private CropImageView cropView;
	private Button saveButton, cancelButton;
	ProgressBar progressBar;
	private CropController cropController;// 裁切控制器
	private boolean isCapturePhoto=false;
	private Bitmap bitmap;// 要裁切的图片
	private String imagePath = "CropImageActivity";
	Handler handler = new CropProgressHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gl_modify_avatar);
		loadImage();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Only this field is cleared; the view and the controller were given the same bitmap and
		// keep their own references.
		if (bitmap != null) {
			bitmap = null;
		}
	}

	/**
	 * 加载要裁剪的图片
	 */
	private void loadImage() {
		readScreenSize();
		//读取传来的source path
		imagePath = getIntent().getStringExtra("path");
		isSquare = getIntent().getBooleanExtra("isSquare", false);
		fromMember = getIntent().getBooleanExtra("fromMember", false);
		isCapturePhoto = getIntent().getBooleanExtra("isCapturePhoto",false);
		cropView = (CropImageView) findViewById(R.id.gl_modify_avatar_image);
		cropView.setOnTouchListener(new ImageZoomTouchListener());
		saveButton = (Button) findViewById(R.id.gl_modify_avatar_save);
		cancelButton = (Button) findViewById(R.id.gl_modify_avatar_cancel);
		saveButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		 // Any exception in this block ends in the catch, which shows the toast and finishes; that
		 // includes a file that cannot be decoded.
		 try {
			 bitmap = decodeSampledBitmap(imagePath, screenWidth, screenHeight);
			 Matrix matrix=new Matrix();
			 // Only portrait images are scaled, and each axis separately, so they fill the screen
			 // exactly: a 1000x1333 decode on a 1080x1920 screen scales by 1.08 and about 1.44.
			 // Other images keep the identity matrix, so createBitmap returns a same-size copy.
			 if(bitmap.getHeight() > bitmap.getWidth()){
				 matrix.postScale((float)screenWidth/(float)bitmap.getWidth(), (float)screenHeight/(float)bitmap.getHeight());

			 }

			 Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
					 bitmap.getWidth(), bitmap.getHeight(), matrix, true);

			 if (bitmap == null) {
				 Toast.makeText(this, "没有找到图片", Toast.LENGTH_LONG).show();
				 this.finish();
			 } else {
				 bitmap=resizedBitmap;
				 showCropBitmap(bitmap);
				 // 拍照完毕，删除该临时文件
				 if(isCapturePhoto){  //临时图片要删除
					 File file=new File(imagePath);
					 if(file.exists()){
						file.delete();
					 }
				 }
			 }
		} catch (Exception e) {
			 Toast.makeText(this, "没有找到图片", Toast.LENGTH_LONG).show();
			 this.finish();
		}
		// Runs on the failure path too, after finish() has been called.
		createProgressBar();
	}

	// 获得屏幕分辨率
	private void readScreenSize() {
		DisplayMetrics metric = new DisplayMetrics();
		CropImageActivity.this.getWindowManager().getDefaultDisplay()
		.getMetrics(metric);
		CropImageActivity.screenWidth = metric.widthPixels;
		CropImageActivity.screenHeight = metric.heightPixels;
	}

	private void showCropBitmap(Bitmap bp) {
		cropView.clear();
		cropView.setImageBitmap(bp);
		// The view gets the bitmap both as its drawable and through setImageBitmapResetBase before the
		// controller starts cropping it.
		cropView.setImageBitmapResetBase(bp, true);
		// A new controller is made for each shown bitmap and bound to this view and the activity's
		// handler.
		cropController = new CropController(CropImageActivity.this, cropView,
				handler);
		cropController.setBitmap(bp);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gl_modify_avatar_save:
			// The controller both produces the crop and writes it; the path it returns is what the
			// caller reads from the "path" extra.
			String path=cropController.saveBitmap(cropController.getCroppedBitmap());
			Intent data=new Intent();
			data.putExtra("path", path);
			this.setResult(Activity.RESULT_OK, data);
			finish();
			break;
		// Cancel finishes without setResult, so the caller receives RESULT_CANCELED and no data.
		case R.id.gl_modify_avatar_cancel:
			finish();
			break;
		}
	}

	protected void createProgressBar() {
		progressBar = new ProgressBar(this);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		addContentView(progressBar, params);
		progressBar.setVisibility(View.INVISIBLE);
	}

	public Bitmap decodeSampledBitmap(String pathName, int dstWidth,
			int dstHeight) {
		Bitmap bm = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the image size, so the real decode can choose a sample
			// size.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(pathName, options);
			int widthRatio = options.outWidth;
			int heightRatio = options.outHeight;
			double scale = 0;
			// If either side is smaller than the target, scale stays 0 and inSampleSize becomes 1
			// (full size). Otherwise the longer side sets the ratio: a 4000x3000 image against
			// 1080x1920 gives scale 4000/1080 ≈ 3.70 and inSampleSize 4.
			if(widthRatio<dstWidth || heightRatio<dstHeight){  //原图像宽或高小于传入值
				widthRatio = options.outWidth;  //原图像宽
				heightRatio = options.outHeight; //原图像高
			}else if(widthRatio>heightRatio){  //宽大于高
				scale = (double) widthRatio / (double)dstWidth;
				heightRatio = (int) (heightRatio / scale);
				widthRatio = dstWidth;
			}else{    //高大于宽
				scale = (double) heightRatio / (double)dstHeight;
				widthRatio = (int) (widthRatio / scale);
				heightRatio = dstHeight;
			}

			options = new BitmapFactory.Options();
			options.inSampleSize = (int) scale + 1;
			options.inJustDecodeBounds = false;
			options.outHeight = heightRatio;
			options.outWidth = widthRatio;
			bm = BitmapFactory.decodeFile(pathName, options);
		} catch (Exception e) {
		}
		// Null when the decode throws or fails.
		return bm;
	}
}
