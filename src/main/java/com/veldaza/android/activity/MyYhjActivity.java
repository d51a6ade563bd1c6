/*
 * Hosts a CouponFragment in the R.id.fb container, passing the launching intent's extras as its
 * arguments, and sets listeners on the add text and the back button.
 */
package com.veldaza.android.activity;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.veldaza.android.R;

import app.shop.CouponFragment;

public class MyYhjActivity extends BaseActivity {

	private TextView addText;
	private ImageButton backButton;
	private TextView titleText;
	private CouponFragment couponFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_yhj_page);
		addText = (TextView) findViewById(R.id.tv_add);
		titleText = (TextView) findViewById(R.id.tv_title);
		backButton = (ImageButton) findViewById(R.id.ib_back);

		couponFragment = new CouponFragment();
		// If the intent has no extras, the fragment gets null arguments.
		couponFragment.setArguments(getIntent().getExtras());
		// The fragment is added on every onCreate call.
		getSupportFragmentManager().beginTransaction().add(R.id.fb, couponFragment).commit();
		addText.setOnClickListener(new MyYhjEmptyListener(this));
		backButton.setOnClickListener(new MyYhjBackListener(this));
	}

}
