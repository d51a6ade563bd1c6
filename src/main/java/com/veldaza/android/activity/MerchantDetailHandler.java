/*
 * UI-thread message handler for the store detail page that dispatches on msg.what. Workers and
 * listeners post codes here to open an SMS share, build the category and goods lists, end the cart
 * fly animation, force a new login, or show toasts for network errors, favorites and missing data.
 * Each case reads or writes fields on the shared activity, so the sender must fill those fields
 * before posting. Unknown codes are ignored.
 */
package com.veldaza.android.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import app.adapter.ChooseAdapter;
import app.adapter.GoodsCartAdapter;
import com.veldaza.android.R;
import com.veldaza.android.util.ExitLoginApplication;

class MerchantDetailHandler extends Handler {

    final MerchantDetailActivity activity;

    MerchantDetailHandler(MerchantDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 8195:
                // 8195 follows a share fetch. An smsto: URI with no number opens an SMS composer
                // with shareMessage as the body and leaves the recipient to the user.
                final Uri smsToUri = Uri.parse("smsto:");
                final Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                intent.putExtra("sms_body", this.activity.shareMessage);
                activity.startActivity(intent);
                break;

            case 8197:
                // categoryNames and pendingItems must be filled before 8197 is posted, because
                // both adapters are built directly from them.
                this.activity.emptyMessage.setText(this.activity.goodsMessage);

                this.activity.categoryAdapter = new ChooseAdapter(this.activity, this.activity.categoryNames,
                        R.drawable.choose_item_selected, R.drawable.choose_eara_item_selector);
                this.activity.categoryAdapter.setTextSize(15.0F);
                this.activity.categoryAdapter.setSelectionSilently(this.activity.pageIndex);
                this.activity.listView.setAdapter(this.activity.categoryAdapter);
                this.activity.categoryAdapter.setItemClickListener(new CategoryItemClickListener(this));

                this.activity.animLayer = this.activity.createAnimLayer();
                this.activity.cartAdapter = new GoodsCartAdapter(this.activity, this.activity.listContainer, this.activity.pendingItems);
                // goodsHolders keeps the created row holders for CategoryItemClickListener to
                // filter. Because this all runs in one message on the UI thread, they exist before
                // any category tap can be handled.
                this.activity.goodsHolders = this.activity.cartAdapter.createItemViews(this.activity.listContainer, this.activity.pendingItems);
                this.activity.cartAdapter.setAnimationListener(new CartItemImageListener(this));
                break;

            case 8198:
                // A failure in removeAllViews, including a null animLayer, is swallowed, so
                // isAnimating is still cleared.
                try {
                    this.activity.animLayer.removeAllViews();
                } catch (Exception e) {
                }

                this.activity.isAnimating = false;
                break;

            // 显示用户登录界面
            case 8196:
                // 8196 empties the "memberID" preferences file with a synchronous commit. It then
                // closes the activities tracked by ExitLoginApplication and opens LoginActivity
                // for a result with request code 0.
                final SharedPreferences prefs = this.activity.getSharedPreferences("memberID", Context.MODE_PRIVATE);
                final SharedPreferences.Editor editor = prefs.edit();
                editor.clear();
                editor.commit();

                //退出所有activity,跳转到登录界面
                ExitLoginApplication.getInstance().finishAllActivities();
                final Intent intent1 = new Intent(this.activity, LoginActivity.class);
                this.activity.startActivityForResult(intent1, 0);
                break;

            case 2:
                Toast.makeText(this.activity, "请检查网络连接！", Toast.LENGTH_SHORT).show();
                break;

            case 4097:
                // The toast is kept on the activity. 4097 and 4098 both place it 50 px in from the
                // top-right corner.
                this.activity.toast = Toast.makeText(this.activity, "收藏成功!", Toast.LENGTH_SHORT);
                this.activity.toast.setGravity(Gravity.RIGHT | Gravity.TOP,
                        50, 50);
                this.activity.toast.show();
                break;

            case 4098:
                // 4098 shows whatever text the sender left in activity.message.
                this.activity.toast = Toast.makeText(this.activity, this.activity.message, Toast.LENGTH_SHORT);
                this.activity.toast.setGravity(Gravity.RIGHT | Gravity.TOP,
                        50, 50);
                this.activity.toast.show();
                break;

            case 3:
                // 3 removes this merchant through storeHelper before telling the user that nothing
                // was found.
                this.activity.storeHelper.removeRestaurant(this.activity.merchantId.intValue());
                Toast.makeText(this.activity, "没有找到相关信息!", Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }
    }
}
