/*
 * Background job that loads a store's index data into EGouActivity and reports the outcome to
 * EGouHandler. The JSON is kept in storeJson. Each LGoodsClass entry becomes a ChannelClass
 * appended to goodsList, and each LGoodActive entry becomes a Promotion appended to storeList;
 * then 4001 is sent. A null or empty object, or any exception, sends 9001 instead.
 */
package com.veldaza.android.activity;

import org.json.JSONArray;
import org.json.JSONObject;

class LoadGoodsTask implements Runnable {
    final EGouActivity owner;

    LoadGoodsTask(EGouActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            owner.storeJson = owner.requestIndexData();
            // length counts the object's top-level names, so {} is treated as no data.
            if (owner.storeJson != null && owner.storeJson.length() > 0) {
                JSONArray LGoodsClass = owner.storeJson.optJSONArray("LGoodsClass");
                if (LGoodsClass != null && LGoodsClass.length() > 0) {
                    for (int i = 0; i < LGoodsClass.length(); i++) {
                        JSONObject classJson = LGoodsClass.getJSONObject(i);
                        ApiModels.ChannelClass channelClass = new ApiModels.ChannelClass(classJson);
                        // The lists are appended to, not cleared first, and entries added before
                        // an exception stay in place.
                        owner.goodsList.add(channelClass);
                    }
                }

                JSONArray LGoodActive = owner.storeJson.optJSONArray("LGoodActive");
                if (LGoodActive != null && LGoodActive.length() > 0) {
                    for (int j = 0; j < LGoodActive.length(); j++) {
                        JSONObject promotionJson = LGoodActive.optJSONObject(j);
                        ApiModels.Promotion promotion = new ApiModels.Promotion(promotionJson);
                        owner.storeList.add(promotion);
                    }
                }
                owner.handler.sendEmptyMessage(4001);
            } else {
                owner.handler.sendEmptyMessage(9001);
            }
        } catch (Exception e) {
            owner.handler.sendEmptyMessage(9001);
        }
    }
}
