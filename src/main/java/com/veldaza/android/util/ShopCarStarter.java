/*
 * Runnable that opens ShopCarActivity from the host's context and passes channelId as the
 * "channelId" extra.
 */
package com.veldaza.android.util;

import android.content.Intent;

import com.veldaza.android.activity.ShopCarActivity;

class ShopCarStarter
  implements Runnable
{
  /**
   * host.context is read when run executes, not at construction.
   */
  final Shop_show host;
  private final String channelId;

  ShopCarStarter(Shop_show host, String channelId)
  {
    this.host = host;
    this.channelId=channelId;

  }

  @Override
  public void run()
  {
    Intent intent = new Intent(this.host.context, ShopCarActivity.class);
    intent.putExtra("channelId", this.channelId);
    this.host.context.startActivity(intent);
  }
}
