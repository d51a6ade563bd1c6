/*
 * Lists the distinct sections in a list of GoodsSelection objects, one row per section showing its
 * title and number. buildSections turns each selection into a Section from its category's
 * className and getCount(), drops repeats and keeps first-seen order. The constructor and
 * setSections both go through buildSections, and setSections also refreshes the list.
 */
package app.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldaza.android.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SectionAdapter extends BaseAdapter {

	/**
	 * Two sections are equal only when both title and sectionId match, so the same className with
	 * two different counts gives two rows.
	 */
	static final class Section {
		String title;
		int sectionId;

		public String getTitle() {
			return title;
		}

		public int getSectionId() {
			return sectionId;
		}

		public Section(String title, int sectionId) {
			this.title = title;
			this.sectionId = sectionId;
		}

		@Override
		public boolean equals(Object o) {
			Section s = (Section) o;
			if (this.title.equals(s.title) && this.sectionId == s.sectionId) {
				return true;
			}
			return false;
		}

		/**
		 * Hashes the id and title joined as one string: 3 and "Tea" hash "3Tea". Equal sections
		 * always join to the same string, which keeps hashCode consistent with equals for the
		 * HashSet below.
		 */
		public int hashCode() {
			return (String.valueOf(this.sectionId) + this.title).hashCode();
		}

	}

	static final class SectionViewHolder {
		TextView titleView;
		TextView sectionView;
	}

	private List sections = null;
	private Context context;

	public SectionAdapter(Context context, List collections) {
		this.context = context;
		this.sections = buildSections(collections);
	}

	public void setSections(List collections) {
		this.sections = buildSections(collections);
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.sections.size();
	}

	public Object getItem(int position) {
		return this.sections.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Section section = (Section) this.sections.get(position);
		SectionViewHolder holder = null;
		if (convertView == null) {
			holder = new SectionViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(R.layout.newtestslide, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.menu_tag_tv);
			holder.sectionView = (TextView) convertView.findViewById(R.id.section_tv);
			convertView.setTag(holder);
		} else {
			holder = (SectionViewHolder) convertView.getTag();
		}
		// sectionId is an int, so it is turned into a String first; setText given an int would
		// treat it as a resource id.
		holder.sectionView.setText(String.valueOf(section.getSectionId()));
		holder.titleView.setText(section.getTitle());
		return convertView;
	}

	private List buildSections(List collections) {
		List data = new ArrayList();
		// contains compares with Section.equals, so each selection is checked against every
		// section kept so far. For example, [Tea/2, Tea/2, Cake/5] yields [Tea/2, Cake/5].
		for (int i = 0; i < collections.size(); i++) {
			if (!data.contains(new Section(((GoodsSelection) collections.get(i)).category.className,
					((GoodsSelection) collections.get(i)).getCount()))) {
				data.add(new Section(((GoodsSelection) collections.get(i)).category.className,
						((GoodsSelection) collections.get(i)).getCount()));
			}

		}
		// The HashSet pass keeps the first occurrence of each section in list order, using
		// hashCode and equals.
		Set set = new HashSet();
		List newList = new ArrayList();
		Iterator iter = data.iterator();
		while (iter.hasNext()) {
			Section element = (Section) iter.next();
			if (set.add(element))
				newList.add(element);
		}
		return newList;

	}

}
