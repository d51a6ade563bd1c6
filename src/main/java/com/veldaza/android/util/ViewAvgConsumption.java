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

  public ViewAvgConsumption(Context paramContext, int paramInt)
  {
    super(paramContext);
    this.categoryId = Integer.valueOf(paramInt);
    initView(paramContext);

  }

  /**
   * categoryId stays null when the view is inflated through these constructors, and initView looks
   * it up anyway.
   */
  public ViewAvgConsumption(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    initView(paramContext);

  }

  public ViewAvgConsumption(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    initView(paramContext);

  }

  public String getAllCategory()
  {
    return this.title;
  }

  /**
   * The category list is looked up in categoryMap once per use, and each index i is read for both
   * className and id, so names.get(i) and ids.get(i) describe the same item.
   */
  private void initView(Context paramContext)
  {
    ((LayoutInflater)paramContext.getSystemService("layout_inflater")).inflate(R.layout.view_distance, this, true);
    this.listView = ((ListView)findViewById(R.id.listView));
    for (int i = 0; i < ((List)ShopDataLoader.categoryMap.get(this.categoryId)).size(); i++)
    {
      this.names.add(((ClassCategory)((List)ShopDataLoader.categoryMap.get(this.categoryId)).get(i)).className);
      this.ids.add(((ClassCategory)((List)ShopDataLoader.categoryMap.get(this.categoryId)).get(i)).id);
    }
    this.adapter = new SortListAdapter(paramContext, 1, (List)ShopDataLoader.categoryMap.get(this.categoryId), R.drawable.choose_item_right, R.drawable.choose_eara_item_selector);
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
   * Selects the first category whose name equals paramString. If none does, nothing changes. A
   * null paramString throws.
   */
  public void selectByLabel(String paramString)
  {
    for (int i = 0; i < this.names.size(); i++)
      if (paramString.equals(this.names.get(i)))
      {
        this.adapter.selectItem(i);
        break;
      }
  }

  public void setOnSelectListener(OnConsumptionSelectListener paramOnConsumptionSelectListener)
  {
    this.listener = paramOnConsumptionSelectListener;
  }

  public static abstract interface OnConsumptionSelectListener
  {
    public abstract void onSelected(String paramString, int paramInt);
  }
}
