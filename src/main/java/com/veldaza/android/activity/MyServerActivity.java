/*
 * Service menu screen with three clickable views. The question row opens QustionActivity, the
 * message row opens MyYjfkActivity, and the back button finishes the activity. The activity is the
 * click listener for all three and dispatches on the view ID.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.veldaza.android.AppManager;
import com.veldaza.android.R;

public class MyServerActivity extends BaseActivity implements View.OnClickListener {


	private RelativeLayout my_rela_question;
	private ImageButton server_back;
	private RelativeLayout my_rela_message;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_server);
		// Added to AppManager with the other activities it tracks.
		AppManager.getInstance().addActivity(this);
		


		my_rela_question = (RelativeLayout) findViewById(R.id.my_rela_question);
		server_back = (ImageButton) findViewById(R.id.server_back);
		my_rela_message = (RelativeLayout) findViewById(R.id.my_rela_message);
		
		my_rela_message.setOnClickListener(this);
		my_rela_question.setOnClickListener(this);
		server_back.setOnClickListener(this);
	}



	@Override
	public void onClick(View view) {
		// Clicks from views not named in this switch do nothing.
		switch (view.getId()) {

		case R.id.my_rela_question:
			Intent intent = new Intent(this, QustionActivity.class);
			startActivity(intent);

			break;
		case R.id.server_back:
		
			finish();
		
		
			break;
		case R.id.my_rela_message:
		
			Intent intent2 = new Intent(this, MyYjfkActivity.class);
			startActivity(intent2);			
		
			break;
		}
	}

}
