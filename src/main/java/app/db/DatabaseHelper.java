/*
 * Creates and upgrades the local SQLite database through SQLiteOpenHelper. The constructor passes
 * databaseName and databaseVersion to the superclass, which calls onCreate when the database is
 * first made and onUpgrade when the stored version is lower than the requested one. onUpgrade
 * drops all five tables and calls onCreate, so an upgrade keeps no rows.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Raising this value makes the next open run onUpgrade, which drops every table and all its
	 * data.
	 */
	public static int databaseVersion = 3;
	public static String databaseName = "yihui.db";

	public DatabaseHelper(Context context) {
		super(context, databaseName, null, databaseVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Each statement uses "if not exists", so running onCreate again over existing tables
		// leaves them and their rows alone.
		String goods = "create table if not exists goodsdb(id integer primary key autoincrement,"
				+ "StroeID Integer,"
				+ "GoodsID Integer,"
				+ "ChannelID Integer,"
				+ "CID Integer,"
				+ "GoodsName varchar,"
				+ "GuiGeDesc varchar,"
				+ "GuiGeID varchar,"
				+ "GoodsPrice varchar,"
				+ "GoodsNum Integer,"
				+ "HasGuiGe Integer,"
				+ "SalesNum Integer,"
				+ "StroeName varchar,"
				+ "SmallImg varchar,"
				+ "MaxNum Integer,"
				+ "MinSaleNum Integer,"
				+ "MaxSaleNum Integer,"
				+ "StockNum Integer)";

		String shopcar = "create table if not exists shopcar(id integer primary key autoincrement,shop_name varchar,goods_name varchar,goods_price Ingeger,goods_num Ingeger,good_img BLOB,"
				+ "shop_youhui varchar,_time varchar)";

		String locadword = "create table if not exists locadword(id integer primary key autoincrement,content varchar(50),time varchar(50))";
		String HostRestaurant = "create table if not exists RestaurantInfo(id integer primary key autoincrement,merchantID Integer,"
				+ "name varchar,address varchar,cuisine varchar,distance Double,score Float,discount Double,img BLOB,"
				+ "_time varchar,merchantType Ingeger)";

		String keyword = "create table if not exists keyword(id integer primary key autoincrement,content varchar(50),time varchar(50))";
		// The five tables do not refer to each other, so the order of creation does not matter.
		db.execSQL(goods);
		db.execSQL(shopcar);
		db.execSQL(locadword);
		db.execSQL(HostRestaurant);
		db.execSQL(keyword);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops every table whatever oldVersion and newVersion are, so no data carries across an
		// upgrade.
		db.execSQL("drop table if exists RestaurantInfo");
		db.execSQL("drop table if exists keyword");
		db.execSQL("drop table if exists locadword");
		db.execSQL("drop table if exists shopcar");
		db.execSQL("drop table if exists goodsdb");

		// Logs both versions at error level.
		Log.e("版本号！", oldVersion + "---版本更新---" + newVersion);
		// Must come after the drops, since it rebuilds the now-missing tables.
		onCreate(db);
	}

}
