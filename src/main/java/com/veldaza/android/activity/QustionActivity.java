/*
 * Lists frequently asked questions grouped by category. onCreate starts QuestionLoadTask on a new
 * thread, and loadQuestions fetches the categories into items. It then posts 4097 to the handler
 * when there is data and 36867 when there is none or the call fails. QuestionAdapter draws one row
 * per category, expanding each raw question array into child views, and attaches
 * QuestionToggleListener so the header shows or hides them.
 */
package com.veldaza.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldaza.android.activity.ApiResponse;

import com.veldaza.android.AppManager;
import com.veldaza.android.R;
import com.veldaza.android.util.ApiClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 常见问题页面
 *
 */
public class QustionActivity extends BaseActivity {
	
	private ImageButton backButton;
	ListView listView;
	/**
	 * Holds QuestionClass objects; it is created empty in onCreate before the load thread starts,
	 * so loadQuestions always has a list to add to.
	 */
	List  items;
	String errorMessage;

	/**
	 * Handles 4097 for loaded data and 36867 for an empty result or any failure.
	 */
	final Handler handler = new QuestionHandler(this);
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qustion_main);		
		AppManager.getInstance().addActivity(this);		
		backButton = (ImageButton) findViewById(R.id.qustion_back);
		backButton.setOnClickListener(new QuestionCloseListener(this));
		listView = (ListView) findViewById(R.id.qustion_list);		
		items = new ArrayList();		
		new Thread(new QuestionLoadTask(this)).start();
	}

	/**
	 * Every outcome posts exactly one message. 36867 follows a non-SUCCESS reply (errorMessage is
	 * set only then), an empty list, or any exception, since the catch swallows it.
	 */
	final void loadQuestions() throws Exception {
		try {
			ApiResponse response = ApiClient.request("api/Ucenter/GetQuestion?PlatType=3");
			if("SUCCESS".equalsIgnoreCase(response.getName())) {
				JSONObject obj = (JSONObject) response.getExtra();
				// A missing or empty ClassList adds nothing, which leads to 36867 below.
				JSONArray array = obj.optJSONArray("ClassList");			
				if(array!=null && array.length()>0){
					JSONObject json;
					for(int i=0;i<array.length();i++){
						json = array.optJSONObject(i);
						QuestionClass tmp= new QuestionClass(json);							
						items.add(tmp);			
					}						
				}				
				// Checks the whole list, so entries left from an earlier load would also count as
				// data.
				if (items!=null && items.size()>0) {
					handler.sendEmptyMessage(4097);
				}
				else{	
					handler.sendEmptyMessage(36867);
				}
			} else {
				errorMessage = response.getValue();
				handler.sendEmptyMessage(36867);
			}
		} catch (Exception e) {	
			e.printStackTrace();
			handler.sendEmptyMessage(36867);
		}	
	}

	
			
	/**
	 * Keeps each category's questions as a raw JSONArray; they are turned into QuestionItem
	 * objects only when the row is drawn.
	 */
	class QuestionClass{
		public  String className ;
		public  JSONArray questionList;

		public QuestionClass(JSONObject json){			
			this.className =json.optString("ClassName");
			this.questionList = json.optJSONArray("QuestionList");			
		}		
	}
	
	class QuestionItem{
		public  String subTitle;
		public  String contentText;

		/**
		 * Missing keys become empty strings through optString.
		 */
		public QuestionItem(JSONObject json){			
			this.subTitle =json.optString("SubTitle");
			this.contentText = json.optString("ContentText");			
		}		
	}
	
	
	class QuestionAdapter extends BaseAdapter{
		final QustionActivity activity = QustionActivity.this;
		private List questionItems = new ArrayList();
		private int position;

		public QuestionAdapter(List items){
			this.questionItems = items;
		}

		@Override
		public int getCount() {
			return questionItems.size();
		}

		@Override
		public Object getItem(int position) {
			return questionItems.get(position);			
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
												
				// A new row is inflated on every call and convertView is never reused, so no child
				// views carry over from another category.
				convertView = LayoutInflater.from(QustionActivity.this).inflate(R.layout.qutiosn_item, null);
				RelativeLayout title = (RelativeLayout) convertView.findViewById(R.id.itemlay);
				TextView name = (TextView) convertView.findViewById(R.id.qution_name);					
				ImageView showWhich = (ImageView) convertView.findViewById(R.id.img2);
				LinearLayout content = (LinearLayout) convertView.findViewById(R.id.contentlay); 
				name.setText(((QuestionClass) items.get(position)).className);
				// Clears the answer container before filling it with one inflated view per
				// question in this category.
				content.removeAllViews();
				if(((QuestionClass)questionItems.get(position)).questionList!=null && 
						((QuestionClass)questionItems.get(position)).questionList.length()>0){					
					for(int i=0;i<((QuestionClass)questionItems.get(position)).questionList.length();i++){ 
						JSONObject json=((QuestionClass)questionItems.get(position)).questionList.optJSONObject(i);
						QuestionItem tmp =new QuestionItem(json);
						View v = LayoutInflater.from(QustionActivity.this).inflate(R.layout.qution_content_item, null);
						TextView subTitle = (TextView) v.findViewById(R.id.qutiontag);
						TextView content2 = (TextView) v.findViewById(R.id.anscontent);
						subTitle.setText(tmp.subTitle);
						content2.setText(tmp.contentText);
						content.addView(v);
					}
				}
				// The listener gets the arrow image and the answer container, so tapping the
				// header works on only this row's views.
				title.setOnClickListener(new QuestionToggleListener(this,showWhich,content));	
				return convertView;
		}	
	}	
}
