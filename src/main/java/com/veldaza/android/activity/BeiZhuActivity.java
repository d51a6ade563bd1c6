/*
 * Edits an order remark: the text passed in as "beizhuinfo" pre-fills the box, and the save and
 * back listeners take it from there.
 */
package com.veldaza.android.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;

import com.veldaza.android.AppManager;
import com.veldaza.android.R;

/**
 * 订单备注: the remark of an order, returned to the order screen with result 547.
 */
public class BeiZhuActivity extends BaseActivity {

	EditText remarkEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; the platform rejects window features that are requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.beizhu_page);
		AppManager.getInstance().addActivity(this);
		remarkEdit = (EditText) findViewById(R.id.beizhu_edit);
		// A missing extra gives null, which leaves the box empty.
		remarkEdit.setText(getIntent().getStringExtra("beizhuinfo"));
		findViewById(R.id.beizhu_save).setOnClickListener(new BeiZhuSaveClickListener(this));
		findViewById(R.id.beizhu_back).setOnClickListener(new BeiZhuCloseListener(this));
	}
}
