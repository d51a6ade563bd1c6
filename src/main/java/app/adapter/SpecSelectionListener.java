/*
 * Keeps the host's shared list of selected spec option ids in step with one radio group, then
 * finds the spec option whose id combination equals that list. Each group owns one slot in the
 * list: on a change, the ids of this group's buttons are removed, the checked id is added and the
 * list is sorted. Each of the host's spec options is then parsed and compared with the list. A
 * match becomes host.selectedSpec and shows its price, cart count and buttons; with no match the
 * controls stay hidden and a fixed text is shown.
 */
package app.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.model.GoodItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class SpecSelectionListener implements RadioGroup.OnCheckedChangeListener {
    final GoodsAdapter2 host;
    private final Button actionButton;
    private final TextView priceView;
    private final RadioGroup specGroup;

    SpecSelectionListener(GoodsAdapter2 productactivity, RadioGroup radiogroup, TextView textview, Button button) {
        host = productactivity;
        specGroup = radiogroup;
        priceView = textview;
        actionButton = button;
    }

    @Override
    public void onCheckedChanged(RadioGroup radiogroup, int checkedId) {
        // drop any previous selection from this group, then add the newly checked id
        for (int k = 0; k < specGroup.getChildCount(); k++) {
            RadioButton radiobutton = (RadioButton) specGroup.getChildAt(k);
            if (host.selectedSpecIds.contains(Integer.valueOf(radiobutton.getId()))) {
                // Boxing the id makes remove take the Object overload, so it removes by value
                // rather than by index.
                host.selectedSpecIds.remove(new Integer(radiobutton.getId()));
            }
        }
        host.selectedSpecIds.add(Integer.valueOf(checkedId));
        Collections.sort(host.selectedSpecIds);
        // look for the spec whose "|"-separated id combination equals the selected ids
        for (GoodItem gooditem : (List<GoodItem>) host.specOptions) {
            String specIds = gooditem.getGoodClass();
            List list = new ArrayList();
            // An empty class string leaves the list empty. After the add above, the selection
            // always has at least one id, so such a spec can never match.
            if (specIds.length() > 0) {
                // Each part must be an integer, because a non-numeric part makes Integer.valueOf
                // throw; for example "7|3" sorts to [3, 7] and matches selected ids [3, 7].
                String[] parts = specIds.split("\\|");
                if (parts != null && parts.length > 0) {
                    for (String part : parts) {
                        list.add(Integer.valueOf(part));
                    }
                }
            }
            Collections.sort(list);
            int matched = 0;
            if (host.selectedSpecIds.size() == list.size()) {
                for (int j1 = 0; j1 < host.selectedSpecIds.size(); j1++) {
                    if (((Integer) host.selectedSpecIds.get(j1)).intValue() != ((Integer) list.get(j1)).intValue()) {
                        matched = 0;
                        break;
                    }
                    matched = 1;
                }
            }
            // A non-matching option hides the controls and sets the fixed text; a later match
            // overrides this, so the hidden state only remains when no option matches.
            if (matched == 0) {
                priceView.setText("\u5546\u54C1\u5DF2\u4E0B\u67B6");
                actionButton.setVisibility(View.GONE);
                host.minusButton.setVisibility(View.GONE);
                host.countText.setVisibility(View.GONE);
                continue;
            }
            host.selectedSpec = gooditem;
            int cartCount;
            // Cart counts are keyed by the current good's name followed by the spec class, so name
            // A with class 7|3 gives key A7|3; a missing key shows 0.
            if (host.cartCounts.containsKey((new StringBuilder(String.valueOf(host.currentGood.getName()))).append(
                    host.selectedSpec.getGoodClass()).toString())) {
                cartCount =
                        ((Integer) host.cartCounts.get((new StringBuilder(String.valueOf(host.currentGood.getName()))).append(
                                host.selectedSpec.getGoodClass()).toString())).intValue();
            } else {
                cartCount = 0;
            }
            host.countText.setText(String.valueOf(cartCount));
            priceView.setText((new StringBuilder("\uFFE5 ")).append(gooditem.getGoodPrice()).toString());
            actionButton.setVisibility(View.VISIBLE);
            host.minusButton.setVisibility(View.VISIBLE);
            host.countText.setVisibility(View.VISIBLE);
            break;
        }
    }
}
