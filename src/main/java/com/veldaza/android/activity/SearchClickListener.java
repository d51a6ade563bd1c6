/*
 * Handles the search button. A non-blank trimmed keyword is saved with the current time, and the
 * saved keywords are reloaded into the input's suggestion adapter. The search then runs.
 */
package com.veldaza.android.activity;

import android.view.View;
import android.widget.ArrayAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import app.util.StringUtils;

class SearchClickListener implements View.OnClickListener {
	final SearchActivity activity;

	SearchClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		String keyword = this.activity.keywordInput.getText().toString().trim();
		// Empty or all-space input does nothing at all, not even a message.
		if (!StringUtils.isEmpty(keyword)) {
			// "HH" is a 24-hour clock, so 01:00 and 13:00 print as 01 and 13.
			String datetime = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
					.format(new Date());
			if (keyword.length() != 0) {
				this.activity.localDbManager.saveKeyword(keyword, datetime);
			}

			// Reloaded after saving so the suggestions include the keyword just entered.
			this.activity.historyWords = this.activity.localDbManager
					.getKeywords();
			this.activity.keywordInput.setAdapter(new ArrayAdapter(this.activity,
					android.R.layout.simple_list_item_1,
					this.activity.historyWords));
			this.activity.search(keyword);
		}

	}
}
