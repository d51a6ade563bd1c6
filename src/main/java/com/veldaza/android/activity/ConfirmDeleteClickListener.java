/*
 * Click listener for a row's delete control that shows a confirmation dialog which cannot be
 * cancelled. The row position is handed to ConfirmDeleteOkListener, which performs the deletion,
 * while the neutral button only closes the dialog.
 */
package com.veldaza.android.activity;

import android.app.AlertDialog;
import android.view.View;

/**
			 * 为删除地址添加删除操作
			 */
			class ConfirmDeleteClickListener implements View.OnClickListener{
				
				final MyAddrActivity.AddressAdapter adapter;
				
				/**
				 * Index into the activity's addressList, captured when this row's listener is
				 * created and passed through to the delete call.
				 */
				private final int position;
				
				ConfirmDeleteClickListener(MyAddrActivity.AddressAdapter adapter,int position){
					this.adapter=adapter;
					this.position=position;
				}

				@Override
				public void onClick(View view) {
					new AlertDialog.Builder(
							adapter.activity)
							.setTitle("确认提示")
							.setCancelable(false)
							.setIcon(
									android.R.drawable.ic_dialog_alert)
							.setMessage("确定要删除吗？")
							.setPositiveButton(
									"确定",
									new ConfirmDeleteOkListener(this,position))
							.setNeutralButton(
									"取消",
									new ConfirmDeleteCancelListener(this))
							.create().show();
				}
				
			}
