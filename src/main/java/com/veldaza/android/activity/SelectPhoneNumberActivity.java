/*
 * Lets the user pick mobile numbers from the device's contacts, shown as a checkable list grouped
 * by pinyin initial. onCreate shows a loading dialog, then starts a ContactLoader thread. The
 * loaders below append to the static contacts list only numbers that pass isMobileNumber and are
 * not already present. PhoneContactAdapter keeps one checked flag per position and draws a letter
 * header at the start of each initial group. An OwnListView letter bar and a WindowManager overlay
 * work as on the city page, with removal guarded in onDestroy.
 */
package com.veldaza.android.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.veldaza.android.R;
import com.veldaza.android.util.LoadingDialog;
import com.veldaza.android.util.OwnListView;
import com.veldaza.android.util.PinyinInitials;
import app.model.SortableName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectPhoneNumberActivity extends BaseActivity {
		
	private ImageButton backButton;
	Button cancelButton, okButton;
	
	ListView listView;
	
	/**
	 * Static, so entries outlive this activity. Reopening the screen keeps earlier contacts, and
	 * the duplicate check stops the same numbers from being added twice.
	 */
	public static List contacts = new ArrayList();
	ArrayList checkedItems = new ArrayList();
	ArrayList tempContacts = new ArrayList();
	
	PhoneContactAdapter adapter;
	
	OwnListView ownListView;
	
	private WindowManager windowManager;
	
	private LoadingDialog loadingDialog;
	
	long startTime;
	
	protected Cursor cursor = null;
	
	public static HashMap selectedMap;
	
	final Handler handler = new PhoneNumberHandler(this);
	
	Handler loadingHandler;
	TextView overlayView;
	
	PhoneHideOverlayTask hideOverlayTask;
	
	@Override
    protected void onDestroy() {
    	super.onDestroy();
    	
    	// windowManager is set only inside addOverlay, so this check skips removal if the overlay
    	// was never added.
    	if (windowManager != null) {
    		windowManager.removeView(overlayView);
    	}
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_phone_page); 
		
		showLoading();
		
		startTime = System.currentTimeMillis();
		
		listView = (ListView) this.findViewById(R.id.select_list);
		
		backButton = (ImageButton) this.findViewById(R.id.select_back);
		cancelButton = (Button) this.findViewById(R.id.select_cancel);
		okButton = (Button) this.findViewById(R.id.select_ok);
		
		// Both buttons start hidden and are not shown anywhere in this class.
		okButton.setVisibility(View.GONE);
		cancelButton.setVisibility(View.GONE);
		
		ownListView = (OwnListView) findViewById(R.id.ownlist);
		hideOverlayTask = new PhoneHideOverlayTask();
		loadingHandler = new Handler();
		addOverlay(); // 添加遮罩文字
		
		ContactLoader loadTask = new ContactLoader(this);
		new Thread(loadTask).start();
		
		listView.setOnItemClickListener(new ContactItemClickListener(this));
		backButton.setOnClickListener(new FinishClickListener2(this));
		cancelButton.setOnClickListener(new CloseClickListener3(this));
		okButton.setOnClickListener(new ConfirmSelectClickListener(this));
		ownListView.setOnLetterChangedListener(new SideBarLetterListener(this));
	}
	
	/**
	 * The projection fixes the column order, so column 0 is the display name and column 1 is the
	 * number. Each phone row is examined separately, so a contact with two mobile numbers yields
	 * two entries. The duplicate check scans the whole list for every row. A null cursor adds
	 * nothing.
	 */
	final void loadPhoneNumbers() {
		ContentResolver resolver = this.getContentResolver();
        String[] PHONES_PROJECTION = new String[] {
            Phone.DISPLAY_NAME, Phone.NUMBER};
        Cursor phoneCursor = resolver.query(Phone.CONTENT_URI, PHONES_PROJECTION, null, null, null);
        if(phoneCursor != null){
        	while(phoneCursor.moveToNext()){
                String phoneNumber = phoneCursor.getString(1);
                String contactName = phoneCursor.getString(0);
                // Numbers are matched as raw strings. Example: "13800138000" passes, but "138 0013
                // 8000" and "+8613800138000" fail the anchored pattern.
                if (!containsNumber(contacts, phoneNumber) && isMobileNumber(phoneNumber)) {
                	SortableName contact = new SortableName();
                	contact.name = contactName;
                	contact.alias = phoneNumber;
                	contacts.add(contact);
                }
            }
            phoneCursor.close();
        }
	}
	
	/**
	 * Runs one phone query per contact, filtered by that contact's _ID, and closes each inner
	 * cursor before moving on. One SortableName is created per contact, and its alias is set to
	 * each phone number in turn before the checks.
	 */
	private void loadContacts() {
		ContentResolver resolver = getContentResolver();

		Cursor phoneCursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
		while (phoneCursor.moveToNext()) {
			SortableName contact = new SortableName();
			String name = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
			contact.name = name;
			
             int contactId = phoneCursor.getInt(phoneCursor.getColumnIndex(ContactsContract.Contacts._ID));
             
             Cursor phones = resolver.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + "=?", new String[] { Integer.toString(contactId) }, null);

             while (phones.moveToNext()) {
            	 String phoneNumber = phones.getString(phones.getColumnIndex(Phone.NUMBER));
            	 contact.alias = phoneNumber;
            	 
            	 if (!containsNumber(contacts, phoneNumber) && isMobileNumber(phoneNumber)) {
            		 contacts.add(contact);
            	 }
             }
             phones.close();
        }
		phoneCursor.close();
	}
	
	/**
	 * The Intent only carries the parsed Uri, and getData returns that same Uri for the query.
	 * Columns are read by the names "name" and "number". Any exception posts message 4098 to
	 * handler.
	 */
	final void loadFromUri(String uri) {
		try {
			Intent phoneIntent = new Intent();
			phoneIntent.setData(Uri.parse(uri));
			Uri phoneData = phoneIntent.getData();

			cursor = getContentResolver().query(phoneData, null, null, null, null);
			if(cursor != null){
				while(cursor.moveToNext()){
					SortableName contact = new SortableName();
					int nameFieldColumnIndex = cursor.getColumnIndex("name");
					contact.name = cursor.getString(nameFieldColumnIndex);
					int phoneFieldColumnIndex = cursor.getColumnIndex("number");
					contact.alias = cursor.getString(phoneFieldColumnIndex);
					
					if (!containsNumber(contacts, contact.alias) && isMobileNumber(contact.alias)) {
						contacts.add(contact);
               	 	}
				}
				cursor.close();
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(4098);
		}
	}

	/**
	 * Linear scan that stops at the first entry whose alias equals number. Example: for a list
	 * holding "13800138000", that number returns true.
	 */
	private boolean containsNumber(List list, String number) {
		boolean has = false;
		for (int index = 0; index < list.size(); index ++) {
			SortableName name = (SortableName) list.get(index);
			if (number.equals(name.alias)) {
				has = true;
				break;
			}
		}
		return has;
	}
	
	// 11-digit mainland mobile number with a 13x, 15x or 18x prefix
	public boolean isMobileNumber(String phoneNumber) {
		// Example: "15012345678" matches, while "15412345678" and "18312345678" fail because 4 is
		// excluded after 5 and 3 and 4 are excluded after 8. Anything that is not exactly 11
		// digits fails.
		if (phoneNumber.matches("^1(3[0-9]|5[0-35-9]|8[0-25-9])\\d{8}$")) {
			return true;
		} else {
			return false;
		}
	}
	
	final void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	private void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.show(this);
			loadingDialog.setLoadingMessage("请稍候...");
		}
		loadingDialog.show();
	}

	
	private void addOverlay() {     
        overlayView = (TextView) LayoutInflater.from(this).inflate(R.layout.overlay_layout, null);
        overlayView.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(overlayView, lp);
    }
	
	class PhoneContactAdapter extends BaseAdapter {
		
		HashMap checkStates;
		
		/**
		 * Check states are created only for contacts present at construction, so the adapter must
		 * be built after loading finishes. Otherwise getView would unbox a missing entry.
		 */
		public PhoneContactAdapter() {
			checkStates = new HashMap();
			for (int index = 0; index < contacts.size(); index ++) {
				checkStates.put(index, false);
			}
		}
		
		public int getCount() {
			return contacts == null ? 0 : contacts.size();
		}

		public Object getItem(int i) {
			return Integer.valueOf(i);
		}

		public long getItemId(int i) {
			return (long) i;
		}
		
		public HashMap getCheckStates() {
			return checkStates;
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
    		PhoneViewHolder viewHolder;
    		
    		if (convertView == null) {
    			viewHolder = new PhoneViewHolder();
    			convertView = LayoutInflater.from(SelectPhoneNumberActivity.this).inflate(R.layout.select_phone_item_page, null);
    			viewHolder.nameView = (TextView) convertView.findViewById(R.id.select_name);
    			viewHolder.phoneView = (TextView) convertView.findViewById(R.id.select_phone);
    			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.select_cb);
    			viewHolder.letterView = (TextView) convertView.findViewById(R.id.select_letter);
    			convertView.setTag(viewHolder);
    		} else {
    			viewHolder = (PhoneViewHolder) convertView.getTag();
    		}

    		SortableName contact = (SortableName) contacts.get(position);
    		viewHolder.nameView.setText(contact.name);
    		viewHolder.phoneView.setText(contact.alias);
    		// The check box follows checkStates rather than the recycled view, so reused rows
    		// don't carry over another row's check.
    		viewHolder.checkBox.setChecked((Boolean)checkStates.get(position));
    		
    		// A header is shown only where a row's first pinyin initial differs from the previous
    		// row's. Grouping therefore relies on contacts being ordered by initial. Example:
    		// "Li", "Liu", "Wang" show L on row 0, nothing on row 1 and W on row 2.
    		char initial = PinyinInitials.toInitials(((SortableName) contacts.get(position)).name).toUpperCase().substring(0,1).charAt(0);
    		String letter = new StringBuilder(String.valueOf(initial)).toString().toUpperCase();
    		
			String lastLetter= "";
			 if (position - 1 >= 0) {
				 lastLetter = new StringBuilder(String.valueOf(PinyinInitials.toInitials(((SortableName) contacts.get(position-1)).name).toUpperCase().substring(0,1).charAt(0))).toString();
			 }
			 
			 if(!lastLetter.equals(letter)){
				 viewHolder.letterView.setText(letter);
				 viewHolder.letterView.setVisibility(View.VISIBLE);
			 } else {
				 viewHolder.letterView.setVisibility(View.GONE);
			 }
			
    		return convertView;
		}
	}
	
	class PhoneViewHolder {
    	TextView nameView;
    	TextView phoneView;
    	CheckBox checkBox;
    	TextView letterView;
    }
	
	/**
	 * Hides the side-bar letter overlay when posted through loadingHandler.
	 */
	public class PhoneHideOverlayTask implements Runnable
    {
		
        public void run()
        {
            overlayView.setVisibility(View.INVISIBLE);
        }
    }
	
}
