/*
 * Stores local app data in a SQLite database reached through DatabaseHelper, across four tables.
 * Two word lists (locadword and keyword) are deduplicated by content. Goods rows are keyed by
 * store, goods and spec ids. Restaurant rows are capped at 20 and keyed by merchant id and type.
 * Each method opens a connection into the shared database field, works on one table and closes it
 * on its main path, so callers need no open or close calls. Many methods first return early when
 * the database can't be opened or is locked, giving nothing, null or an empty list. Restaurant
 * images are kept as PNG blobs and decoded back downsampled.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import app.model.RestaurantInfo;
import app.shop.GoodsItem;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocalDbManager {
    /**
     * Holds the connection from the latest openReadable or openWritable call; each public method
     * reopens it, so none relies on a connection left by an earlier call.
     */
    SQLiteDatabase database;
    DatabaseHelper helper;

    /**
     * Only builds the helper; no database is opened until a method calls openReadable or
     * openWritable.
     */
    public LocalDbManager(Context context) {
        helper = new DatabaseHelper(context);
    }

    /**
     * Returns true only when the helper hands back a non-null database; any exception thrown while
     * opening yields false instead of propagating.
     */
    public boolean openReadable() {
        try {
            database = helper.getReadableDatabase();
            return database != null ? true : false;
        } catch (Exception exception) {
            return false;
        }
    }

    /**
     * Same contract as openReadable, for a writable connection.
     */
    public boolean openWritable() {
        try {
            database = helper.getWritableDatabase();
            return database != null ? true : false;
        } catch (Exception exception) {
            return false;
        }
    }

    /**
     * Inserts word with its time only when no stored row has exactly the same content, so a
     * repeated word keeps its first time and gets no new row. When the database can't be opened or
     * is locked by any thread, the word is dropped without an error.
     */
    public void saveHistoryWord(String word, String time) {
        if (!openWritable()) {
            return;
        }
        if (database.isDbLockedByCurrentThread()) {
            return;
        }
        if (database.isDbLockedByOtherThreads()) {
            return;
        }
        // The whole table is scanned in Java, so the sort order has no effect on the duplicate
        // check.
        Cursor cursor = database.query("locadword", null, null, null, null, null, "time desc");
        boolean flag = false;
        while (cursor.moveToNext()) {
            // The comparison is exact and case-sensitive, so "Tea" and "tea" end up as two rows.
            if (cursor.getString(cursor.getColumnIndex("content")).equals(word)) {
                flag = true;
                break;
            }
        }

        if (!flag) {
            ContentValues contentvalues = new ContentValues();
            contentvalues.put("content", word);
            contentvalues.put("time", time);
            database.insert("locadword", null, contentvalues);
        }
        cursor.close();
        database.close();
    }

    /**
     * Returns every stored word ordered by the time column, highest first; when the database can't
     * be opened, the result is an empty list, never null.
     */
    public ArrayList getHistoryWords() {
        ArrayList arraylist;
        Cursor cursor;
        arraylist = new ArrayList();
        if (!openReadable()) {
            return arraylist;
        }
        cursor = database.query("locadword", null, null, null, null, null, "time desc");
        for (; cursor.moveToNext(); ) {
            arraylist.add(cursor.getString(cursor.getColumnIndex("content")));
        }

        cursor.close();
        database.close();
        return arraylist;
    }

    /**
     * Empties the locadword table without a lock check.
     */
    public void clearHistoryWords() {
        if (!openReadable()) {
            return;
        }
        Cursor cursor = database.query("locadword", null, null, null, null, null, "time desc");
        // The delete has no where clause and is the loop's update step, so it runs after each row
        // the cursor yields; the first run already removes every row, and an empty table is never
        // touched.
        for (; cursor.moveToNext(); database.delete("locadword", null, null)) {
        }

        cursor.close();
        database.close();
    }

    /**
     * Applies the same dedup-then-insert rule as saveHistoryWord to the keyword table.
     */
    public void saveKeyword(String word, String time) {
        if (!openWritable()) {
            return;
        }
        if (database.isDbLockedByCurrentThread()) {
            return;
        }
        if (database.isDbLockedByOtherThreads()) {
            return;
        }
        Cursor cursor = database.query("keyword", null, null, null, null, null, "time desc");
        boolean flag = false;
        while (cursor.moveToNext()) {
            if (cursor.getString(cursor.getColumnIndex("content")).equals(word)) {
                flag = true;
                break;
            }
        }

        if (!flag) {
            ContentValues contentvalues = new ContentValues();
            contentvalues.put("content", word);
            contentvalues.put("time", time);
            database.insert("keyword", null, contentvalues);
        }
        cursor.close();
        database.close();
    }

    /**
     * Runs the same loop as clearHistoryWords on the keyword table.
     */
    public void clearKeywords() {
        if (!openReadable()) {
            return;
        }
        Cursor cursor = database.query("keyword", null, null, null, null, null, "time desc");
        for (; cursor.moveToNext(); database.delete("keyword", null, null)) {
        }

        cursor.close();
        database.close();
    }

    /**
     * Same as getHistoryWords, reading the keyword table.
     */
    public ArrayList getKeywords() {
        ArrayList arraylist;
        Cursor cursor;
        arraylist = new ArrayList();
        if (!openReadable()) {
            return arraylist;
        }
        cursor = database.query("keyword", null, null, null, null, null, "time desc");
        for (; cursor.moveToNext(); ) {
            arraylist.add(cursor.getString(cursor.getColumnIndex("content")));
        }

        cursor.close();
        database.close();
        return arraylist;
    }

    /**
     * Upserts one goods line keyed by store id, goods id and spec id, taken from the GoodsItem's
     * shopId, goodsId and unit. An existing row only gets GoodsNum set from minCount, plus GuiGeID
     * and GuigeDesc when maxCount is 1; otherwise a full row is inserted. When the database can't
     * be opened or is locked, the save is skipped.
     */
    public void saveGoods(Context context, GoodsItem goodsitem) {
        ContentValues contentvalues;

        contentvalues = new ContentValues();
        if (!openWritable()) {
            return;
        }
        if (database.isDbLockedByCurrentThread()) {
            return;
        }
        if (database.isDbLockedByOtherThreads()) {
            return;
        }
        // All three keys must match, so the same store and goods with another spec id, for example
        // unit "3|7" against a stored "3", counts as a new row and is inserted.
        Cursor cursor = database.query("goodsdb", null, null, null, null, null, "GoodsID");
        boolean flag;
        for (flag = false; cursor.moveToNext(); ) {
            if (cursor.getInt(cursor.getColumnIndex("StroeID")) != goodsitem.shopId.intValue()
                    || cursor.getInt(cursor.getColumnIndex("GoodsID")) != goodsitem.goodsId.intValue()
                    || !cursor.getString(cursor.getColumnIndex("GuiGeID")).equals(goodsitem.unit)) {
                continue;
            }
            flag = true;
            break;
        }

        if (flag) {
            // already stored: only the quantity (and spec, if the goods has specs) is updated
            if (goodsitem.maxCount.intValue() == 1) {
                contentvalues.put("GuiGeID", goodsitem.unit);
                contentvalues.put("GuigeDesc", goodsitem.label);
            }
            contentvalues.put("GoodsNum", goodsitem.minCount);
            database.update("goodsdb", contentvalues, "StroeID = ? and GoodsID = ? and GuiGeID=?", new String[]{String.valueOf(goodsitem.shopId),
                    String.valueOf(goodsitem.goodsId), goodsitem.unit});
        } else {
            // This field-to-column pairing (count to MaxNum, code to GoodsName, category to
            // GoodsPrice, image to StroeName, remark to SmallImg and so on) must stay in step with
            // the readers getGoodsByStore, getAllGoods and findGoods.
            contentvalues.put("MaxNum", Integer.valueOf(goodsitem.count));
            contentvalues.put("StroeID", goodsitem.shopId);
            contentvalues.put("GoodsID", goodsitem.goodsId);
            contentvalues.put("GoodsName", goodsitem.code);
            contentvalues.put("GoodsNum", goodsitem.minCount);
            contentvalues.put("GoodsPrice", goodsitem.category);
            contentvalues.put("ChannelID", goodsitem.discount);
            contentvalues.put("CID", goodsitem.selected);
            contentvalues.put("SalesNum", goodsitem.sales);
            contentvalues.put("StroeName", goodsitem.image);
            contentvalues.put("SmallImg", goodsitem.remark);
            contentvalues.put("GuiGeDesc", goodsitem.label);
            contentvalues.put("GuiGeID", goodsitem.unit);
            contentvalues.put("HasGuiGe", goodsitem.maxCount);
            contentvalues.put("MinSaleNum", goodsitem.weight);
            contentvalues.put("MaxSaleNum", goodsitem.level);
            contentvalues.put("StockNum", goodsitem.status);
            database.insert("goodsdb", null, contentvalues);
        }
        database.close();
        cursor.close();
    }

    /**
     * Builds one GoodsItem for each goodsdb row of the given store; the order is unspecified
     * because the query has no order by. The result is an empty list when the database can't be
     * opened or is locked.
     */
    public List getGoodsByStore(Integer storeId) {
        ArrayList arraylist;
        arraylist = new ArrayList();
        if (!openReadable()) {
            return arraylist;
        }
        if (database.isDbLockedByCurrentThread()) {
            return arraylist;
        }
        if (database.isDbLockedByOtherThreads()) {
            return arraylist;
        }
        // storeId is passed as a bound string argument; a null storeId becomes the text "null"
        // through String.valueOf and matches no row.
        Cursor cursor = database.rawQuery("select * from goodsdb where StroeID=?", new String[]{String.valueOf(storeId)});
        while (cursor.moveToNext()) {
            GoodsItem goodsitem = new GoodsItem();
            goodsitem.count = cursor.getInt(cursor.getColumnIndex("MaxNum"));
            goodsitem.shopId = cursor.getInt(cursor.getColumnIndex("StroeID"));
            goodsitem.goodsId = cursor.getInt(cursor.getColumnIndex("GoodsID"));
            goodsitem.minCount = cursor.getInt(cursor.getColumnIndex("GoodsNum"));
            goodsitem.code = cursor.getString(cursor.getColumnIndex("GoodsName"));
            goodsitem.category = cursor.getString(cursor.getColumnIndex("GoodsPrice"));
            goodsitem.discount = cursor.getInt(cursor.getColumnIndex("ChannelID"));
            goodsitem.maxCount = cursor.getInt(cursor.getColumnIndex("HasGuiGe"));
            goodsitem.label = cursor.getString(cursor.getColumnIndex("GuiGeDesc"));
            goodsitem.unit = cursor.getString(cursor.getColumnIndex("GuiGeID"));
            // Both stock and selected are read from CID, and saveGoods writes only selected there,
            // so stock read back always equals selected.
            goodsitem.stock = cursor.getInt(cursor.getColumnIndex("CID"));
            goodsitem.selected = cursor.getInt(cursor.getColumnIndex("CID"));
            goodsitem.sales = cursor.getInt(cursor.getColumnIndex("SalesNum"));
            goodsitem.remark = cursor.getString(cursor.getColumnIndex("SmallImg"));
            goodsitem.image = cursor.getString(cursor.getColumnIndex("StroeName"));
            goodsitem.weight = cursor.getInt(cursor.getColumnIndex("MinSaleNum"));
            goodsitem.level = cursor.getInt(cursor.getColumnIndex("MaxSaleNum"));
            goodsitem.status = cursor.getInt(cursor.getColumnIndex("StockNum"));
            arraylist.add(goodsitem);
        }
        cursor.close();
        database.close();
        return arraylist;
    }

    /**
     * Uses the same row-to-GoodsItem mapping as getGoodsByStore over every goodsdb row, whatever
     * its store.
     */
    public List getAllGoods() {
        ArrayList arraylist;
        Cursor cursor;
        arraylist = new ArrayList();
        if (!openReadable()) {
            return arraylist;
        }
        if (database.isDbLockedByCurrentThread()) {
            return arraylist;
        }
        if (database.isDbLockedByOtherThreads()) {
            return arraylist;
        }
        cursor = database.rawQuery("select * from goodsdb", null);

        for (; cursor.moveToNext(); ) {
            GoodsItem goodsitem = new GoodsItem();
            goodsitem.shopId = cursor.getInt(cursor.getColumnIndex("StroeID"));
            goodsitem.goodsId = cursor.getInt(cursor.getColumnIndex("GoodsID"));
            goodsitem.minCount = cursor.getInt(cursor.getColumnIndex("GoodsNum"));
            goodsitem.code = cursor.getString(cursor.getColumnIndex("GoodsName"));
            goodsitem.category = cursor.getString(cursor.getColumnIndex("GoodsPrice"));
            goodsitem.discount = cursor.getInt(cursor.getColumnIndex("ChannelID"));
            goodsitem.maxCount = cursor.getInt(cursor.getColumnIndex("HasGuiGe"));
            goodsitem.label = cursor.getString(cursor.getColumnIndex("GuiGeDesc"));
            goodsitem.unit = cursor.getString(cursor.getColumnIndex("GuiGeID"));
            goodsitem.stock = cursor.getInt(cursor.getColumnIndex("CID"));
            goodsitem.selected = cursor.getInt(cursor.getColumnIndex("CID"));
            goodsitem.sales = cursor.getInt(cursor.getColumnIndex("SalesNum"));
            goodsitem.remark = cursor.getString(cursor.getColumnIndex("SmallImg"));
            goodsitem.image = cursor.getString(cursor.getColumnIndex("StroeName"));
            goodsitem.count = cursor.getInt(cursor.getColumnIndex("MaxNum"));
            goodsitem.weight = cursor.getInt(cursor.getColumnIndex("MinSaleNum"));
            goodsitem.level = cursor.getInt(cursor.getColumnIndex("MaxSaleNum"));
            goodsitem.status = cursor.getInt(cursor.getColumnIndex("StockNum"));
            arraylist.add(goodsitem);
        }
        cursor.close();
        database.close();
        return arraylist;
    }

    /**
     * Returns the first row matching all three keys, or null when none matches or the database
     * can't be opened or is locked, so callers must handle null.
     */
    public GoodsItem findGoods(Integer storeId, Integer goodsId, String specId) {
        GoodsItem goodsitem = null;
        if (!openReadable()) {
            return goodsitem;
        }
        if (database.isDbLockedByCurrentThread()) {
            return goodsitem;
        }
        if (database.isDbLockedByOtherThreads()) {
            return goodsitem;
        }
        Cursor cursor = database.rawQuery("select * from goodsdb where StroeID=? and GoodsID=? and GuiGeID=?", new String[]{
                String.valueOf(storeId), String.valueOf(goodsId), specId});
        while (cursor.moveToNext()) {
            if (cursor.getInt(cursor.getColumnIndex("StroeID")) == storeId.intValue()
                    && cursor.getInt(cursor.getColumnIndex("GoodsID")) == goodsId.intValue()
                    && cursor.getString(cursor.getColumnIndex("GuiGeID")).equals(specId)) {
                goodsitem = new GoodsItem();
                goodsitem.count = cursor.getInt(cursor.getColumnIndex("MaxNum"));
                goodsitem.shopId = cursor.getInt(cursor.getColumnIndex("StroeID"));
                goodsitem.goodsId = cursor.getInt(cursor.getColumnIndex("GoodsID"));
                goodsitem.minCount = cursor.getInt(cursor.getColumnIndex("GoodsNum"));
                goodsitem.code = cursor.getString(cursor.getColumnIndex("GoodsName"));
                goodsitem.category = cursor.getString(cursor.getColumnIndex("GoodsPrice"));
                goodsitem.discount = cursor.getInt(cursor.getColumnIndex("ChannelID"));
                goodsitem.maxCount = cursor.getInt(cursor.getColumnIndex("HasGuiGe"));
                goodsitem.label = cursor.getString(cursor.getColumnIndex("GuiGeDesc"));
                goodsitem.unit = cursor.getString(cursor.getColumnIndex("GuiGeID"));
                goodsitem.stock = cursor.getInt(cursor.getColumnIndex("CID"));
                goodsitem.selected = cursor.getInt(cursor.getColumnIndex("CID"));
                goodsitem.sales = cursor.getInt(cursor.getColumnIndex("SalesNum"));
                goodsitem.remark = cursor.getString(cursor.getColumnIndex("SmallImg"));
                goodsitem.image = cursor.getString(cursor.getColumnIndex("StroeName"));
                goodsitem.weight = cursor.getInt(cursor.getColumnIndex("MinSaleNum"));
                goodsitem.level = cursor.getInt(cursor.getColumnIndex("MaxSaleNum"));
                goodsitem.status = cursor.getInt(cursor.getColumnIndex("StockNum"));
                break;
            }
        }

        cursor.close();
        database.close();
        return goodsitem;
    }

    /**
     * Keeps at most 20 restaurant rows keyed by merchantID plus merchantType. A known pair only
     * has its _time refreshed. A new pair is inserted, or, when 20 rows already exist, written
     * over the row with the smallest _time. The save is skipped when the database can't be opened
     * or is locked.
     */
    public void saveRestaurant(Context context, RestaurantInfo restaurantinfo) {
        ContentValues contentvalues = new ContentValues();
        if (!openWritable()) {
            return;
        }
        if (database.isDbLockedByCurrentThread()) {
            return;
        }
        if (database.isDbLockedByOtherThreads()) {
            return;
        }
        boolean flag = false;
        // Ascending _time order puts the oldest row first, and the overwrite below relies on that.
        Cursor cursor = database.query("RestaurantInfo", null, null, null, null, null, "_time");
        for (; cursor.moveToNext(); ) {
            if (cursor.getInt(cursor.getColumnIndex("merchantID")) != restaurantinfo.merchantId.intValue()
                    || cursor.getInt(cursor.getColumnIndex("merchantType")) != restaurantinfo.merchantType.intValue()) {
                continue;
            }
            flag = true;
            break;
        }

        if (!flag) {
            contentvalues.put("merchantID", restaurantinfo.merchantId);
            contentvalues.put("name", restaurantinfo.name);
            contentvalues.put("address", restaurantinfo.address);
            contentvalues.put("distance", restaurantinfo.distance);
            contentvalues.put("score", restaurantinfo.score);
            contentvalues.put("discount", restaurantinfo.discount);
            contentvalues.put("_time", restaurantinfo.time);
            contentvalues.put("merchantType", restaurantinfo.merchantType);
            // A null or empty cuisine falls back to defaultCuisine.
            if (restaurantinfo.cuisine == null || restaurantinfo.cuisine.equals("")) {
                contentvalues.put("cuisine", restaurantinfo.defaultCuisine);
            } else {
                contentvalues.put("cuisine", restaurantinfo.cuisine);
            }
            // image must be a BitmapDrawable; any other Drawable type makes this cast throw, and
            // nothing in this method catches it.
            Bitmap bitmap = ((BitmapDrawable) restaurantinfo.image).getBitmap();
            // Without a bitmap the img column is left out of the values and stays unset on insert.
            if (bitmap != null) {
                contentvalues.put("img", bitmapToBytes(bitmap));
            }
            // at 20 stored entries the oldest one (cursor is ordered by _time) is overwritten
            if (cursor.getCount() == 20) {
                cursor.moveToFirst();
                String oldestTime = cursor.getString(cursor.getColumnIndex("_time"));
                database.update("RestaurantInfo", contentvalues, "_time = ?", new String[]{oldestTime});
            } else {
                database.insert("RestaurantInfo", null, contentvalues);
            }
        } else {
            contentvalues.put("_time", restaurantinfo.time);
            database.update("RestaurantInfo", contentvalues, "merchantID = ? and merchantType = ?",
                    new String[]{String.valueOf(restaurantinfo.merchantId), String.valueOf(restaurantinfo.merchantType)});
        }
        database.close();
        cursor.close();
    }

    /**
     * Returns every restaurant row, newest _time first, each with its img blob decoded into a
     * downsampled BitmapDrawable. The result is an empty list when the database can't be opened or
     * is locked.
     */
    public List getRestaurants() {
        ArrayList arraylist;
        Cursor cursor;
        arraylist = new ArrayList();
        if (!openReadable()) {
            return arraylist;
        }
        if (database.isDbLockedByCurrentThread()) {
            return arraylist;
        }
        if (database.isDbLockedByOtherThreads()) {
            return arraylist;
        }
        cursor = database.query("RestaurantInfo", null, null, null, null, null, "_time desc");
        for (; cursor.moveToNext(); ) {
            RestaurantInfo restaurantinfo = new RestaurantInfo();
            restaurantinfo.merchantId = cursor.getInt(cursor.getColumnIndex("merchantID"));
            restaurantinfo.address = cursor.getString(cursor.getColumnIndex("address"));
            restaurantinfo.cuisine = cursor.getString(cursor.getColumnIndex("cuisine"));
            restaurantinfo.discount = cursor.getDouble(cursor.getColumnIndex("discount"));
            restaurantinfo.distance = cursor.getInt(cursor.getColumnIndex("distance"));
            restaurantinfo.name = cursor.getString(cursor.getColumnIndex("name"));
            restaurantinfo.score = cursor.getFloat(cursor.getColumnIndex("score"));
            restaurantinfo.merchantType = cursor.getInt(cursor.getColumnIndex("merchantType"));
            // readBitmap returns null for a missing or undecodable blob, and the drawable below is
            // still built around that null.
            Bitmap bitmap = readBitmap(cursor, cursor.getColumnIndex("img"));
            restaurantinfo.image = new BitmapDrawable(bitmap);
            restaurantinfo.time = cursor.getString(cursor.getColumnIndex("_time"));
            arraylist.add(restaurantinfo);
        }

        cursor.close();
        database.close();
        return arraylist;
    }

    /**
     * Deletes every spec row of one goods in one store, without a lock check; the ids go in as
     * bound arguments rather than SQL text.
     */
    public void removeGoods(int storeId, int goodsId) {
        if (openWritable()) {
            database.execSQL("delete from goodsdb where  StroeID = ? and GoodsID = ?", new Integer[]{Integer.valueOf(storeId), Integer.valueOf(goodsId)});
        }
        // Closes whatever connection the field holds; the null check covers the case where no open
        // has ever succeeded.
        if (database != null) {
            database.close();
        }
    }

    /**
     * Deletes all goods rows of storeId, returning early when the database can't be opened or is
     * locked.
     */
    public void removeStoreGoods(int storeId) {
        if (!openWritable()) {
            return;
        }
        if (database.isDbLockedByCurrentThread()) {
            return;
        }
        if (database.isDbLockedByOtherThreads()) {
            return;
        }
        Cursor cursor = database.query("goodsdb", null, null, null, null, null, "StroeID");
        // The store-wide delete runs for each matching row the cursor yields; the first run
        // already removes them all, and a store with no rows triggers none.
        while (cursor.moveToNext()) {
            if (cursor.getInt(cursor.getColumnIndex("StroeID")) == storeId) {
                database.execSQL("delete from goodsdb where StroeID = ?", new Integer[]{Integer.valueOf(storeId)});
            }
        }

        database.close();
        cursor.close();
    }

    /**
     * Deletes the rows for merchantId across every merchantType.
     */
    public void removeRestaurant(int merchantId) {
        if (openWritable()) {
            database.execSQL("delete from RestaurantInfo where merchantID = ?", new Integer[]{Integer.valueOf(merchantId)});
        }
        if (database != null) {
            database.close();
        }
    }

    /**
     * Removes every restaurant row, without a lock check.
     */
    public void clearRestaurants() {
        if (openWritable()) {
            database.execSQL("delete from RestaurantInfo");
        }
        if (database != null) {
            database.close();
        }
    }

    /**
     * Encodes as PNG, which is lossless, so the quality argument of 100 is ignored; closing a
     * ByteArrayOutputStream has no effect, and toByteArray still works afterwards.
     */
    public byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();

        try {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, bytearrayoutputstream);
            bytearrayoutputstream.close();
        } catch (IOException ioexception) {
        }
        return bytearrayoutputstream.toByteArray();
    }

    /**
     * Decodes in two passes. The first, with inJustDecodeBounds, only reads width and height,
     * which computeSampleSize turns into an inSampleSize keeping the image at most about 16384
     * pixels. The second pass decodes at that size. For example, 640x480 gives 8 and decodes as
     * 80x60. A null blob or any decode exception yields null.
     */
    Bitmap readBitmap(Cursor cursor, int columnIndex) {
        byte[] blob = cursor.getBlob(columnIndex);
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(blob, 0, blob.length, options);
            options.inSampleSize = computeSampleSize(options, -1, 16384);
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeByteArray(blob, 0, blob.length, options);
        } catch (Exception exception) {
        }
        return bitmap;
    }

    // rounds the raw sample size up to a power of two (up to 8) or to a multiple of 8
    public static int computeSampleSize(BitmapFactory.Options options, int sideLength, int pixelLimit) {
        int rawSize = computeRawSampleSize(options, sideLength, pixelLimit);
        int size;
        // For rawSize 5 the loop doubles 1, 2, 4, 8 and returns 8, while rawSize 10 takes the
        // other path: (10 + 7) / 8 * 8 = 16.
        if (rawSize <= 8) {
            for (size = 1; size < rawSize; size <<= 1) {
            }
            return size;
        }
        size = (rawSize + 7) / 8 * 8;
        return size;
    }

    // -1 for sideLength or pixelLimit means that limit is not applied
    private static int computeRawSampleSize(BitmapFactory.Options options, int sideLength, int pixelLimit) {
        double width = options.outWidth;
        double height = options.outHeight;
        int lowerBound;
        if (pixelLimit == -1) {
            lowerBound = 1;
        } else {
            // This is the smallest factor whose square brings the pixel count down to pixelLimit:
            // 640x480 with 16384 gives ceil(sqrt(18.75)) = 5.
            lowerBound = (int) Math.ceil(Math.sqrt(width * height / pixelLimit));
        }
        int upperBound;
        if (sideLength == -1) {
            upperBound = 128;
        } else {
            // This is the largest factor that keeps both sides at least sideLength: 800x600 with
            // 100 gives min(8, 6) = 6.
            upperBound = (int) Math.min(Math.floor(width / sideLength), Math.floor(height / sideLength));
        }
        // With only the pixel limit, lowerBound stands. With a side length, the side-based factor
        // wins when it is no smaller than the pixel-based one; otherwise lowerBound is returned.
        // With neither limit, the result is 1.
        if (upperBound >= lowerBound) {
            if (pixelLimit == -1 && sideLength == -1) {
                lowerBound = 1;
            } else if (sideLength != -1) {
                lowerBound = upperBound;
            }
        }
        return lowerBound;
    }
}
