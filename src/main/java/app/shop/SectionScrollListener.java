/*
 * Keeps the sticky category header and the category highlight in step with scrolling of the goods
 * list. Each callback finds the section of the first visible row and updates the header text and
 * the highlight once per new first row. When the next row starts a new section, it pushes the
 * header up so it slides out instead of overlapping.
 */
package app.shop;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.veldaza.android.R;

class SectionScrollListener implements AbsListView.OnScrollListener {
	final GoodsListFragment fragment;

	SectionScrollListener(GoodsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		int section = fragment.getSectionForPosition(firstVisibleItem);// 获得第一个出现项的栏位
		int nextSectionPosition;
		// On the last row there is no next entry, so firstVisibleItem itself is looked up as a
		// section.
		if (firstVisibleItem + 1 >= fragment.goodsSections.size()) {
			nextSectionPosition = fragment
					.getPositionForSection(firstVisibleItem);
		} else {
			int nextSection = fragment.getSectionForPosition(firstVisibleItem + 1);// 获得下一栏的栏位
			nextSectionPosition = fragment.getPositionForSection(nextSection);
		}
		// Updates run only while the section's row is visible in the category list, because the
		// highlight is found with getChildAt there.
		if (fragment.goodsListView.getFirstVisiblePosition() <= section
				&& section <= fragment.goodsListView
				.getLastVisiblePosition()) {
			// Comparing with lastSection runs these updates once per change of the first visible
			// row, and resets a header pushed up earlier.
			if (firstVisibleItem != fragment.lastSection) {
				ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) fragment.headerLayout
						.getLayoutParams();
				layoutParams.topMargin = 0;
				fragment.headerLayout.setLayoutParams(layoutParams);
				GoodsSelection selection = (GoodsSelection) fragment.goodsSections
						.get(fragment.getPositionForSection(section));
				CategoryInfo categoryInfo = selection.getCategory();
				fragment.headerText.setText(categoryInfo.className);
				if (fragment.selectedView != null) {
					fragment.selectedView.setBackgroundColor(fragment.getResources()
							.getColor(R.color.activitybackg));
				}
				// The section index, offset by the other list's first visible position, gives the
				// child index there, so the highlight is on a visible child only while that row is
				// on screen.
				fragment.selectedView = fragment.goodsListView.getChildAt(section
						- fragment.goodsListView.getFirstVisiblePosition());
				fragment.selectedView.setBackgroundColor(fragment.getResources()
						.getColor(R.color.white));
			}
			if (nextSectionPosition == firstVisibleItem + 1) {
				final View childView = view.getChildAt(0);
				if (childView != null) {
					int titleHeight = fragment.headerLayout.getHeight();
					int bottom = childView.getBottom();
					ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) fragment.headerLayout
							.getLayoutParams();
					// A header height of 60 and a first-child bottom of 40 give a top margin of
					// -20, so the header slides up with the row; once the bottom reaches 60, the
					// margin returns to 0.
					if (bottom < titleHeight) {
						float pushedDistance = bottom - titleHeight;
						layoutParams.topMargin = (int) pushedDistance;
						fragment.headerLayout.setLayoutParams(layoutParams);
					} else {
						if (layoutParams.topMargin != 0) {
							layoutParams.topMargin = 0;
							fragment.headerLayout.setLayoutParams(layoutParams);
						}
					}
				}
			}
			fragment.lastSection = firstVisibleItem;
		}
	}
}
