/*
 * Opens the help screen, checks that its feedback and questions rows start the feedback and FAQ
 * screens, then drives the FAQ list. The FAQ screen loads two question categories. Tapping a
 * category's row toggles the visibility of that row's answer area.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyServerActivityTest extends BackendTestBase {

	@Test
	public void helpOpensFeedbackAndQuestionsThatExpand() {
		MyServerActivity server = Robolectric.buildActivity(MyServerActivity.class).setup().get();
		server.findViewById(R.id.my_rela_message).performClick();
		assertEquals(MyYjfkActivity.class.getName(), shadowOf(server).getNextStartedActivity().getComponent().getClassName());
		server.findViewById(R.id.my_rela_question).performClick();
		Intent faq = shadowOf(server).getNextStartedActivity();
		assertEquals(QustionActivity.class.getName(), faq.getComponent().getClassName());

		QustionActivity activity = Robolectric.buildActivity(QustionActivity.class, faq).setup().get();
		// The adapter is set only after the categories load, so the wait checks for null before
		// counting.
		until(() -> activity.listView.getAdapter() != null && activity.listView.getAdapter().getCount() == 2);
		// Row 0 is tapped first so the check below also shows that expanding one category leaves
		// the next one collapsed.
		MyAddrActivityTest.row(activity.listView, 0).findViewById(R.id.itemlay).performClick();
		View row = MyAddrActivityTest.row(activity.listView, 1);
		assertEquals("订单问题", ((TextView) row.findViewById(R.id.qution_name)).getText().toString());
		View answers = row.findViewById(R.id.contentlay);
		assertEquals(View.GONE, answers.getVisibility());
		row.findViewById(R.id.itemlay).performClick();
		assertEquals(View.VISIBLE, answers.getVisibility());
		assertEquals("如何取消订单？", ((TextView) answers.findViewById(R.id.qutiontag)).getText().toString());
		// A second tap on the same row hides the answers again.
		row.findViewById(R.id.itemlay).performClick();
		assertEquals(View.GONE, answers.getVisibility());
	}
}
