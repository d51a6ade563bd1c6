/*
 * Single-column picker for box type labels copied from ShopDataLoader.boxTypes, with the first
 * label preselected when built. Clicks are routed through a BoxTypeListener given this view. The
 * package-visible listener and types fields stay reachable from that package. selectItem changes
 * only the adapter selection, chosen by the first exact label match.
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

public class ViewBoxType extends RelativeLayout
  implements ReloadCallback
{
  OnTypeSelectListener listener;
  private Context context;
  private ChooseAdapter adapter;
  private ListView listView;
  /**
   * A snapshot taken in initView, so later changes to ShopDataLoader.boxTypes are not picked up. A
   * non-String element fails the cast.
   */
  List types = new ArrayList();
  /**
   * Constant heading exposed through getTitle.
   */
  String title = "包厢类型";

  public ViewBoxType(Context context)
  {
    super(context);
    initView(context);

  }

  public ViewBoxType(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initView(context);

  }

  public ViewBoxType(Context context, AttributeSet attrs, int defStyle)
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
    setBackgroundDrawable(getResources().getDrawable(R.drawable.choosearea_bg_left));
    this.listView = ((ListView)findViewById(R.id.listView));
    for (int i = 0; i < ShopDataLoader.boxTypes.size(); i++)
      this.types.add((String)ShopDataLoader.boxTypes.get(i));
    this.adapter = new ChooseAdapter(context, this.types, R.drawable.choose_item_right, R.drawable.choose_eara_item_selector);
    this.adapter.setTextSize(17.0F);
    // Index 0 is marked as selected before the adapter is attached to the list.
    this.adapter.setSelectionSilently(0);
    this.listView.setAdapter(this.adapter);

    this.adapter.setItemClickListener(new BoxTypeListener(this));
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
   * Selects the first type equal to type, or nothing if there is no match. A null argument
   * throws.
   */
  public void selectItem(String type)
  {
    for (int i = 0; i < this.types.size(); i++)
      if (type.equals(this.types.get(i)))
      {
        this.adapter.select(i);
        break;
      }
  }

  public void setOnSelectListener(OnTypeSelectListener listener)
  {
    this.listener = listener;
  }

  public static abstract interface OnTypeSelectListener
  {
    public abstract void onSelected(String type);
  }
}
