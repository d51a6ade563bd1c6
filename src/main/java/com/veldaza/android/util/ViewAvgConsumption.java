package com.veldaza.android.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.veldaza.android.R;

import app.adapter.SortListAdapter;
import app.model.ClassCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * Single list of categories for the category id passed in. names and ids are kept index-aligned
 * with the ClassCategory list from ShopDataLoader.categoryMap.
 */
public class ViewAvgConsumption extends RelativeLayout
  implements ReloadCallback
{
  private Integer categoryId;
  OnConsumptionSelectListener listener;
  private ListView listView;
  private SortListAdapter adapter;
  List names = new ArrayList();
  List ids = new ArrayList();

  String title = "全部分类";

  public ViewAvgConsumption(Context context, int categoryId)
  {
    super(context);
    this.categoryId = Integer.valueOf(categoryId);
    initView(context);

  }

  /**
   * categoryId stays null when the view is inflated through these constructors, and initView looks
   * it up anyway.
   */
  public ViewAvgConsumption(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initView(context);

  }

  public ViewAvgConsumption(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    initView(context);

  }

  public String getAllCategory()
  {
    return this.title;
  }

  /**
   * The category list is looked up in categoryMap once per use, and each index i is read for both
   * className and id, so names.get(i) and ids.get(i) describe the same item.
   */
  private void initView(Context context)
  {
    ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_distance, this, true);
    this.listView = ((ListView)findViewById(R.id.listView));
    for (int i = 0; i < ((List)ShopDataLoader.categoryMap.get(this.categoryId)).size(); i++)
    {
      this.names.add(((ClassCategory)((List)ShopDataLoader.categoryMap.get(this.categoryId)).get(i)).className);
      this.ids.add(((ClassCategory)((List)ShopDataLoader.categoryMap.get(this.categoryId)).get(i)).id);
    }
    this.adapter = new SortListAdapter(context, 1, (List)ShopDataLoader.categoryMap.get(this.categoryId), R.drawable.choose_item_right, R.drawable.choose_eara_item_selector);
    // The first item starts selected without notifying listeners. The adapter gets the ClassCategory
    // list itself, not names.
    this.adapter.selectItemSilently(0);

    this.listView.setAdapter(this.adapter);
    this.adapter.setItemClickListener(new ConsumptionFilterListener(this));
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
   * Selects the first category whose name equals label. If none does, nothing changes. A
   * null label throws.
   */
  public void selectByLabel(String label)
  {
    for (int i = 0; i < this.names.size(); i++)
      if (label.equals(this.names.get(i)))
      {
        this.adapter.selectItem(i);
        break;
      }
  }

  public void setOnSelectListener(OnConsumptionSelectListener listener)
  {
    this.listener = listener;
  }

  public static abstract interface OnConsumptionSelectListener
  {
    public abstract void onSelected(String name, int id);
  }
}
