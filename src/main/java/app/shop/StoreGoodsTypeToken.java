package app.shop;

import java.util.List;

import com.google.gson.reflect.TypeToken;

import app.model.ItemWrapper;

/** Carries the generic list type used to parse the store goods with Gson. */
class StoreGoodsTypeToken extends TypeToken<List<ItemWrapper>> {
    final StoreGoodsLoader loader;

    StoreGoodsTypeToken(StoreGoodsLoader loader) {
        this.loader = loader;
    }
}
