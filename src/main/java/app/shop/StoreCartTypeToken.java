package app.shop;

import java.util.List;

import reflect.TypeCapture;

/** Carries the generic list type used to parse the store cart with Gson. */
class StoreCartTypeToken extends TypeCapture<List<GoodsSelection>> {
    final StoreCartLoader loader;

    StoreCartTypeToken(StoreCartLoader loader) {
        this.loader = loader;
    }
}
