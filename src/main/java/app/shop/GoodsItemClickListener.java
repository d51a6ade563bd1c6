/*
 * Handles taps on the category list by moving the white highlight from the previous row to the
 * tapped one. It then scrolls the goods list to the first entry of that row's section.
 */
package app.shop;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.veldaza.android.R;

class GoodsItemClickListener implements AdapterView.OnItemClickListener {
	final GoodsListFragment fragment;

	GoodsItemClickListener(GoodsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (fragment.selectedView != null) {
			fragment.selectedView.setBackgroundColor(fragment.getResources()
					.getColor(R.color.activitybackg));
		}
		view.setBackgroundColor(fragment.getResources().getColor(R.color.white));
		TextView whatcatd2 = (TextView) view.findViewById(R.id.section_tv);
		// The row's section_tv must hold an integer, which is used as a section number; a result
		// of -1 (no match) leaves the goods list where it is.
		int position2 = fragment.sectionAdapter.getPositionForSection(Integer
				.parseInt(whatcatd2.getText().toString()));
		if (position2 != -1) {
			fragment.sectionListView.setSelection(position2);
		}
		fragment.selectedView = view;
	}
}
