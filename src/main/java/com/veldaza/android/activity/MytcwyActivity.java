/*
 * Account hub screen. onCreate registers the WeChat API and wires every row to this activity's
 * onClick. onResume rereads the login state from the memberID preferences each time the screen
 * returns and switches between icon-only and count views. In onClick, account-bound rows check
 * loggedIn and send message 12289 to the handler when it is false. For sharing, the popup leads to
 * startShare, which starts ActivityCallTask on a new thread; shareWebpage fetches the link and
 * hands it to WeChat with a scene chosen from the target number.
 */
package com.veldaza.android.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldaza.android.AppManager;
import com.veldaza.android.R;
import com.veldaza.android.util.ApiClient;
import com.veldaza.android.util.ImageUtil;
import com.veldaza.android.util.LoadingDialog;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

import com.veldaza.android.activity.ApiResponse;
import app.model.PointsBalance;

public class MytcwyActivity extends Activity implements View.OnClickListener {
	private RelativeLayout newsLayout, favoriteLayout,
			helpLayout, aboutLayout, shareLayout, addrLayout, titleLayout;
	private LinearLayout serviceLayout, redPacketLayout, pointsLayout;
	private TextView redNumText, nameText, phoneText, pointsNumText;
	private ImageView photo, redPacketIcon, pointsIcon;
	/**
	 * "-1" is the logged-out marker; onResume overwrites this value from preferences.
	 */
	private String memberId = "-1";
	private PointsBalance userInfo = null;
	/**
	 * Recomputed in onResume from memberId; onClick reads it to gate the account rows.
	 */
	private Boolean loggedIn = true;
	private SharedPreferences prefs;
	private String avatarUrl, nickName, redNum, pointsText, account, password;
	private LoadingDialog loadingDialog = null;
	public IWXAPI wxApi;
	final Handler handler = new MytcwyHandler(this);
	PopupWindow sharePopup;
	boolean autoLoginEnabled = true;
	/**
	 * Starts at 0, so the first Back press always falls into the toast branch of onKeyDown.
	 */
	private long lastBackPressTime;
	private String shareTitle, shareExplain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉activity的title
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
		this.wxApi.registerApp("YOUR_WX_APP_ID");

		setContentView(R.layout.activity_my_page);
		AppManager.getInstance().addActivity(this);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 初始化用户登录信息
		prefs = this.getSharedPreferences("memberID", Context.MODE_PRIVATE);
		memberId = prefs.getString("memberID", "-1");
		avatarUrl = prefs.getString("imageUrl", "");
		nickName = prefs.getString("nickName", "");
		redNum = prefs.getString("userrednum", "");
		pointsText = prefs.getString("userjifen", "");
		account = prefs.getString("acount", "");
		// Unlike the other fields, password defaults to null, and it is passed on unchanged to
		// MyUploadActivity.
		password = prefs.getString("password", null);

