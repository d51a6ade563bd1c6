/*
 * Asks for confirmation before removing a whole store from the cart. The click builds an alert
 * that names the store in red and wires its buttons to ConfirmDeleteListener, which removes the
 * store, and CancelDeleteListener, which only dismisses.
 */
package com.veldaza.android.activity;

import android.app.AlertDialog;
import android.text.Html;
import android.view.View;

import com.veldaza.android.R;

import com.veldaza.android.activity.StoreItem;

class DeleteClickListener implements View.OnClickListener {
   final ShopCarActivity activity;
   private final StoreItem item;
   private final View itemView;

   DeleteClickListener(ShopCarActivity activity, StoreItem item, View itemView) {
      this.activity = activity;
      this.item = item;
      this.itemView = itemView;
   }

   @Override
   public void onClick(View v) {
      // Html.fromHtml turns the font tag into colored text, so only the store name is shown in
      // red.
      AlertDialog.Builder deleteDialog = (new AlertDialog.Builder(activity).setTitle("删除提示").setIcon(R.drawable.ic_detail_base)
            .setMessage(
                  Html.fromHtml((new StringBuilder(
                        "确认删除[<font color='#f15353'>"))
                        .append(item.storeName)
                        .append("</font>]"
                              + "的所有商品吗？").toString())));
      // Confirm sits in the negative button slot and cancel in the neutral one; the attached
      // listeners, not the slot names, decide what each button does.
      deleteDialog.setNegativeButton("确定", new ConfirmDeleteListener(this, item,
            itemView));
      deleteDialog.setNeutralButton("取消", new CancelDeleteListener(this));
      deleteDialog.create().show();
   }
}
