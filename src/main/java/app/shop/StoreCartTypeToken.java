package app.shop;

import java.util.List;

import com.google.gson.reflect.TypeToken;

import app.model.Record;

/** Carries the generic list type used to parse the store cart with Gson. */
class StoreCartTypeToken extends TypeToken<List<Record>> {
    final StoreCartLoader loader;

    StoreCartTypeToken(StoreCartLoader loader) {
        this.loader = loader;
    }
}
