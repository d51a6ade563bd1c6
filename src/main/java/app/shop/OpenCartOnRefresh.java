/*
 * Opens ShopCarActivity on click, using the fragment's context and startActivity.
 * CartMessageHandler attaches it to the popup's pay button in case 1003, only when the minimum is
 * met.
 */
package app.shop;

import android.content.Intent;
import android.view.View;

import com.veldaza.android.activity.ShopCarActivity;

class OpenCartOnRefresh
implements View.OnClickListener
{
    final CartMessageHandler handler;

    OpenCartOnRefresh(final CartMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(final View v) {
        final Intent intent = new Intent(this.handler.popup.getContext(), (Class)ShopCarActivity.class);
        this.handler.popup.startActivity(intent);
    }
}
