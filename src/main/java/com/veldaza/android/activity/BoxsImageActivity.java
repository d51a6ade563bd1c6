/*
 * Shows a titled gallery of images whose paths arrive in the launching intent as one
 * comma-separated string. Each path is handed to AsyncImageLoader with a BoxsImageLoadCallback,
 * which fills the shared images list that ImageAdapter displays. Each row scales its bitmap to a
 * fixed box that is the screen width minus 20 pixels wide, with a 4:3 height.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veldaza.android.R;
import com.veldaza.android.util.AsyncImageLoader;

import java.util.ArrayList;

public class BoxsImageActivity extends BaseActivity {

	private TextView nameText;
	private ListView imageGallery;
	private ImageButton backButton;
	private AsyncImageLoader bitmapHelper;
	/**
	 * Shared between the load callbacks and the adapter. getView casts each entry to
	 * BitmapDrawable, so only that type may be added.
	 */
	ArrayList images = new ArrayList();
	ImageAdapter adapter;

	private String boxName;

	private Intent intent;
	private int screenWidth;

	private String imagePath ="";
	private String[] imagePaths;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.boxs_image);

		imageGallery = (ListView) findViewById(R.id.image_gallery);
		nameText = (TextView) findViewById(R.id.boxs_name);
		backButton = (ImageButton) findViewById(R.id.boxs_image_back);
		// Display width in pixels. It is read once here and sets the size of every row's image
		// box.
		screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		intent = this.getIntent();
		boxName = intent.getStringExtra("boxName");
		imagePath = intent.getStringExtra("imagePath");
		if (boxName!=null) {
			nameText.setText(boxName);
		}
		// A missing or empty string leaves imagePaths null, so no loads start and the list stays
		// empty. For example, "a.jpg,b.jpg" gives two paths and two separate loads.
		if (imagePath != null && !imagePath.equals("")) {
			imagePaths = imagePath.split(",");

		}
		// Each picture is added to images as it arrives, and the list shows it.
		adapter = new ImageAdapter();
		imageGallery.setAdapter(adapter);
		bitmapHelper = new AsyncImageLoader();
		if (imagePaths != null) {
			for (String path : imagePaths) {
				bitmapHelper.loadDrawable(path, new BoxsImageLoadCallback(this));
			}
		}
		backButton.setOnClickListener(new BoxsImageCloseListener(this));
	}


	class ImageAdapter extends BaseAdapter {
		public int getCount() {
			return images.size() == 0 ? 0 : images.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is not reused, so each call
			// also builds a new scaled bitmap.
			convertView = LayoutInflater.from(BoxsImageActivity.this).inflate(R.layout.boxs_image_item, null);
			ImageView image= (ImageView)convertView.findViewById(R.id.image);
			BitmapDrawable  bitmap = (BitmapDrawable) images.get(position);

			Matrix matrix = new Matrix();
			Bitmap bm = bitmap.getBitmap();
			int w = bm.getWidth();
			int h = bm.getHeight();

			// Example: screenWidth 720 gives a box of 700 by 700*3/4 = 525. A 1400x1050 image
			// scales by 0.5 on both axes. Because X and Y scale on their own, images that are not
			// 4:3 get stretched to fill the box.
			int absHeight = (screenWidth-20)*3/4;

			float ow=screenWidth-20 ;
			float oh=absHeight;
			float scaleX = ow/w;
			float scaleY = oh/h;
			matrix.postScale(scaleX, scaleY); // 长和宽放大缩小的比例
			bm= Bitmap.createBitmap(bm,0,0,w,h, matrix,true);
			image.setImageBitmap(bm);
			return convertView;
		}
	}
}
