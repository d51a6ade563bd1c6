/*
 * Confirms a submitted order and, when the finish button is pressed, returns to MainActivity with
 * its order tab selected.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veldaza.android.R;

public class OrderResultActivity extends BaseActivity implements View.OnClickListener {
	private TextView titleView;
	private Button finishButton;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_result);
		titleView = (TextView) findViewById(R.id.title);
		finishButton = (Button) findViewById(R.id.finish);
		titleView.setText("提交成功");
		finishButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish:
			// Starts MainActivity, then checks its static orderRadio so the order tab is selected,
			// and finally closes this screen.
			startActivity(new Intent(OrderResultActivity.this, MainActivity.class));
			MainActivity.orderRadio.setChecked(true);
			finish();
			break;

		default:
			break;
		}
	}
	
}
