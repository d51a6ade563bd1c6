package app.shop;

import java.util.List;

import reflect.TypeCapture;

/** Carries the generic list type used to parse the store goods with Gson. */
class StoreGoodsTypeToken extends TypeCapture<List<CategoryInfo>> {
    final StoreGoodsLoader loader;

    StoreGoodsTypeToken(StoreGoodsLoader loader) {
        this.loader = loader;
    }
}
