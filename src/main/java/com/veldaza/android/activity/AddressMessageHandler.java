/*
 * Updates the home screen on the UI thread according to each message code. It shows or hides the
 * content and no-network views, and fills the takeout, banner, channel, ad and shop sections from
 * lists the activity already holds. It loads single ad images passed in msg.obj, and builds the
 * modal dialog that lets the user choose between the stored address and the freshly located one.
 * The dialog's check boxes record that choice in the activity's pageIndex, and its buttons either
 * confirm it or open city search. Each branch reads or writes fields of the shared Hss instance,
 * so the data a branch shows has to be stored there before the message is sent.
 */
package com.veldaza.android.activity;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.veldaza.android.R;
import app.util.StringUtils;

class AddressMessageHandler extends Handler {
	final Hss activity;

	AddressMessageHandler(Hss homeActivity) {
		this.activity = homeActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			// Only reveals the content and hides the loader; no section is rebuilt here.
			case 4096:
				activity.dismissLoading();
				activity.noNetLayout.setVisibility(View.GONE);
				activity.homeScroll.setVisibility(View.VISIBLE);
				break;

			case 16385:
				// msg.obj must hold an AdItem, or the cast throws ClassCastException; the same
				// holds for the other three ad slots below.
				ApiModels.AdItem ad1 = (ApiModels.AdItem) msg.obj;
				activity.loadAdImage(ad1,
						activity.adImage1);
				break;

			case 4097:
				activity.dismissLoading();
				activity.noNetLayout.setVisibility(View.GONE);
				activity.homeScroll.setVisibility(View.VISIBLE);
				// Each section is rebuilt only when its list is non-null and non-empty, so a
				// missing list leaves that section's previous contents in place.
				if (activity.takeOutStores != null && activity.takeOutStores.size() > 0) {
					activity.refreshTakeOutList();
				}
				if (activity.banners != null && activity.banners.size() > 0) {
					activity.setupBanner();
				}
				if (activity.channelItems != null && activity.channelItems.size() > 0) {
					activity.refreshChannelGrid();
				}
				// The middle banner is the one section that is hidden outright when there are no
				// ads, rather than left as it was.
				if (activity.ads != null && activity.ads.size() > 0) {
					activity.middleBanner.setVisibility(View.VISIBLE);
					activity.refreshAds();
				} else {
					activity.middleBanner.setVisibility(View.GONE);
				}
				if (activity.shops != null && activity.shops.size() > 0) {
					activity.refreshShopGrid();
				}
				// Queued on the scroll view, so it runs after this message returns and after the
				// section refreshes above.
				activity.homeScroll.post(new ScrollToTopRunnable3(this));
				break;
			case 16386:
				ApiModels.AdItem ad2 = (ApiModels.AdItem) msg.obj;
				activity.loadAdImage(ad2,
						activity.adImage2);
				break;
			case 16387:
				ApiModels.AdItem ad3 = (ApiModels.AdItem) msg.obj;
				activity.loadAdImage(ad3,
						activity.adImage3);
				break;
			case 16388:
				ApiModels.AdItem ad4 = (ApiModels.AdItem) msg.obj;
				activity.loadAdImage(ad4,
						activity.adImage4);
				break;
			case 4098:
				activity.dismissLoading();
				activity.refreshTakeOutList();
				break;
			case 36867:
				// The dialog is stored on the activity so that the confirm and search listeners
				// can dismiss it later.
				activity.dialog = new Dialog(activity, R.style.FullHeightDialog);
				View view = LayoutInflater.from(activity).inflate(R.layout.alterdilge, null);
				TextView hisaddrss = (TextView) view.findViewById(R.id.hisaddrss);
				TextView curaddrss = (TextView) view.findViewById(R.id.curaddrss);
				// The history line reads the stored "address" pref, which falls back to an empty
				// string when nothing is saved; the current line uses the district from the latest
				// fix.
				hisaddrss.setText(Html
						.fromHtml("<font color=\"#2e2e2e\">历史地址 : </font>" + "<font color=\"" + "#686868" + "\">"
								+ activity.locationPrefs.getString("address", "") + "</font>"));
				curaddrss.setText(Html
						.fromHtml("<font color=\"#2e2e2e\">当前地址 : </font>" + "<font color=\"" + "#686868" + "\">"
								+ activity.district + "</font>"));
				CheckBox curcheck = (CheckBox) view.findViewById(R.id.curcheck);
				CheckBox hischeck = (CheckBox) view.findViewById(R.id.hischeck);
				// Each listener holds both boxes, so checking one box unchecks the other and sets
				// pageIndex to 1 or 2.
				curcheck.setOnCheckedChangeListener(new CurrentCheckChangeListener(this,curcheck, hischeck));
				hischeck.setOnCheckedChangeListener(new HistoryCheckChangeListener(this,hischeck, curcheck));
				Button button = (Button) view.findViewById(R.id.choosebtn);// 确定
				Button handlocationButton = (Button) view.findViewById(R.id.handlocding);
				activity.dialog.setContentView(view);
				// The dialog can't be cancelled, so it only closes through the confirm or search
				// buttons.
				activity.dialog.setCancelable(false);
				activity.dialog.show();

				handlocationButton.setOnClickListener(new SearchCityClickListener(this));
				button.setOnClickListener(new ConfirmLocationClickListener(this));
				break;
			case 589825:
				activity.dismissLoading();
				activity.noNetLayout.setVisibility(View.VISIBLE);
				// Shows cityName as the error text when it is non-empty, and otherwise a
				// request-timeout message; the retry button then reruns loadData.
				activity.errorLogText.setText(
						StringUtils.isEmpty(activity.cityName) ? "请求超时，请检查网络" : activity.cityName);
				activity.homeScroll.setVisibility(View.GONE);
				activity.reconnectButton.setOnClickListener(new RetryLocationClickListener(this));
				break;

		}
	}
}
