/*
 * Opens the review screen for an order with the extras a caller would pass. It adjusts four scores
 * with plus and minus buttons, then submits a text that is too short and then a valid one. Finally
 * it checks the review the backend stored and that the order is marked as commented.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.State;

public class CommentActivityTest extends BackendTestBase {

	@Test
	public void rateFourScoresWriteAndSubmit() {
		NewShopcontentActivityTest.login();
		// an order just placed (等待商家接单), as my spending lists it
		MyConsumeActivityTest.finishedOrder(5002, 1, 49).status = 1;
		Intent in = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class);
		in.putExtra("merchantName", "川味小馆");
		in.putExtra("dealID", 5002);
		in.putExtra("merchantID", 1);
		in.putExtra("orderTypeID", 1);
		CommentActivity a = Robolectric.buildActivity(CommentActivity.class, in).setup().get();
		until(() -> a.findViewById(R.id.comment_submit) != null);
		assertEquals("口味:", NewShopcontentActivityTest.text(a, R.id.comment_env));
		assertEquals("川味小馆", NewShopcontentActivityTest.text(a, R.id.comment_merchant_name));

		// Scores start at 5 and cannot go above it: env goes 5, 5, 4, 3, 4; tra 5, 4, 3; cursine
		// 5, 4, 5; zonghe 5, 4.
		a.findViewById(R.id.env_plus).performClick();
		a.findViewById(R.id.env_minus).performClick();
		a.findViewById(R.id.env_minus).performClick();
		a.findViewById(R.id.env_plus).performClick();
		a.findViewById(R.id.tra_minus).performClick();
		a.findViewById(R.id.tra_minus).performClick();
		a.findViewById(R.id.cursine_minus).performClick();
		a.findViewById(R.id.cursine_plus).performClick();
		a.findViewById(R.id.zonghe_minus).performClick();
		assertEquals("4", NewShopcontentActivityTest.text(a, R.id.env_edt));
		assertEquals("3", NewShopcontentActivityTest.text(a, R.id.tra_edt));
		assertEquals("5", NewShopcontentActivityTest.text(a, R.id.cursine_edt));
		assertEquals("4", NewShopcontentActivityTest.text(a, R.id.zonghe_edt));

		// fewer than 5 characters are refused (with an empty toast, as written)
		a.commentContent.setText("好吃");
		a.findViewById(R.id.comment_submit).performClick();
		// The refusal shows only in the toast count, since its text is empty.
		until(() -> ShadowToast.shownToastCount() == 1);
		assertFalse(a.isFinishing());

		a.commentContent.setText("味道不错，送餐很快");
		a.findViewById(R.id.comment_submit).performClick();
		until(a::isFinishing);
		// The last review in the backend's list is the one just submitted.
		assertEquals("评价成功，获得5积分", ShadowToast.getTextOfLatestToast());
		State.Review v = BackendServer.state().reviews.get(BackendServer.state().reviews.size() - 1);
		assertEquals("味道不错，送餐很快", v.text);
		// The overall score equals zonghe, 4, and grades are keyed 1 to 3 in the order env, tra,
		// cursine.
		assertEquals(4, v.score, 0);
		assertEquals(Integer.valueOf(4), v.grades.get(1));
		assertEquals(Integer.valueOf(3), v.grades.get(2));
		assertEquals(Integer.valueOf(5), v.grades.get(3));
		// Submitting also marks the order as commented in the backend.
		assertTrue(BackendServer.state().orders.get(0).commented);
	}
}
