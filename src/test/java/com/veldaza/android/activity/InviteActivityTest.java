/*
 * Checks the invitation screen for a booking. The intent carries the SMS text and the order
 * number; numbers are typed or picked from contacts, and submitting sends them to the backend.
 * PhoneBook is registered under the contacts authority and answers every query with the same three
 * rows, so the contact picker gets fixed data. The tests also cover a malformed number, a booking
 * the server does not know, and an unreachable server.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.ListView;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.State;

/** Invite friends to a booking by SMS, typing numbers or picking contacts (SelectPhoneNumberActivity). */
public class InviteActivityTest extends BackendTestBase {

	/** The phone's contacts. */
	public static class PhoneBook extends ContentProvider {
		public boolean onCreate() {
			// Returning true reports the provider as ready.
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Every query gets these three rows whatever its arguments; the picker is expected to
			// list only two of them, so its own filtering decides which.
			MatrixCursor book = new MatrixCursor(new String[] {Phone.DISPLAY_NAME, Phone.NUMBER});
			book.addRow(new Object[] {"张三", "13900001111"});
			book.addRow(new Object[] {"李四", "13900002222"});
			book.addRow(new Object[] {"公司", "057188000001"});
			return book;
		}

		public String getType(Uri uri) {
			return null;
		}

		/**
		 * Only query is used; the write methods report that nothing was done.
		 */
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	InviteActivity open(String orderNo) {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), InviteActivity.class);
		in.putExtra("inviteSMS", "我已在「川味小馆」预订了位子，一起来吧！");
		in.putExtra("orderNO", orderNo);
		return Robolectric.buildActivity(InviteActivity.class, in).setup().get();
	}

	@Test
	public void pickContactsAndSendTheInvitation() {
		NewShopcontentActivityTest.login();
		State.Booking b = new State.Booking();
		// A booking owned by the logged-in user under the order number the activity opens with;
		// without it the server refuses, as in serverRefusalIsShown.
		b.no = "B9001";
		b.userId = BackendServer.state().userByPhone("13800000000").id;
		b.storeId = 1;
		BackendServer.state().bookings.add(b);
		InviteActivity a = open("B9001");
		assertEquals("我已在「川味小馆」预订了位子，一起来吧！", NewShopcontentActivityTest.text(a, R.id.invite_sms));

		// Five digits do not form a phone number, so submitting shows the format toast at once.
		a.phoneInput.setText("12345");
		a.findViewById(R.id.invite_ok).performClick();
		assertEquals("请输入正确的手机号码，以逗号隔开，最多十人!", ShadowToast.getTextOfLatestToast());

		// pick a contact from the phone book
		a.phoneInput.setText("13812345678");
		a.findViewById(R.id.invite_select_phone).performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		assertEquals(SelectPhoneNumberActivity.class.getName(), pick.getComponent().getClassName());
		// The provider is registered after the picker intent is captured but before the picker is
		// built, so the picker's query reaches it.
		Robolectric.buildContentProvider(PhoneBook.class).create("com.android.contacts");
		// contacts is static and outlives a test, so clearing it keeps rows from an earlier run
		// out of the list.
		SelectPhoneNumberActivity.contacts.clear();
		SelectPhoneNumberActivity s = Robolectric.buildActivity(SelectPhoneNumberActivity.class, pick).setup().get();
		until(() -> s.adapter != null);
		ListView list = (ListView) s.findViewById(R.id.select_list);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("张三", NewShopcontentActivityTest.text(row, R.id.select_name));
		list.performItemClick(row, 1, 1);
		s.findViewById(R.id.select_ok).performClick();
		// A result code of 0 equals Activity.RESULT_CANCELED, yet the picked names still come back
		// in the nameList extra.
		assertEquals(0, shadowOf(s).getResultCode());
		assertEquals(Arrays.asList("张三"), shadowOf(s).getResultIntent().getStringArrayListExtra("nameList"));

		// The picker's result is delivered by hand; the typed number is kept and the picked name
		// appended, each followed by a comma.
		shadowOf(a).receiveResult(pick, 0, shadowOf(s).getResultIntent());
		assertEquals("13812345678,张三,", a.phoneInput.getText().toString());
		a.findViewById(R.id.invite_ok).performClick();
		until(() -> "邀请短信提交成功".equals(a.successText.getText().toString()));
		// On success the input area is hidden behind the success text.
		assertEquals(View.GONE, a.scrollView.getVisibility());
	}

	@Test
	public void serverRefusalIsShown() {
		NewShopcontentActivityTest.login();
		InviteActivity a = open("B0000");
		a.phoneInput.setText("13812345678");
		a.findViewById(R.id.invite_ok).performClick();
		until(() -> "预订不存在".equals(ShadowToast.getTextOfLatestToast()));

		// With the server stopped, the same submit must end in the network error toast.
		BackendServer.stop();
		a.findViewById(R.id.invite_ok).performClick();
		until(() -> "网络异常，请检查网络！".equals(ShadowToast.getTextOfLatestToast()));
	}
}
