/*
 * Keeps the spec dialog's price in step with the option choices. When one group's radio choice
 * changes, it removes that group's previous id from the adapter's selectedSpecIds and adds the new
 * one. It then rebuilds the combination key and looks up the matching price item.
 */
package app.adapter;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.model.GoodItem;

import java.util.Collections;
import java.util.List;

class SpecCheckedListener
  implements RadioGroup.OnCheckedChangeListener
{
  private final RadioGroup specGroup;
  private final TextView priceView;
  final GoodsCartAdapter adapter;

  SpecCheckedListener(GoodsCartAdapter goodsCartAdapter, RadioGroup specGroup, TextView priceView)
  {
    adapter = goodsCartAdapter;
    this.specGroup = specGroup;
    this.priceView = priceView;
  }

  public void onCheckedChanged(RadioGroup group, int checkedId)
  {
    // Removes every id from this group's buttons that is in the list, clearing the group's
    // previous choice.
    for (int i = 0; i < this.specGroup.getChildCount(); i++) {
      RadioButton rb = (RadioButton)this.specGroup.getChildAt(i);

      if (adapter.selectedSpecIds.contains(Integer.valueOf(rb.getId())))
      {
        // Boxed so that List.remove(Object) is chosen instead of remove(int index).
        adapter.selectedSpecIds.remove(new Integer(rb.getId()));
      }
    }
    this.adapter.selectedSpecIds.add(Integer.valueOf(checkedId));

    // Numeric sorting makes the key independent of which group was clicked first; for example, ids
    // 12 and 5 give "5|12".
    Collections.sort(adapter.selectedSpecIds);

    // the sorted selected ids joined with "|" identify the matching spec price
    StringBuffer combineId = new StringBuffer();
    for (int i = 0; i < this.adapter.selectedSpecIds.size(); i++) {
      combineId.append(this.adapter.selectedSpecIds.get(i));

      if (i != this.adapter.selectedSpecIds.size() - 1) {
        combineId.append("|");
      }
    }
    // When no goodClass matches, selectedSpec and the shown price keep the previous choice.
    for (GoodItem gi : (List<GoodItem>) this.adapter.specPrices)
      if (gi.getGoodClass().equals(combineId.toString()))
      {
        this.adapter.selectedSpec = gi;

        this.priceView.setText("￥ " + gi.getGoodPrice());

        break;
      }
  }
}
