/*
 * Buy button handler for voucher rows. It reads the stored member id from the private preferences
 * file named memberID; the default "-1" means no one is logged in, and then a login prompt opens
 * with one button leading to the login screen and one that only closes it. Otherwise it opens the
 * payment screen with the voucher's name, price, goods id, channel id and minimum count as string
 * extras.
 */
package app.adapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import app.model.SlotRecord;

import com.veldaza.android.R;
import com.veldaza.android.activity.TicketPay;

// 代金券购买监听器。
class TicketBuyListener implements View.OnClickListener {
    final TicketAdapter adapter;
    private final SlotRecord ticket;

    TicketBuyListener(TicketAdapter adapter, SlotRecord ticket) {
        this.adapter = adapter;
        this.ticket = ticket;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences preferences = adapter.context.getSharedPreferences("memberID", Context.MODE_PRIVATE);
        // A missing key returns "-1", which the check below treats as not logged in.
        String memberID = preferences.getString("memberID", "-1");
        if (memberID.equals("-1")) {

            // 弹出登录的窗口。
            new AlertDialog.Builder(adapter.context)
                    .setTitle("登录提示")
                    .setIcon(R.drawable.ic_detail_base)
                    .setMessage("你还没有登录，请登录!")
                    .setNegativeButton("确定", new LoginPromptListener(this))
                    .setNeutralButton("取消", new CancelDialogListener(this))
                    .create().show();
        } else {
            Intent intent = new Intent(adapter.context, TicketPay.class);
            intent.putExtra("GoodName", ticket.getText2());
            intent.putExtra("GoodPrice", ticket.getText3());
            intent.putExtra("GoodsID", ticket.getText1());
            intent.putExtra("channelID", ticket.getText7());
            // Concatenation with an empty string turns the count into a string extra.
            intent.putExtra("MinSaleNum", ticket.getCount() + "");
            adapter.context.startActivity(intent);
        }
    }
}
