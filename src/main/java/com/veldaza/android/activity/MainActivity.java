/*
 * Hosts the app's five main screens as tabs and switches among them from a bottom radio group, one
 * button per tab tag. onCreate builds the tabs before hooking up the radio group, so every tag
 * exists before a check can switch to it. It then starts the push service and installs a custom
 * notification layout. tabHost and two radio buttons are public static, so any class can switch
 * tabs or reach those buttons; they point at the views of the most recently created MainActivity.
 */
package com.veldaza.android.activity;

import android.app.Notification;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.veldaza.android.AppManager;
import com.veldaza.android.R;

public class MainActivity extends TabActivity implements
		RadioGroup.OnCheckedChangeListener {

	/**
	 * Static references that onCreate overwrites, so they always belong to the last MainActivity
	 * created.
	 */
	public static TabHost tabHost;
	public static RadioButton orderRadio, carRadio;

	private RadioGroup bottomRadioGroup;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.based_main);
		AppManager.getInstance().addActivity(this);

		// Tabs must exist before the radio listener is attached, because onCheckedChanged switches
		// by tag.
		setupTabs();
		setupBottomBar();

		orderRadio = (RadioButton) findViewById(R.id.radio_button3);
		carRadio = (RadioButton) findViewById(R.id.radio_button2);

		PushManager.startWork(getApplicationContext(),
				0,
				"YOUR_BAIDU_PUSH_API_KEY");

		// 设置自定义的通知样式
		CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
				R.layout.notification_custom_builder, R.id.notification_icon,
				R.id.notification_title, R.id.notification_text);
		// FLAG_AUTO_CANCEL removes the notification once the user taps it.
		cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
		
		// Uses the device's default vibration; sound is set separately below.
		cBuilder.setNotificationDefaults(Notification.DEFAULT_VIBRATE);
		
		// 设置状态栏图标
		cBuilder.setStatusbarIcon(this.getApplicationInfo().icon);
		// Background drawable for the custom notification layout.
		cBuilder.setLayoutDrawable(R.drawable.ic_launcher);
		
		// 铃声的自定义设置
		cBuilder.setNotificationSound("android.resource://"+this.getPackageName()+"/raw/mm");
		// 设置通知栏样式
		PushManager.setNotificationBuilder(this, 1, cBuilder);
	}

	/**
	 * Tabs are added in the order page, change, car, order, my, which is not the order of the spec
	 * variable names. Switching is always by tag, so the index order does not matter. Each Intent
	 * carries FLAG_ACTIVITY_CLEAR_TOP.
	 */
	private void setupTabs() {

		tabHost = getTabHost();
		TabHost.TabSpec spec = tabHost
				.newTabSpec("home_page")
				.setIndicator("home_page")
				.setContent(
						new Intent().setClass(this, Hss.class)
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		tabHost.addTab(spec);

		TabHost.TabSpec spec1 = tabHost.newTabSpec("home_change")
				.setIndicator("home_change")
				.setContent(new Intent(this, ChannelActivity.class)
		.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		tabHost.addTab(spec1);

		TabHost.TabSpec spec3 = tabHost
				.newTabSpec("home_car")
				.setIndicator("home_car")
				.setContent(
						new Intent().setClass(this, ShopCarActivity.class)
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		tabHost.addTab(spec3);

		TabHost.TabSpec spec2 = tabHost
				.newTabSpec("home_order")
				.setIndicator("home_order")
				.setContent(
						new Intent().setClass(this, MyOrderActivity.class)
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		tabHost.addTab(spec2);

		TabHost.TabSpec spec4 = tabHost
				.newTabSpec("home_my")
				.setIndicator("home_my")
				.setContent(
						new Intent().setClass(this, MytcwyActivity.class)
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		tabHost.addTab(spec4);

	}

	/**
	 * Registers this activity as the group's listener, so every check goes to onCheckedChanged.
	 */
	private void setupBottomBar() {
		bottomRadioGroup = (RadioGroup) findViewById(R.id.bottom_radio_group);
		bottomRadioGroup.setOnCheckedChangeListener(this);
	}

	/**
	 * First unchecks and greys every button, then switches the tab, then colours and checks the
	 * chosen one. The ids cross over: radio_button2 opens "home_car" and radio_button3 opens
	 * "home_order". An unknown id leaves the current tab as it is.
	 */
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		for (int i = 0; i < group.getChildCount(); i++) {
			RadioButton childAt = (RadioButton) group.getChildAt(i);
			if (childAt != null) {
				childAt.setChecked(false);
				childAt.setTextColor(getResources().getColor(
						R.color.home_textcolorunslect));
			}
		}

		switch (checkedId) {
		case R.id.radio_button0:
			tabHost.setCurrentTabByTag("home_page");
			break;

		case R.id.radio_button1:
			tabHost.setCurrentTabByTag("home_change");
			break;

		case R.id.radio_button3:
			tabHost.setCurrentTabByTag("home_order");
			break;

		case R.id.radio_button2:
			tabHost.setCurrentTabByTag("home_car");
			break;

		case R.id.radio_button4:
			tabHost.setCurrentTabByTag("home_my");
			break;
		}

		// The chosen button is found within the group by the id that was checked.
		RadioButton version = (RadioButton) group.findViewById(checkedId);
		version.setTextColor(getResources().getColor(
				R.color.home_textcolorslect));
		version.setChecked(true);

	}

	/**
	 * Only calls the superclass; nothing is refreshed when the activity resumes.
	 */
	protected void onResume() {
		super.onResume();
	}

}
