/*
 * On a click, opens an activity chosen by the codes fixed at construction. The type selects the
 * kind of target, the channel ID or display mode selects the activity, and the ID is passed as an
 * extra whose key depends on the target. Types other than 1, 2, 4, 5 and 6, and any unlisted
 * channel or mode, start nothing.
 */
package com.veldaza.android.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.veldaza.android.activity.ChaoshiActivity;
import com.veldaza.android.activity.EGouActivity;
import com.veldaza.android.activity.EgouDetailActivity;
import com.veldaza.android.activity.FlowerDetailActivity;
import com.veldaza.android.activity.FlowerStoreAct;
import com.veldaza.android.activity.FlowerchanActivity;
import com.veldaza.android.activity.NewShopcontentActivity;
import com.veldaza.android.activity.NewsActivity;
import com.veldaza.android.activity.RestaurantNearbyListActivity;
import com.veldaza.android.activity.TicketActivity;
import com.veldaza.android.activity.TopicStoreGoods;
import com.veldaza.android.activity.Topic_Seller;

class NavigationClickListener implements View.OnClickListener {

  /**
   * The context starts every activity, so it is held for the listener's whole lifetime.
   */
  private final Context context;
  private final int type;
  private final int id;
  private final int channelId;
  /**
   * displayMode holds the CoductChannelID argument and is read only for topics (type 5).
   */
  private final int displayMode;

  NavigationClickListener(int CoductType, int ConductID, Context context, int ChannelID,
      int CoductChannelID) {
    this.type = CoductType;
    this.id = ConductID;
    this.context = context;
    this.channelId = ChannelID;
    this.displayMode = CoductChannelID;
  }

  @Override
  public void onClick(View v) {

    switch (type) {

      case 1:// 文章

        // An article opens only for a positive ID; zero or a negative ID does nothing.
        if (id > 0) {
          Intent intent = new Intent(context, NewsActivity.class);
          intent.putExtra("SourceID", id);
          context.startActivity(intent);

        }
        break;
      case 2:// 打开店铺
        // Channel 1 opens NewShopcontentActivity with the ID under merchantID, and channels 3, 4
        // and 5 all open FlowerStoreAct with it under storeId.
        if (channelId == 1) {
          Intent intent = new Intent(context, NewShopcontentActivity.class);
          intent.putExtra("merchantID", id);
          context.startActivity(intent);
        } else if (channelId == 3) {

          Intent intent = new Intent(context, FlowerStoreAct.class);
          intent.putExtra("storeId", id);
          context.startActivity(intent);
        } else if (channelId == 4) {
          Intent intent = new Intent(context, FlowerStoreAct.class);
          intent.putExtra("storeId", id);
          context.startActivity(intent);
        } else if (channelId == 5) {
          Intent intent = new Intent(context, FlowerStoreAct.class);
          intent.putExtra("storeId", id);
          context.startActivity(intent);
        }
        break;
      case 4: // 打开商品
        // Channels 3 and 4 open FlowerDetailActivity, and channel 6 opens EgouDetailActivity with
        // flag set to 1; each passes the ID as GoodsID.
        if (channelId == 3) {
          final Intent intent = new Intent(context, FlowerDetailActivity.class);
          intent.putExtra("GoodsID", id);
          context.startActivity(intent);
        } else if (channelId == 4) {
          final Intent intent = new Intent(context, FlowerDetailActivity.class);
          intent.putExtra("GoodsID", id);
          context.startActivity(intent);
        } else if (channelId == 6) {
          final Intent intent = new Intent(context, EgouDetailActivity.class);
          intent.putExtra("flag", 1);
          intent.putExtra("GoodsID", id);
          context.startActivity(intent);
        }
        break;
      case 5:// 主题
        // Topics branch on displayMode: 1 opens Topic_Seller and 2 opens TopicStoreGoods, each
        // with Topicid set from type plus ChannelID and SourceID.
        if (displayMode == 1) {
          Intent intent = new Intent(context, Topic_Seller.class);
          intent.putExtra("Topicid", type);
          intent.putExtra("ChannelID", channelId);
          intent.putExtra("SourceID", id);
          context.startActivity(intent);
        } else if (displayMode == 2) {
          Intent intent = new Intent(context, TopicStoreGoods.class);
          intent.putExtra("Topicid", type);
          intent.putExtra("ChannelID", channelId);
          intent.putExtra("SourceID", id);
          context.startActivity(intent);
        } else if (displayMode == 3) {
        }
        break;
      case 6:// 打开频道

        // The channels are tested by separate ifs, but at most one can match because channelId is
        // a single value. Channel 1 opens RestaurantNearbyListActivity. Channels 4 and 5 both open
        // ChaoshiActivity and differ only in Channelname.
        if (channelId == 1) {
          Intent intent = new Intent(context, RestaurantNearbyListActivity.class);
          intent.putExtra("ChannelID", channelId);
          intent.putExtra("Channelname", "外卖");
          context.startActivity(intent);
        }
        if (channelId == 3) {
          Intent intent = new Intent(context, FlowerchanActivity.class);
          intent.putExtra("ChannelID", channelId);
          context.startActivity(intent);
        }
        if (channelId == 4) {
          Intent intent = new Intent(context, ChaoshiActivity.class);
          intent.putExtra("ChannelID", channelId);
          intent.putExtra("Channelname", "超市频道");
          context.startActivity(intent);
        }
        if (channelId == 5) {
          Intent intent = new Intent(context, ChaoshiActivity.class);
          intent.putExtra("ChannelID", channelId);
          intent.putExtra("Channelname", "干洗频道");
          context.startActivity(intent);
        }

        if (channelId == 6) {
          Intent intent = new Intent(context, EGouActivity.class);
          intent.putExtra("ChannelID", channelId);
          context.startActivity(intent);
        }

        // The ticket channel sends ChannelID as a String, for example "7", while the other
        // channels send an int, so the receiving activity must read it as a string.
        if (channelId == 7) {
          Intent intent = new Intent(context, TicketActivity.class);
          intent.putExtra("Channelname", "票务频道");
          intent.putExtra("ChannelID", channelId + "");
          context.startActivity(intent);
        }

        break;
    }
  }
}