		if (memberId.equals("-1")) {
			loggedIn = false;
			/**
			 * 未登录时，隐藏优惠券和积分的具体显示内容，只显示图标
			 */
			redPacketIcon.setVisibility(View.VISIBLE);
			pointsIcon.setVisibility(View.VISIBLE);
			redNumText.setVisibility(View.GONE);
			pointsNumText.setVisibility(View.GONE);
			phoneText.setText("即可开启同城无忧生活");
			nameText.setText("登录/注册");
		} else {
		
			loggedIn = true;
			phoneText.setText(account);
			
			// With no nickname the greeting falls back to the account text, so an empty nickName
			// gives 您好， followed by the account.
			if (nickName != null && !nickName.equals("")) {			
				nameText.setText("您好，" + nickName);
			} else {
				nameText.setText("您好，" + account);
			}
			
			// 如果登陆，显示优惠券数量和积分数量
			/**
			 * 已登录时，隐藏优惠券和积分图标，只显示具体内容
			 */
			redPacketIcon.setVisibility(View.GONE);
			pointsIcon.setVisibility(View.GONE);
			redNumText.setVisibility(View.VISIBLE);
			pointsNumText.setVisibility(View.VISIBLE);
			
			redNumText.setText(redNum);
			pointsNumText.setText(pointsText);

		}
	}

	/**
	 * Every clickable row routes to this activity's onClick, and the ids set here are the cases
	 * switched on there. The text and icon views are kept so onResume can toggle them.
	 */
	private void initViews() {
		newsLayout = (RelativeLayout) findViewById(R.id.my_rela_news);
		newsLayout.setOnClickListener(this);
		// 个人信息编辑
		titleLayout = (RelativeLayout) findViewById(R.id.home_title);
		titleLayout.setOnClickListener(this);

		shareLayout = (RelativeLayout) findViewById(R.id.my_sha_tcwy);
		shareLayout.setOnClickListener(this);

		nameText = (TextView) findViewById(R.id.my_name);
		phoneText = (TextView) findViewById(R.id.my_phone);
		// 我的优惠券
		redPacketLayout = (LinearLayout) findViewById(R.id.my_rela_hongb);
		redPacketLayout.setOnClickListener(this);
		redNumText = (TextView) findViewById(R.id.myhongb_num);
		redPacketIcon = (ImageView) findViewById(R.id.myhongb);

		// 我的积分
		pointsLayout = (LinearLayout) findViewById(R.id.my_rela_jifen);
		pointsLayout.setOnClickListener(this);
		pointsNumText = (TextView) findViewById(R.id.myjifen_num);
		pointsIcon = (ImageView) findViewById(R.id.myjifen);

		// 帮助中心
		helpLayout = (RelativeLayout) findViewById(R.id.my_rela_help);
		helpLayout.setOnClickListener(this);
		// 关于我们
		aboutLayout = (RelativeLayout) findViewById(R.id.my_rela_tcwy);
		aboutLayout.setOnClickListener(this);
		// 我的收藏
		favoriteLayout = (RelativeLayout) findViewById(R.id.my_rela_favorite);
		favoriteLayout.setOnClickListener(this);

		// 我的地址
		addrLayout = (RelativeLayout) findViewById(R.id.my_rela_addr);
		addrLayout.setOnClickListener(this);
		// 客服电话
		serviceLayout = (LinearLayout) findViewById(R.id.rl_kfdh);
		serviceLayout.setOnClickListener(this);
		photo = (ImageView) findViewById(R.id.my_photo);
		photo.setOnClickListener(this);
		findViewById(R.id.my_rela_upload).setOnClickListener(this);
		findViewById(R.id.my_rela_more).setOnClickListener(this);
		findViewById(R.id.my_rela_promotion).setOnClickListener(this);
		findViewById(R.id.my_rela_comment).setOnClickListener(this);
		findViewById(R.id.my_rela_redpacket).setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 2 is the one used when the title bar opens LoginActivity. onResume runs
		// after this callback and reloads memberId from preferences.
		switch (requestCode) {
		case 2:
			if (resultCode == 0 && data != null) {
				memberId = data.getStringExtra("memberID");
			}
			break;
		}
	}

	/***********************************************
	 * 把获取的头像转化为图片，存储到SD卡
	 * 
	 * @param drawable
	 ***********************************************/
	public void saveHeadImage(Drawable drawable) {
		// Nothing is written when external storage is not mounted or drawable is null. The cast
		// requires a BitmapDrawable; any other Drawable type throws ClassCastException.
		if (isSdCardMounted()) {
			String sdCardRoot = Environment.getExternalStorageDirectory()
					.toString();
			if (drawable != null) {
				/**
				 * 得到Drawble的bitmap,用bitmap的compress方法转化为图片
				 */
				Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
				/**
				 * 准备好存入路径
				 */
				File target = new File(sdCardRoot + "/headImage.jpeg");
				// An existing file is deleted first, and FileOutputStream then creates it again at
				// the same path. I/O exceptions here and below are caught and ignored, so the
				// caller gets no result either way.
				if (!target.exists()) {
					try {
						target.createNewFile();
					} catch (IOException e1) {
					}
				} else {
					target.delete();
				}
				try {
					FileOutputStream fileoutputstream = new FileOutputStream(
							target);
					// PNG is lossless, so the quality argument 100 has no effect on the output.
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileoutputstream);
					fileoutputstream.flush();
					fileoutputstream.close();
				} catch (FileNotFoundException e) {
				} catch (IOException e) {
				}
			}

		}
	}

	/** 获取SD卡挂载状态 */
	private boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	@Override
	public void onClick(View v) {
		// Rows tied to an account check loggedIn and otherwise send 12289 to the handler instead
		// of opening a screen. The more, promotion, comment, red packet, news, share, help, about
		// and service rows act without that check.
		switch (v.getId()) {
		case R.id.home_title:
			if(loggedIn){
				Intent myInfo = new Intent(this, MyInfoActivity.class);
				startActivity(myInfo);
			}else{
				Intent intent = new Intent(MytcwyActivity.this,
						LoginActivity.class);
				// Request code 2 is matched in onActivityResult.
				startActivityForResult(intent, 2);
			}
			break;
		// 账户设置
		case R.id.my_photo:
			if (loggedIn) {
				startActivity(new Intent(this, AccountSettingsActivity.class));
			} else {
				handler.sendEmptyMessage(12289);
			}
			break;
		// 我的上传
		case R.id.my_rela_upload:
			if (loggedIn) {
				Intent upload = new Intent(this, MyUploadActivity.class);
				// memberId is not "-1" here. Integer.parseInt throws NumberFormatException if the
				// stored id is not a plain integer.
				upload.putExtra("memberID", Integer.parseInt(memberId));
				upload.putExtra("password", password);
				startActivity(upload);
			} else {
				handler.sendEmptyMessage(12289);
			}
			break;
		case R.id.my_rela_more:
			startActivity(new Intent(this, MoreActivity.class));
			break;
		case R.id.my_rela_promotion:
			startActivity(new Intent(this, LatestPromotionActivity.class));
			break;
		case R.id.my_rela_comment:
			startActivity(new Intent(this, LatestCommentActivity.class));
			break;
		case R.id.my_rela_redpacket:
			startActivity(new Intent(this, CatchRedPacket.class));
			break;
		case R.id.my_rela_news:
			Intent myInfo = new Intent(this, News_NoticesActivity.class);
			startActivity(myInfo);
			break;
		case R.id.my_sha_tcwy:
			this.showSharePopup();
			break;
		// 我的优惠券
		case R.id.my_rela_hongb:
			if(loggedIn){
				Toast.makeText(this, "暂未开放，敬请期待", Toast.LENGTH_SHORT).show();
			}else
				handler.sendEmptyMessage(12289);
			break;
		// 我的积分
		case R.id.my_rela_jifen:
			if(loggedIn){
				Intent intent2 = new Intent(this, MyJifenActivity.class);
				startActivity(intent2);
			}else{
				handler.sendEmptyMessage(12289);
			}
				
			break;
		case R.id.my_rela_favorite:
			if (loggedIn) {
				Intent intent3 = new Intent(this, MyShouCActivity.class);
				startActivity(intent3);
			} else {
				handler.sendEmptyMessage(12289);
			}
			break;
		case R.id.my_rela_addr:
			if (loggedIn) {
				Intent intent5 = new Intent(this, MyAddrActivity.class);
				startActivity(intent5);
			} else {
				handler.sendEmptyMessage(12289);
			}
			break;
		/**
		 * 帮助中心
		 */
		case R.id.my_rela_help:
			
			Intent intent7 = new Intent(this, MyServerActivity.class);
			startActivity(intent7);
			break;
		case R.id.my_rela_tcwy:
			Intent intent8 = new Intent(this, AboutUsActivity.class);
			startActivity(intent8);
			break;
		/**
		 * 客服电话
		 */
		case R.id.rl_kfdh:
			// The service number is shown in a dialog whose call and cancel buttons are handled by
			// CallPositiveListener and MytcwyDismissListener.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(R.drawable.notice_logo);
			builder.setMessage("4000-123-456");
			builder.setPositiveButton("呼叫", new CallPositiveListener(this));
			builder.setNegativeButton("取消", new MytcwyDismissListener(this));
			builder.create().show();
			break;
		default:
			break;
		}
	}

	/**
	 * Inflates the share sheet with three target rows and a close button, each handled by its own
	 * listener object. A background drawable plus outside touch lets a tap outside close the
	 * popup. The window is dimmed to half alpha while the popup shows, with DismissAlphaListener
	 * attached for when it closes.
	 */
	private void showSharePopup() {
		View view = LayoutInflater.from(this).inflate(R.layout.wxshare, null);

		Button close = (Button) view.findViewById(R.id.cancle);
		
		LinearLayout hyShare = (LinearLayout) view.findViewById(R.id.wxsc);
		LinearLayout pyShare = (LinearLayout) view.findViewById(R.id.wxpyq);

		LinearLayout wxShare = (LinearLayout) view.findViewById(R.id.wxpy);

		hyShare.setOnClickListener(new MytcwyTabThreeListener(this));
		pyShare.setOnClickListener(new MytcwyTabOneListener(this));
		
		wxShare.setOnClickListener(new MytcwyTabTwoListener(this));
		close.setOnClickListener(new MytcwyDialogCloseListener(this));

		sharePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		sharePopup.setAnimationStyle(R.style.AnimBottom);
		sharePopup.setFocusable(true);
		sharePopup.setTouchable(true);
		sharePopup.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 设置SelectPicPopupWindow弹出窗体的背景
		sharePopup.setBackgroundDrawable(dw);
		this.setWindowAlpha(0.5f);
		sharePopup
				.setOnDismissListener(new DismissAlphaListener(MytcwyActivity.this));
		// Placed at the bottom of the window that shareLayout belongs to; update applies the
		// settings made above.
		sharePopup.showAtLocation(this.shareLayout, Gravity.BOTTOM, 0, 0);
		sharePopup.update();
	}

	/**
	 * Closes and clears the popup before showing the loading dialog, then does the network work
	 * off the main thread. target is passed unchanged to ActivityCallTask.
	 */
	final void startShare(final int target) {
		if (sharePopup != null && sharePopup.isShowing()) {
			sharePopup.dismiss();
			sharePopup = null;
		}
		showLoading();
		new Thread(new ActivityCallTask(this, target)).start();
	}

	/**
	 * Sets the alpha of the whole window, from 0 (invisible) to 1 (opaque); showSharePopup uses
	 * 0.5.
	 */
	public void setWindowAlpha(float f) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = f;
		getWindow().setAttributes(lp);
	}

	/**
	 * Runs on a worker thread. On a non-SUCCESS status nothing is sent and the loading dialog
	 * is dismissed.
	 */
	public void shareWebpage(int target) throws Exception {
		ApiResponse response = ApiClient.request(
				"api/Common/GetShareURL?PlatType=3&ShareType=2&OrderNo=");

		// The Explain field becomes the shared page URL and Title its title. The loading dialog is
		// dismissed before the request is built.
		if ("SUCCESS".equalsIgnoreCase(response.getStatus())) {
			JSONObject item = (JSONObject) response.getData();
			this.shareTitle = item.optString("Title");
			this.shareExplain = item.optString("Explain");
			dismissLoading();

			 WXWebpageObject webpage = new WXWebpageObject();
			 webpage.webpageUrl = shareExplain;
			 WXMediaMessage msg = new WXMediaMessage(webpage);
			 msg.title = shareTitle;
			 msg.description = "来自同城无忧的分享";
			 // The launcher icon, converted by ImageUtil.toPngBytes, serves as the share
			 // thumbnail.
			 Bitmap thumb = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher);
			 msg.thumbData = ImageUtil.toPngBytes(thumb,true);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = createTransaction("webpage");
			req.message = msg;

			// Target 1 is the moments timeline, 2 a chat session and 3 favorites. Any other target
			// leaves scene as the Req constructor set it.
			switch (target) {
			case 1:
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
				break;
			case 2:
				req.scene = SendMessageToWX.Req.WXSceneSession;
				break;
			case 3:
				req.scene = SendMessageToWX.Req.WXSceneFavorite;
				break;
			}
			this.wxApi.sendReq(req);
		} else {
			dismissLoading();
		}
	}

	/**
	 * Nulls the field after dismissing so the next showLoading builds a new dialog. With no dialog
	 * it does nothing.
	 */
	private void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * Creates the dialog only when none exists and then calls show either way, so repeated calls
	 * reuse the same instance.
	 */
	private void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.show(this);
			loadingDialog.setLoadingMessage("正在加载中...");
		}
		loadingDialog.show();
	}

	/**
	 * Appends the current time in milliseconds to the type, so "webpage" at 12345 ms gives
	 * "webpage12345". A null type gives just the number.
	 */
	private String createTransaction(String type) {
		return type == null ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Two-press exit. Presses at 10000 and 11500 ms differ by 1500, which is under 2000, so
		// the second press finishes every activity in AppManager and ends the process. Presses
		// 2500 ms apart only show the toast again and reset the time. Back is always consumed;
		// other keys get the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			long cTime = System.currentTimeMillis();
			if (cTime - lastBackPressTime >= 2000L) {
				Toast.makeText(this, "再按一次退出同城无忧", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {

				AppManager.getInstance().finishAll();
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
