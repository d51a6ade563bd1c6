/*
 * Checks LatestPromotionActivity, which lists the promotions for AppConfig.cityId and opens
 * PromotionDetailActivity with the tapped item's newsID. A city without promotions gets a toast
 * instead.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;
import com.veldaza.android.util.AppConfig;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LatestPromotionActivityTest extends BackendTestBase {

	@After
	public void resetCity() {
		AppConfig.cityId = null;
	}

	@Test
	public void promotionsOfTheCityListAndOpenTheirArticle() {
		AppConfig.cityId = 1;
		LatestPromotionActivity activity = Robolectric.buildActivity(LatestPromotionActivity.class).setup().get();
		until(() -> activity.listView.getAdapter() != null);
		assertEquals(3, activity.listView.getAdapter().getCount());
		TextView title = activity.adapter.getView(0, null, activity.listView).findViewById(R.id.lp_title);
		assertEquals("平台服务升级公告", title.getText().toString());

		// Position 1 is the second promotion, whose newsID is 2.
		activity.listView.performItemClick(null, 1, 0);
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(PromotionDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(2, open.getIntExtra("newsID", 0));
	}

	@Test
	public void aCityWithoutPromotionsSaysSo() {
		AppConfig.cityId = 2;
		Robolectric.buildActivity(LatestPromotionActivity.class).setup();
		until(() -> "没有找到相关信息!".equals(ShadowToast.getTextOfLatestToast()));
	}
}
