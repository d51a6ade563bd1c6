/*
 * Opens ShopCarActivity on click, using the fragment's context and startActivity.
 * CartMessageHandler attaches it to the main pay button in case 1002, once totalPrice reaches
 * sendPrice.
 */
package app.shop;

import android.content.Intent;
import android.view.View;

import com.veldaza.android.activity.ShopCarActivity;

class OpenCartOnUpdate
implements View.OnClickListener
{
    final CartMessageHandler handler;

    OpenCartOnUpdate(final CartMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(final View v) {
        final Intent intent = new Intent(this.handler.popup.getContext(), (Class)ShopCarActivity.class);
        this.handler.popup.startActivity(intent);
    }
}
