/*
 * Single-column picker listing the box capacity labels from ShopDataLoader.boxCapacities, with the
 * first label preselected. Item clicks go to a BoxCapacityListener built on this view. The
 * package-visible listener and capacities fields let classes in this package reach the caller's
 * callback and the labels. selectItem moves the adapter's selection to a label by exact match.
 */
package com.veldaza.android.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.veldaza.android.R;

import app.adapter.ChooseAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewBoxCapacity extends RelativeLayout implements ReloadCallback
{
  OnCapacitySelectListener listener;
  private Context context;
  private ChooseAdapter adapter;
  private ListView listView;
  /**
   * Filled once in initView from ShopDataLoader.boxCapacities. An element that is not a String
   * fails the cast there.
   */
  List capacities = new ArrayList();

  /**
   * Fixed header text returned by getTitle; nothing here changes it.
   */
  String title = "包厢大小";

  public ViewBoxCapacity(Context context)
  {
    super(context);
    initView(context);

  }

  public ViewBoxCapacity(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initView(context);

  }

  public ViewBoxCapacity(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    initView(context);

  }

  public String getTitle()
  {
    return this.title;
  }

  private void initView(Context context)
  {
    this.context = context;
    ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_distance, this, true);
    // Uses the right-hand background, while ViewBoxType uses the left one.
    setBackgroundDrawable(getResources().getDrawable(R.drawable.choosearea_bg_right));
    this.listView = ((ListView)findViewById(R.id.listView));
    for (int i = 0; i < ShopDataLoader.boxCapacities.size(); i++)
      this.capacities.add((String)ShopDataLoader.boxCapacities.get(i));
    this.adapter = new ChooseAdapter(context, this.capacities, R.drawable.choose_item_right, R.drawable.choose_eara_item_selector);
    this.adapter.setTextSize(17.0F);
    this.adapter.setSelectionSilently(0);
    this.listView.setAdapter(this.adapter);

    this.adapter.setItemClickListener(new BoxCapacityListener(this));
  }

  @Override
  public void onStart()
  {
  }

  @Override
  public void onStop()
  {
  }

  /**
   * Selects the first label equal to capacity, or nothing if there is no match. A null argument
   * throws.
   */
  public void selectItem(String capacity)
  {
    for (int i = 0; i < this.capacities.size(); i++)
      if (capacity.equals(this.capacities.get(i)))
      {
        // Only the adapter's selection changes; the ListView is not scrolled to the item.
        this.adapter.select(i);
        break;
      }
  }

  public void setOnSelectListener(OnCapacitySelectListener listener)
  {
    this.listener = listener;
  }

  public static abstract interface OnCapacitySelectListener
  {
    public abstract void onSelected(String capacity);
  }
}
