/*
 * Turns a click on a grid cell into a chosen date. Only cells of the shown month count, and the
 * date goes to the dialog's onDateSet before the dialog closes.
 */
package calendar;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener{
	final CalendarDialog fragment;
	
	GridItemClickListener(CalendarDialog parent){
		fragment = parent;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
        int st = fragment.adapter.getMonthStart();
        int ed = fragment.adapter.getMonthEnd();
        // 只响应当前月份内的日期
        if (st <= (position+7) && position <= (ed-7)) {
			String dayValue = fragment.adapter.getCell(position).split("\\.")[0];
	        String month = fragment.adapter.getMonth();
	        // The month is passed 0-based, as DatePickerDialog's listener expects.
	        fragment.onDateSet(null, Integer.parseInt(fragment.adapter.getYear()), Integer.parseInt(month) - 1, Integer.parseInt(dayValue));
	        fragment.dismiss();
        }
	}

}
