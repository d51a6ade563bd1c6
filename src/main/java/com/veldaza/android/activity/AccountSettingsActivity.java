/*
 * Account settings screen for the avatar, name, nickname and password. It reads the member id,
 * password, name, nickname and avatar URL from the "memberID" preferences, and a new avatar goes
 * through the gallery picker and the crop screen before it is shown. Saving uploads the cropped
 * file on a worker thread; the handler then receives 4097 or 4098. Name and nickname changes
 * arrive back through onActivityResult from the screens opened by their row listeners.
 */
package com.veldaza.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.veldaza.android.R;
import com.veldaza.android.util.ApiClient;
import com.veldaza.android.util.AsyncImageLoader;
import com.veldaza.android.util.FormFilePart;
import com.veldaza.android.util.MultipartClient;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 账户设置：头像、姓名、昵称、修改密码
 */
public class AccountSettingsActivity extends BaseActivity {

	/**
	 * Request codes for the gallery and crop steps; the name and nickname screens use 1 and 2,
	 * each matched with a result code of the same value.
	 */
	private static final int REQUEST_PICK = 3;
	private static final int REQUEST_CROP = 4;

	/** 头像 */
	View avatarView;
	/**
	 * Hides BaseActivity's String memberId; -1 is kept when no member id is stored.
	 */
	int memberId = -1;
	/** 裁剪后待上传的头像文件 */
	String avatarPath;
	private String password;
	private TextView nameText;
	private TextView nickNameText;
	private SharedPreferences prefs;
	final Handler handler = new StoreToastHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.account_settings_page);

		// Integer.parseInt throws NumberFormatException if the stored id is not a number.
		prefs = getSharedPreferences("memberID", MODE_PRIVATE);
		memberId = Integer.parseInt(prefs.getString("memberID", "-1"));
		password = prefs.getString("password", null);

		avatarView = findViewById(R.id.account_avatar);
		nameText = (TextView) findViewById(R.id.account_name);
		nickNameText = (TextView) findViewById(R.id.account_nickname);
		nameText.setText(prefs.getString("name", ""));
		nickNameText.setText(prefs.getString("nickName", ""));
		String imageUrl = prefs.getString("imageUrl", "");
		// An empty stored URL is passed through unchanged; any other value is made absolute with
		// ApiClient.url before loading.
		new AsyncImageLoader().loadDrawable(TextUtils.isEmpty(imageUrl) ? imageUrl : ApiClient.url(imageUrl),
				new AccountAvatarCallback(this));

		// 点击头像：从相册选图，裁剪后显示
		avatarView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The result comes back to onActivityResult under REQUEST_PICK.
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType("image/*");
				startActivityForResult(intent, REQUEST_PICK);
			}
		});
		findViewById(R.id.account_rela_name).setOnClickListener(new AccountResetNameClickListener(this));
		findViewById(R.id.account_rela_nickname).setOnClickListener(new NickNameClickListener(this));
		findViewById(R.id.account_rela_password).setOnClickListener(new AccountResetPasswordClick(this));
		findViewById(R.id.account_save).setOnClickListener(new AccountSettingsSaveListener(this));
		findViewById(R.id.account_back).setOnClickListener(new AccountSettingsBackListener(this));
	}

	/** 已选好新头像才可保存 */
	boolean validateInput() {
		// Only the avatar is checked, since the upload is the only thing saved here.
		return !TextUtils.isEmpty(avatarPath);
	}

	/** 保存：上传新头像 */
	void saveAccount() {
		// The multipart upload blocks, so it runs off the main thread.
		new Thread(new AvatarUploadTask(this)).start();
	}

	/** 上传头像，结果 4097 成功（保存新头像地址），4098 失败 */
	void uploadFile(File file, String url) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		// The member is identified by the id and password read from preferences; a null password
		// is put into the map as it is.
		params.put("member.memberID", String.valueOf(memberId));
		params.put("member.password", password);
		FormFilePart part = new FormFilePart("image", file, file.getName(), "application/octet-stream");
		String answer = MultipartClient.postForAnswer(url, params, part);
		if (answer != null) {
			// Parses Data.UserImg from the answer and commits it synchronously, which is
			// acceptable because this runs on the worker thread; a missing Data object throws
			// JSONException to the caller before any message is sent.
			prefs.edit().putString("imageUrl", new JSONObject(answer).getJSONObject("Data").optString("UserImg")).commit();
			handler.sendEmptyMessage(4097);
		} else {
			handler.sendEmptyMessage(4098);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picked image is passed to the crop screen as a square; the crop result returns under
		// REQUEST_CROP.
		if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK && data != null) {
			Intent intent = new Intent(this, CropImageActivity.class);
			intent.putExtra("path", imagePath(data.getData()));
			intent.putExtra("isSquare", true);
			intent.putExtra("fromMember", true);
			startActivityForResult(intent, REQUEST_CROP);
		} else if (requestCode == REQUEST_CROP && resultCode == Activity.RESULT_OK) {
			// The crop screen returns the path of the cropped file, which is kept for the upload
			// and decoded to show it at once.
			avatarPath = data.getStringExtra("path");
			avatarView.setBackgroundDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(avatarPath)));
		} else if (requestCode == 1 && resultCode == 1 && data != null
				&& !TextUtils.isEmpty(data.getStringExtra("name"))) {
			// An empty or missing name leaves the current text unchanged; the nickname branch
			// below works the same way.
			nameText.setText(data.getStringExtra("name"));
		} else if (requestCode == 2 && resultCode == 2 && data != null
				&& !TextUtils.isEmpty(data.getStringExtra("nickName"))) {
			nickNameText.setText(data.getStringExtra("nickName"));
		}
	}

	/** 相册返回的图片在本地的路径 */
	private String imagePath(Uri uri) {
		// A URI without an authority, such as a file URI, already names the path; content URIs are
		// looked up in MediaStore's DATA column.
		if (TextUtils.isEmpty(uri.getAuthority())) {
			return uri.getPath();
		}
		Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		// With no cursor the method returns null, and that null goes on to the crop screen as the
		// path.
		if (cursor == null) {
			return null;
		}
		String path = null;
		try {
			int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			// An empty result makes moveToFirst false, and a missing column gives -1; in both
			// cases path stays null.
			if (cursor.moveToFirst() && column >= 0) {
				path = cursor.getString(column);
			}
		} finally {
			// The cursor is closed in finally, so it is released even when reading throws.
			cursor.close();
		}
		return path;
	}
}
