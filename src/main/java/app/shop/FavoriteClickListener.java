package app.shop;

import android.app.AlertDialog;
import android.view.View;

import com.veldaza.android.R;

class FavoriteClickListener implements View.OnClickListener {
    final ShopDetailFragment fragment;

    FavoriteClickListener(ShopDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The "-1" sentinel from prefs means no login; the login prompt is shown instead of
        // sending a favorite request. Read on each tap, so a login from the prompt counts at once.
        this.fragment.memberId = this.fragment.prefs.getString("memberID", "-1");
        if (this.fragment.memberId.equals("-1")) {
            new AlertDialog.Builder(this.fragment.getActivity())
                    .setTitle("登录提示")
                    .setIcon(R.drawable.ic_detail_base)
                    .setMessage("你还没有登录，请登录!")
                    .setNegativeButton("确定", new LoginDialogListener(this))
                    .setNeutralButton("取消", new CancelDialogListener(this)).create().show();
        } else {
            fragment.showLoading();
            // The loading dialog stays up until the handler gets 4097, 4098 or 9001.
            new Thread(new CollectRunnable(this)).start();
        }
    }
}
