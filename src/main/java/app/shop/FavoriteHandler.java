/*
 * Applies result codes posted by the background workers on the thread that built it, which is the
 * fragment's UI thread because onCreate creates it. Code 4099 renders the loaded store. Codes 4097
 * and 4098 confirm adding or removing the favorite and set the flag and icon to match. Code 9001
 * reports an error. Every handled code first closes the loading dialog that was opened before the
 * request.
 */
package app.shop;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.veldaza.android.R;

class FavoriteHandler extends Handler {
    final ShopDetailFragment fragment;

    FavoriteHandler(ShopDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message)
    {
        Toast toast;
        switch (message.what) {
            case 4099:
                fragment.dismissLoading();
                fragment.showStoreDetail(fragment.storeInfo);
                break;
            case 4097:
                fragment.dismissLoading();
                toast = Toast.makeText(fragment.getActivity(), "收藏成功!", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                // The flag changes only after the server confirms, so the next tap sends this new
                // state as bl and is read as the opposite action.
                fragment.favorited = true;
                fragment.favIcon.setBackgroundResource(R.drawable.fav_checked);
                break;
            case 4098:
                fragment.dismissLoading();
                toast = Toast.makeText(fragment.getActivity(), "取消收藏成功!", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                fragment.favorited = false;
                fragment.favIcon.setBackgroundResource(R.drawable.fav_unchecked);
                break;
            case 9001:
                fragment.dismissLoading();
                // Shows the errorMessage text a failed request stored when it has text; a null or
                // empty value falls back to a fixed retry message.
                Toast.makeText(fragment.getActivity(),
                        fragment.errorMessage == null || fragment.errorMessage.length() == 0 ? "操作失败啦，请重新刷新" : fragment.errorMessage, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
