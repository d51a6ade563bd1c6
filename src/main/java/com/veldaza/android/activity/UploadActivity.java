/*
 * Lets a member upload a product with a picture taken by the camera or picked from the gallery;
 * capturePhoto, pickPhotoFromLocal and cancel all close the popup built by showPopup. Every chosen
 * picture is sent to CropImageActivity, and the cropped file it returns is decoded into bitmap and
 * shown on the image view. submitProduct posts the ids and password taken from the intent in
 * onCreate, plus the product name and price, as a multipart request and reports the outcome to the
 * handler as message 4097 or 4098. captureFileName carries the camera file name from launch to
 * result.
 */
package com.veldaza.android.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.veldaza.android.R;
import com.veldaza.android.util.FormFilePart;
import com.veldaza.android.util.MultipartClient;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class UploadActivity extends BaseActivity {
	
	public static final String APP_DIR_NAME="myHuiding";
	public static final File externalDir=Environment.getExternalStorageDirectory();
	public static final File appDir=new File(externalDir,APP_DIR_NAME);
	public static final File screenshotDir=new File(appDir,"images/screenshots");
	/**
	 * Static, so the name chosen in capturePhoto is still there when the camera result arrives,
	 * and the result rebuilds the file path from it.
	 */
	private static String captureFileName="";
	private static final int REQUEST_PICK=5;
	private static final int REQUEST_CAPTURE=6;
	private static final int REQUEST_CROP=7;

	private Integer memberId;
	private String password;
	private Integer merchantId;
	
	private Intent intent;
	ImageView imageView;
	private Button okButton;
	private Button cancelButton;
	private ImageButton backButton;
	private PopupWindow popupWindow;
	
	EditText nameInput;
	EditText priceInput;
	Bitmap bitmap;
	String cropPath;
	String productName;
	String productPrice;
	
	Handler handler=new UploadHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upload_page);
		intent=getIntent();
		memberId=intent.getIntExtra("memberID", 0);
		password=intent.getStringExtra("password");
		merchantId=intent.getIntExtra("merchantID", 0);
		
		initViews();
		initListeners();
		
	}

	private void initViews()
	{
		imageView= (ImageView) findViewById(R.id.upload_image);
		nameInput=(EditText) findViewById(R.id.upload_name);
		priceInput=(EditText) findViewById(R.id.upload_price);
		okButton=(Button) findViewById(R.id.upload_ok);
		cancelButton=(Button) findViewById(R.id.upload_cancel);
		backButton=(ImageButton) findViewById(R.id.upload_back);
	}
	
	private void initListeners()
	{
		imageView.setOnClickListener(new UploadClickListener(this));
		okButton.setOnClickListener(new UploadSubmitListener(this));
		cancelButton.setOnClickListener(new UploadCancelListener(this));
		backButton.setOnClickListener(new UploadBackListener(this)); 
	}

	  
	  
	  void submitProduct(FormFilePart part) throws Exception
		{  
		    
			// Relative action name joined to a fixed host below; the call blocks, so this must run
			// off the main thread, and exceptions reach the caller.
			String url="member!uploadProduct.do";
			Map<String,String> params=new HashMap<String,String>();
			params.put("member.memberID", String.valueOf(memberId));
			params.put("member.password", password);
			params.put("merchantID", String.valueOf(merchantId));
			// productName and productPrice are read from fields, so they must be set before this
			// call.
			params.put("productName", productName);
			// Price is optional: null or empty text leaves the parameter out rather than sending
			// it blank.
			if(productPrice!=null&&!productPrice.equals("")) 
			    params.put("productPrice", productPrice);
			String uri="http://api.store.example:5678/"+url;
			// The boolean from the post selects the message: true sends 4097, false sends 4098.
			if(MultipartClient.post(uri, params, part))
			{
				handler.sendEmptyMessage(4097);
			}
			else
			{
				handler.sendEmptyMessage(4098);
			}
			
			
		}
	
	 public  void uploadImage(final File img,final String url)   
	 {
		 try
		 {
		 Map<String,String> params=new HashMap<String,String>();
		 // Sent as form field image with the file's own name and a generic binary type; the call's
		 // result is ignored and any exception is only printed.
		 FormFilePart file=new FormFilePart("image",img,img.getName(),"application/octet-stream");
		 MultipartClient.post(url, params, file);
		 }
		 catch(Exception ex)
		 {
			 ex.printStackTrace();
		 }
	  }

	 public void showPopup()
	 {
		    View view = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE))
			    .inflate(R.layout.exit_dialog_from_settings, null);
		    popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		    popupWindow.setAnimationStyle(R.style.AnimBottom);
		    popupWindow.setFocusable(false);
		    popupWindow.setTouchable(true);
		    popupWindow.setOutsideTouchable(false);
		    popupWindow.showAtLocation(imageView, Gravity.CENTER, 0, 0);
		    popupWindow.update();
	 }
	   
		/**
		 * Takes a View, the signature Android needs for layout onClick handlers; popupWindow must
		 * already exist from showPopup.
		 */
		public void capturePhoto(View v)
		{
			if (isSdCardMounted()) {
				try {
					// Current milliseconds give a fresh name per shot, for example 12345 gives
					// 12345.png inside screenshotDir.
					captureFileName=new Date().getTime()+".png";
					File file=screenshotDir;
					if(!file.exists())
						file.mkdirs();
					Intent intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					Uri uri=Uri.fromFile(new File(file,captureFileName));
					intent.putExtra(MediaStore.Images.ImageColumns.ORIENTATION, 0);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					startActivityForResult(intent, REQUEST_CAPTURE);
					// Dismissed only after the launch succeeds; if no camera app exists, the
					// exception is swallowed and the popup remains.
					popupWindow.dismiss();
				} catch (ActivityNotFoundException e) {
				}
			}
		
		}

		public void pickPhotoFromLocal(View v)
		{
			Intent intent=new Intent();
			intent.setAction(Intent.ACTION_PICK); 
			intent.setType("image/*"); 
			startActivityForResult(intent, REQUEST_PICK);
			popupWindow.dismiss();
		}
		
		public void cancel(View v)
		{
			popupWindow.dismiss();
		}
		final  boolean isSdCardMounted()
		{
			return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==REQUEST_PICK&&resultCode==Activity.RESULT_OK)
		{
			
			if(data!=null)
			{
				Uri uri=data.getData();
				// A URI with an authority is a content URI and needs a MediaStore query for the
				// file path; one without is taken as a file URI whose path is used directly.
				if(!TextUtils.isEmpty(uri.getAuthority())) 
				{
					Cursor cursor=getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
					if(cursor==null)
					{
						Toast.makeText(this, "\u56fe\u7247\u6ca1\u627e\u5230", Toast.LENGTH_SHORT).show();
					}
					else 
					{
						String path=null;
						try {
							int index=cursor.getColumnIndex(MediaStore.Images.Media.DATA);
							// The path is read only when the column exists and a first row is
							// present; the cursor is closed in every case.
							if(index>=0&&cursor.moveToFirst())
								path=cursor.getString(index);
						} finally {
							cursor.close();
						}
						
						if(path==null)
						{
							Toast.makeText(this, "\u56fe\u7247\u6ca1\u627e\u5230", Toast.LENGTH_SHORT).show();
						}
						else
						{
							Intent intent=new Intent(this,CropImageActivity.class);
							intent.putExtra("path", path);
							startActivityForResult(intent, REQUEST_CROP);
						}
					}
				}
				else 
				{
					Intent intent=new Intent(this,CropImageActivity.class);
					intent.putExtra("path", uri.getPath());
					startActivityForResult(intent, REQUEST_CROP);
					
				}
			}
		}
		
		else if (requestCode==REQUEST_CAPTURE) {
			if(resultCode==Activity.RESULT_OK)
			{
				// The camera wrote to the file named at launch, so the result intent is not read;
				// the flag tells the crop screen the image came from the camera.
				File file=new File(screenshotDir,captureFileName);
				Intent intent=new Intent(this,CropImageActivity.class);
				intent.putExtra("path", file.getAbsolutePath());
				intent.putExtra("isCapturePhoto", true);
				startActivityForResult(intent, REQUEST_CROP);				
			}
		}
		
		else if (requestCode==REQUEST_CROP) {
			
			if(resultCode==Activity.RESULT_OK)
			{
				// The crop screen returns the final file path under the same path extra that was
				// sent to it.
				cropPath=data.getStringExtra("path");
				bitmap=BitmapFactory.decodeFile(cropPath);
				BitmapDrawable bd=new BitmapDrawable(bitmap);  
				imageView.setBackgroundDrawable(bd);
			}
		}
	}	
}
