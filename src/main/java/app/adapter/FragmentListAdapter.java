/*
 * Pager adapter whose pages are the fragments of the given list, in list order; the page count and
 * each page come straight from that list, so it must not be null.
 */
package app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

// 以碎片列表为数据源的分页适配器。
public class FragmentListAdapter extends android.support.v4.app.FragmentPagerAdapter {
    ArrayList fragments;

    public FragmentListAdapter(FragmentManager fm, ArrayList fragments) {
        super(fm);

        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }
}
