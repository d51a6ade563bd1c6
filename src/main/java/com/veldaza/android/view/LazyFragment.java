/*
 * Fragment base that tracks its user-visible hint. Each time it becomes visible it sets visible
 * and calls onVisible, which by default runs loadData; hiding it calls onInvisible.
 */
package com.veldaza.android.view;

import android.support.v4.app.Fragment;

/**
 * 描述: 懒加载Fragment
 */
public abstract class LazyFragment extends Fragment {
	protected boolean visible;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {
			visible = true;
			onVisible();
		} else {
			visible = false;
			onInvisible();
		}
	}

	protected void onVisible() {
		loadData();
	}

	protected abstract void loadData();

	protected void onInvisible() {
	}
}
