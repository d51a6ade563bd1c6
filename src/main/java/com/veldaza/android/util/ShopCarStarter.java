package com.veldaza.android.util;

import android.content.Intent;

import com.veldaza.android.activity.ShopCarActivity;

/**
 * Runnable that opens ShopCarActivity with the given channel id as the "channelId" extra.
 */
class ShopCarStarter
  implements Runnable
{
  final Shop_show host;
  private final String channelId;

  ShopCarStarter(Shop_show paramActivityHost, String paramString)
  {
    this.host = paramActivityHost;
    this.channelId=paramString;

  }

  @Override
  public void run()
  {
    Intent localIntent = new Intent(this.host.context, ShopCarActivity.class);
    localIntent.putExtra("channelId", this.channelId);
    this.host.context.startActivity(localIntent);
  }
}
