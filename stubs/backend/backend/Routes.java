/*
 * The calls of the backend stand-in (see BackendServer): one handler per path the app calls,
 * each computing its answer from the request and State. Field names are the ones the app's
 * callers read (optString("X") in the screens, JSON keys of app.model classes, Gson field names).
 */
package backend;

import static backend.BackendServer.*;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import backend.State.Address;
import backend.State.Booking;
import backend.State.Coupon;
import backend.State.Line;
import backend.State.Notice;
import backend.State.Order;
import backend.State.OrderLine;
import backend.State.Review;
import backend.State.Upload;
import backend.State.User;

class Routes {

	static State st() {
		return BackendServer.state;
	}

	static void register() {
		start();
		account();
		home();
		stores();
		cart();
		orders();
		mine();
		comments();
		maps();
		pages();
	}

	// ================================================================== start

	static void start() {
		// FlashActivity: an update is offered only while the sent Code is below the seed's.
		on("User/GetAppVersion", r -> {
			JsonObject v = st().seed.getAsJsonObject("appVersion");
			if (r.i("Code", 0) >= i(v, "versionCode")) return env("FAIL", "已是最新版本", null);
			return ok(o("versionName", s(v, "versionName"), "updateMessage", s(v, "updateMessage"),
					"downloadUrl", r.base() + "download/" + s(v, "apk"), "versionCode", i(v, "versionCode")), "发现新版本");
		});
		// MoreActivity calls the bare base URL: with clientType it is the version check
		// (ClientVersion), without it the notice text.
		on("", r -> {
			JsonObject v = st().seed.getAsJsonObject("appVersion");
			if (r.p("clientType").isEmpty()) return ok(s(st().seed, "notice"));
			double server = Double.parseDouble(s(v, "versionName")), client = r.d("clientVersion");
			if (!Double.isNaN(client) && client >= server) return env("FAIL", "已是最新版本", null);
			return ok(o("versionID", i(v, "versionCode"), "clientType", r.p("clientType"), "clientVersion", server,
					"clientDescription", s(v, "updateMessage"), "downloadURL", r.base() + "download/" + s(v, "apk"),
					"createTime", now(), "creator", "", "updateTime", now(), "lastUpdateTime", now(), "lastUpdater", ""));
		});
		on("api/Account/LoginForGetPush", r -> {
			User u = st().userByPhone(r.p("loginuser"));
			if (u == null || !u.password.equals(r.p("logpwd"))) return fail("账号或密码错误");
			if (!r.p("token").isEmpty()) u.token = r.p("token");
			return ok(user(u), "登录成功");
		});
	}

	static JsonObject user(User u) {
		return o("UserID", u.id, "NickName", u.nick, "LoginUser", u.phone, "UserImg", u.img, "UserIntegral", u.points,
				"RedNum", st().redNum(u), "Mobile", u.phone, "Name", u.name);
	}

	static boolean phone(String s) {
		return s.matches("^0?1\\d{10}$");
	}

	// ================================================================== account

	static void account() {
		on("api/Account/user_login", r -> {
			User u = st().userByPhone(r.p("loginuser"));
			if (u == null || !u.password.equals(r.p("logpwd"))) return fail("账号或密码错误");
			return ok(user(u), "登录成功");
		});
		// RegisterActivity: SUCCESS means the phone is already registered.
		on("api/Account/checkPhone", r -> {
			String tell = r.p("tell");
			if (!phone(tell)) return fail("请输入正确的手机号");
			return st().userByPhone(tell) != null ? ok(null, "该手机号已注册") : fail("该手机号未注册");
		});
		on("api/Account/SendSMS", r -> {
			String tell = r.p("tell");
			if (!phone(tell)) return fail("请输入正确的手机号");
			if (st().userByPhone(tell) != null) return fail("该手机号已注册");
			st().sendCode("reg", tell);
			return ok(null, "验证码已发送，请注意查收");
		});
		on("api/Account/user_register", r -> {
			String tell = r.p("tell", "loguser"), pass = r.p("pass");
			if (!phone(tell)) return fail("请输入正确的手机号");
			if (st().userByPhone(tell) != null) return fail("该手机号已注册");
			if (pass.length() < 6 || pass.length() > 16) return fail("密码长度为6-16位");
			if (!st().checkCode("reg", tell, r.p("code"))) return fail("验证码错误或已过期");
			return ok(user(st().addUser(tell, pass, "")), "注册成功");
		});
		on("api/Account/SendFindSms", r -> {
			String tell = r.p("tell");
			if (st().userByPhone(tell) == null) return fail("该手机号未注册");
			st().sendCode("find", tell);
			return ok(null, "验证码已发送，请注意查收");
		});
		// UserFindPwdActivity: on SUCCESS the message carries the user id.
		on("api/Account/fpdct", r -> {
			User u = st().userByPhone(r.p("fpdtell"));
			return u == null ? fail("该手机号未注册") : ok(null, String.valueOf(u.id));
		});
		on("api/Account/user_sfindpwd", r -> {
			User u = st().user(r.p("sfpuid"));
			String pass = r.p("newpass");
			if (u == null || !u.phone.equals(r.p("sftell"))) return fail("账号信息不符");
			if (pass.length() < 6 || pass.length() > 16) return fail("密码长度为6-16位");
			if (!st().checkCode("find", u.phone, r.p("sfcode"))) return fail("验证码错误或已过期");
			u.password = pass;
			return ok(null, "密码已重置，请重新登录");
		});
		on("api/Account/setupass", r -> {
			User u = st().user(r.p("supui"));
			String pass = r.p("supnp");
			if (u == null) return login();
			if (!u.password.equals(r.p("supop"))) return fail("原密码错误");
			if (pass.length() < 6 || pass.length() > 16) return fail("密码长度为6-16位");
			u.password = pass;
			return ok(null, "密码修改成功");
		});
		on("api/Account/setnick", r -> {
			User u = st().user(r.p("niui"));
			if (u == null) return login();
			String nick = r.p("nnick");
			if (u.nickSet) return fail("昵称只能修改一次");
			if (nick.isEmpty() || nick.length() > 20) return fail("昵称为1-20个字");
			u.nick = nick;
			u.nickSet = true;
			return ok(user(u), "昵称修改成功");
		});
		// The two screens send their new value as member.password too, so only the id is checked.
		on("member!updateNickName.do", r -> {
			User u = st().user(r.p("member.memberID"));
			if (u == null) return login();
			String nick = r.p("member.nickName");
			if (nick.isEmpty() || nick.length() > 20) return fail("昵称为1-20个字");
			u.nick = nick;
			return ok(null, "修改成功");
		});
		on("member!updateName.do", r -> {
			User u = st().user(r.p("member.memberID"));
			if (u == null) return login();
			String name = r.p("member.name");
			if (name.isEmpty() || name.length() > 20) return fail("姓名为1-20个字");
			u.name = name;
			return ok(null, "修改成功");
		});
		on("member!resetPassword.do", r -> {
			User u = st().userByPhone(r.p("member.mobile"));
			if (u == null) return fail("该手机号未注册");
			u.password = String.format("%06d", st().random.nextInt(1000000));
			sms(u.phone, "您的新密码是" + u.password + "，请登录后及时修改。");
			return ok("新密码已发送到手机" + mask(u.phone));
		});
		// The price is kept as typed and sent back as decimal text ("12.00"), as a money column gives it.
		on("member!myUpload.do", r -> {
			User u = st().user(r.p("member.memberID"), r.p("member.password"));
			if (u == null) return login();
			List<JsonObject> out = new ArrayList<>();
			for (Upload x : st().uploads) {
				if (x.userId != u.id) continue;
				JsonObject s = st().stores.get(x.storeId);
				out.add(0, o("merchantName", s(s, "name"), "merchantID", x.storeId, "createTime", iso(x.time), "creator", u.nick,
						"memo", "", "name", x.name, "picName", x.pic.substring(x.pic.lastIndexOf('/') + 1), "picPath", x.pic,
						"price", x.price.matches("\\d+(\\.\\d+)?") ? new java.math.BigDecimal(x.price).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString() : x.price, "hasAudited", 0));
			}
			return ok(page(out, r.i("pageIndex", 1), 10));
		});
		// Multipart calls: MultipartClient reads an answer only on HTTP 200, so a refusal is not 200.
		on("member!uploadProduct.do", r -> {
			User u = st().user(r.p("member.memberID"), r.p("member.password"));
			if (u == null) return refuse(403, login());
			if (st().stores.get(r.i("merchantID", 0)) == null) return refuse(400, fail("商家不存在"));
			if (r.p("productName").isEmpty()) return refuse(400, fail("请填写菜名"));
			if (r.files.isEmpty()) return refuse(400, fail("请选择图片"));
			Upload x = new Upload();
			x.id = st().next();
			x.userId = u.id;
			x.storeId = r.i("merchantID", 0);
			x.name = r.p("productName");
			x.price = r.p("productPrice");
			x.pic = saveFile("product", r);
			x.time = now();
			st().uploads.add(x);
			return ok(o("picPath", x.pic), "上传成功");
		});
		on("member!uploadMemberHead.do", r -> {
			User u = st().user(r.p("member.memberID", "memberID", "userId", "UserID"));
			if (u == null) return refuse(403, login());
			if (r.files.isEmpty()) return refuse(400, fail("请选择图片"));
			u.img = saveFile("head", r);
			return ok(o("UserImg", u.img), "头像上传成功");
		});
	}

	static Res refuse(int code, JsonObject answer) {
		return new Res(code, "application/json; charset=UTF-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
	}

	/** Keeps the first uploaded file; its path is served back under /upload/. */
	static String saveFile(String kind, Req r) {
		String name = r.files.keySet().iterator().next();
		String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg";
		String path = "upload/" + kind + st().next() + ext;
		st().files.put(path, r.files.get(name));
		return "/" + path;
	}

	// ================================================================== home, cities, channels, search, news

	static void home() {
		on("api/AppIndex/Index", r -> {
			JsonObject city = st().locate(r.d("lat"), r.d("lng"));
			int cid = i(city, "id");
			List<JsonObject> recom = new ArrayList<>();
			for (JsonObject s : sortedStores(cid, 0, r, "distinct")) if (b(s, "recommend")) recom.add(store(s, r, null));
			JsonObject data = o("CityID", cid, "CityName", s(city, "name"), "Banner", banners(cid, 0, r),
					"Channel", channels(cid), "StoreRecom", recom, "StoreTakeOut", storeList(page(sortedStores(cid, 1, r, "distinct"), 1, 5), r, null),
					"BannerAD", ads(cid, 0, 0, r));
			for (int k = 1; k <= 4; k++) data.add("Advert" + k, arr(ads(cid, 0, k, r)));
			return ok(data);
		});
		// "Another batch": each call moves on by five stores past the ones shown before.
		on("api/AppIndex/ChangeTakeOutStore", r -> {
			List<JsonObject> all = sortedStores(i(st().locate(r.d("lat"), r.d("lng")), "id"), 1, r, "distinct");
			List<JsonObject> batch = new ArrayList<>();
			if (!all.isEmpty()) {
				int start = (++st().takeOutBatch * 5) % all.size();
				for (int k = 0; k < Math.min(5, all.size()); k++) batch.add(all.get((start + k) % all.size()));
			}
			return ok(storeList(batch, r, null));
		});
		// SUCCESS: the place is the one saved before (or none was saved), so the home loads.
		on("api/Common/CheckLocation", r -> {
			double hl = r.d("HistoryLat"), hn = r.d("HistoryLng"), cl = r.d("CurrentLat"), cn = r.d("CurrentLng");
			if (Double.isNaN(hl) || Double.isNaN(hn) || Double.isNaN(cl) || Double.isNaN(cn)) return ok(null, "无需切换");
			int dist = distance(cl, cn, hl, hn);
			return dist <= 1000 ? ok(o("Distance", dist), "位置未变化") : env("FAIL", "您的位置已变化", o("Distance", dist));
		});
		on("api/Common/AllChannel", r -> {
			JsonObject city = st().cities.get(r.i("cityid", 0));
			if (city == null) city = st().locate(Double.NaN, Double.NaN);
			JsonArray list = channels(i(city, "id"));
			return ok(list, list.size() == 0 ? "该城市暂未开通服务" : "");
		});
		// Title is the short name ("杭州"): SelectCityActivity matches it against the located city
		// ("杭州市") without its last character.
		on("api/Common/GetCityList", r -> {
			List<JsonObject> list = new ArrayList<>(st().cities.values());
			list.sort(Comparator.comparing(c -> s(c, "code")));
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject c : list) {
				out.add(o("ID", i(c, "id"), "CityID", i(c, "id"), "Title", s(c, "name").replaceAll("市$", ""), "CityName", s(c, "name"),
						"CityCode", s(c, "code"), "IsOnline", b(c, "online"), "IsOpen", b(c, "online"), "IsDefault", b(c, "isDefault"),
						"CenterPoint", d(c, "lng") + "," + d(c, "lat")));
			}
			return ok(out);
		});
		on("api/AppCommon/SearchResult", r -> {
			String key = r.p("Search");
			if (key.isEmpty()) return fail("请输入搜索内容");
			int cid = i(st().locate(r.d("lat"), r.d("lng")), "id"), ch = r.i("ChannelID", 0);
			List<JsonObject> stores = new ArrayList<>(), goods = new ArrayList<>();
			for (JsonObject s : sortedStores(cid, ch, r, "distinct")) {
				if (s(s, "name").contains(key) || s(s, "cuisine").contains(key)) stores.add(store(s, r, null));
				for (JsonObject g : st().goodsOf(i(s, "id"))) if (s(g, "name").contains(key)) goods.add(goods(g, r));
			}
			return ok(o("LSearchStore", stores, "LStoreGoods", goods),
					stores.isEmpty() && goods.isEmpty() ? "没有找到相关结果" : "");
		});
		on("api/AppCommon/GetNewsInfo", r -> {
			JsonObject n = st().news.get(r.i("NewsID", 0));
			if (n == null) return fail("文章不存在");
			n.addProperty("clicks", i(n, "clicks") + 1);
			return ok(o("Title", s(n, "title"), "NURL", r.base() + "page/news?id=" + i(n, "id"), "Author", s(n, "author"),
					"AddTime", s(n, "time")));
		});
		// ShareType 1 shares an order, 2 the app; "Explain" carries the link.
		on("api/Common/GetShareURL", r -> {
			if (r.i("ShareType", 0) == 1) {
				Order x = order(r.p("OrderNo"));
				if (x == null) return fail("订单不存在");
				return ok(o("Title", "我在「" + s(st().stores.get(x.storeId), "name") + "」下单啦",
						"Explain", r.base() + "page/share?order=" + x.no));
			}
			if (r.i("ShareType", 0) == 2) {
				return ok(o("Title", s(st().seed, "shareTitle"),
						"Explain", r.base() + "download/" + s(st().seed.getAsJsonObject("appVersion"), "apk")));
			}
			return fail("分享类型错误");
		});
	}

	static JsonArray channels(int cityId) {
		JsonObject city = st().cities.get(cityId);
		JsonArray out = new JsonArray();
		for (JsonObject ch : st().channels.values()) {
			List<JsonObject> stores = new ArrayList<>();
			for (JsonObject s : st().stores.values()) {
				if (i(s, "cityId") == cityId && i(s, "channelId") == i(ch, "id")) {
					stores.add(o("ID", i(s, "id"), "StoreName", s(s, "name"), "Logo", s(s, "logo"), "ChannelID", i(s, "channelId")));
				}
			}
			out.add(o("ID", i(ch, "id"), "ChannelID", i(ch, "id"), "ChannelName", s(ch, "name"),
					"IsOnline", b(ch, "online") && b(city, "online"), "Img1", s(ch, "img"), "StoreList", stores));
		}
		return out;
	}

	static List<JsonObject> banners(int cityId, int channelId, Req r) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject b : st().banners.values()) {
			if (i(b, "cityId") == cityId && i(b, "channelId") == channelId) out.add(banner(b, r));
		}
		return out;
	}

	/** HomeBanner keys: TypeID 1 article, 2 shop, 4 goods, 5 topic (Remark1 1 shops / 2 goods), 6 channel. */
	static JsonObject banner(JsonObject b, Req r) {
		return o("ID", i(b, "id"), "BigImg", s(b, "img"), "ImgUrl", s(b, "img"), "ImageDesc", s(b, "desc"), "Title", s(b, "desc"),
				"LinkURL", r.base() + "page/banner?id=" + i(b, "id"), "TypeID", i(b, "type"), "ChannelID", i(b, "linkChannelId"),
				"SourceID", i(b, "sourceId"), "Remark1", i(b, "remark"));
	}

	static List<JsonObject> ads(int cityId, int channelId, int slot, Req r) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject a : list(st().seed, "ads")) {
			if (i(a, "cityId") == cityId && i(a, "channelId") == channelId && i(a, "slot") == slot) {
				JsonObject j = banner(a, r);
				j.addProperty("LinkURL", r.base() + "page/banner?ad=" + i(a, "id"));
				out.add(j);
			}
		}
		return out;
	}

	// ================================================================== shops and goods

	/** Stores of the city (0 = all) and channel (0 = all), sorted by a store sort key. */
	static List<JsonObject> sortedStores(int cityId, int channelId, Req r, String orderBy) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject s : st().stores.values()) {
			if ((cityId == 0 || i(s, "cityId") == cityId) && (channelId <= 0 || i(s, "channelId") == channelId)) out.add(s);
		}
		double lat = r.d("lat"), lng = r.d("lng");
		Comparator<JsonObject> dist = Comparator.comparingInt(s -> distance(lat, lng, d(s, "lat"), d(s, "lng")));
		switch (orderBy) {
			case "salesnum": out.sort(Comparator.comparingInt((JsonObject s) -> -i(s, "monthSales"))); break;
			case "score": out.sort(Comparator.comparingDouble((JsonObject s) -> -d(s, "score"))); break;
			case "sendprice": out.sort(Comparator.comparingDouble((JsonObject s) -> d(s, "sendPrice"))); break;
			case "deliverytime": out.sort(Comparator.comparingInt((JsonObject s) -> i(s, "deliveryTime"))); break;
			case "distinct": out.sort(dist); break;
			default: out.sort(Comparator.comparingInt((JsonObject s) -> b(s, "recommend") ? 0 : 1).thenComparing(dist));
		}
		return out;
	}

	static List<JsonObject> storeList(List<JsonObject> stores, Req r, User u) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject s : stores) out.add(store(s, r, u));
		return out;
	}

	/** A shop under every key its readers use (StoreDetail, StoreSummary, Favorite, MerchantSummary); BusinessStatus 1 is "商家休息中" (GoodsListFragment), 3 is open. */
	static JsonObject store(JsonObject s, Req r, User u) {
		int id = i(s, "id"), ch = i(s, "channelId");
		JsonObject area = null;
		for (JsonObject a : list(st().seed, "areas")) if (i(a, "id") == i(s, "areaId")) area = a;
		String className = "";
		for (JsonObject c : list(st().seed, "storeClasses")) if (i(c, "id") == i(s, "classId")) className = s(c, "name");
		int dist = distance(r.d("lat", "latitude"), r.d("lng", "longitude"), d(s, "lat"), d(s, "lng"));
		List<JsonObject> basic = new ArrayList<>(), acts = new ArrayList<>(), actList = new ArrayList<>();
		for (JsonObject x : list(s, "basic")) {
			basic.add(o("Name", s(x, "name"), "Alias", s(x, "alias"), "Explain", s(x, "explain"), "DataType", 1,
					"Icon", s(x, "icon"), "Disabled", false, "IsUp", true));
		}
		for (JsonObject x : list(s, "acts")) {
			basic.add(o("Name", s(x, "title"), "Alias", "减", "Explain", s(x, "title"), "DataType", 2, "Icon", s(x, "icon"),
					"Disabled", false, "IsUp", false));
			acts.add(o("ID", i(x, "id"), "Title", s(x, "title"), "ActIcon", s(x, "icon")));
			actList.add(o("ActTitle", s(x, "title"), "ActDesc", s(x, "title"), "Img1", s(x, "icon")));
		}
		String fav = u == null ? null : u.favTime.get(id);
		return o("ID", id, "id", id, "StoreID", id, "AreaID", i(s, "areaId"), "areaID", i(s, "areaId"),
				"areaName", area == null ? "" : s(area, "name"), "ChannelID", ch, "ChannelName", s(st().channels.get(ch), "name"),
				"merchantType", ch, "merchantTypeID", ch, "IsNew", i(s, "isNew"), "StoreName", s(s, "name"), "name", s(s, "name"),
				"ClassName", className, "CityID", i(s, "cityId"), "ActIconPosi", 1,
				"StoreActIcon", acts.isEmpty() ? "" : s(list(s, "acts").get(0), "icon"), "BusinessStatus", i(s, "status") == 1 ? 3 : 1,
				"Address", s(s, "address"), "address", s(s, "address"), "Phone", s(s, "phone"), "Money", m(d(s, "sendPrice")),
				"SendPrice", m(d(s, "sendPrice")), "Send_Price", m(d(s, "sendPrice")), "DeliveryFee", m(d(s, "deliveryFee")),
				"DeliveryTime", String.valueOf(i(s, "deliveryTime")), "MonthSaleNum", i(s, "monthSales"), "OrderNum", i(s, "monthSales"),
				"popularity", i(s, "monthSales"), "BusinessHour", s(s, "businessHour"), "cuisine", s(s, "cuisine"),
				"Distance", dist, "distance", dist, "TotalScore", d(s, "score"), "score", d(s, "score"), "Logo", s(s, "logo"),
				"image", s(s, "logo"), "tempPath", s(s, "logo"), "BigImg", s(s, "bigImg"), "discount", d(s, "discount"),
				"discountInfo", s(s, "discountInfo"), "isBox", i(s, "isBox"), "boxs", "", "longtitude", d(s, "lng"),
				"latitude", d(s, "lat"), "isAgreement", 1, "Collect", u != null && fav != null, "favoriteID", id,
				"addTime", fav == null ? "" : fav, "LBasicData", basic, "ActInfo", acts, "ActivityList", actList,
				"StoreDesc", r.base() + "page/store?id=" + id, "DeliveryType", i(s, "deliveryType"), "memo", s(s, "notice"),
				"StoreReminder", s(s, "notice"), "settingID", id, "pointsProportion", 1);
	}

	/** Goods under every key their readers use (TimedSaleProduct, StoreProduct, Promotion, ProductSummary, ...). */
	static JsonObject goods(JsonObject g, Req r) {
		int id = i(g, "id");
		JsonObject s = st().stores.get(i(g, "storeId")), promo = st().promotion(id);
		boolean options = !list(g, "options").isEmpty();
		double price = st().price(g);
		int dist = distance(r.d("lat", "latitude"), r.d("lng", "longitude"), d(s, "lat"), d(s, "lng"));
		return o("ID", id, "StoreGoodsID", id, "StoreID", i(s, "id"), "Store_Id", i(s, "id"), "StoreId", i(s, "id"),
				"StoreName", s(s, "name"), "ChannelID", i(s, "channelId"), "ChannelId", i(s, "channelId"),
				"ClassID", i(g, "classId"), "StorePrdtClass_Id", i(g, "classId"), "GoodsName", s(g, "name"), "GoodName", s(g, "name"),
				"GoodsPrice", m(price), "GoodPrice", m(price), "Price", m(price), "MarketPrice", m(d(g, "marketPrice")),
				"ActivityPrice", promo == null ? "" : String.valueOf(m(d(promo, "price"))), "HasOptions", options, "HasGuige", options,
				"SaleNum", i(g, "sales"), "SalesNum", i(g, "sales"), "MonthSaleNum", i(g, "sales"), "Img1", s(g, "img"),
				"Img", s(g, "img"), "GoodsImg", s(g, "img"), "GoodImg", s(g, "img"), "GoodImgsForPhone", s(g, "img"),
				"MinSaleNum", Math.max(1, i(g, "min")), "MaxSaleNum", promo != null && i(promo, "maxSale") > 0 ? i(promo, "maxSale") : maxSale(g),
				"StockNum", i(g, "stock"), "Score", d(g, "score"), "TypeID", promo == null ? 0 : i(promo, "type"),
				"ActiveID", promo == null ? 0 : i(promo, "id"), "StartDate", promo == null ? "" : s(promo, "start"),
				"EndDate", promo == null ? "" : s(promo, "end"), "Distance", dist);
	}

	/** The most one order may take: the seed's max, or the stock where the seed sets none (0); the app reads it as a bound. */
	static int maxSale(JsonObject g) {
		return i(g, "max") > 0 ? i(g, "max") : i(g, "stock");
	}

	static List<JsonObject> goodsList(List<JsonObject> list, Req r) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject g : list) out.add(goods(g, r));
		return out;
	}

	/** Goods sort keys of the lists: default, sale, score, price / tprice (low first), dprice (high first). */
	static void sortGoods(List<JsonObject> list, String orderBy) {
		switch (orderBy) {
			case "sale": list.sort(Comparator.comparingInt((JsonObject g) -> -i(g, "sales"))); break;
			case "score": list.sort(Comparator.comparingDouble((JsonObject g) -> -d(g, "score"))); break;
			case "price": case "tprice": list.sort(Comparator.comparingDouble((JsonObject g) -> st().price(g))); break;
			case "dprice": list.sort(Comparator.comparingDouble((JsonObject g) -> -st().price(g))); break;
			default: list.sort(Comparator.comparingInt((JsonObject g) -> i(g, "id")));
		}
	}

	static JsonObject classJson(JsonObject c) {
		return o("ID", i(c, "id"), "ClassID", i(c, "id"), "StoreID", i(c, "storeId"), "ChannelID", i(c, "channelId"),
				"ClassName", s(c, "name"), "Img2", s(c, "img"), "ClassImgForPhone", s(c, "img"), "ParentID", i(c, "parentId"));
	}

	static List<JsonObject> storeClasses(int storeId) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject c : st().classes.values()) if (i(c, "storeId") == storeId) out.add(c);
		return out;
	}

	/** Classes of a store, each with its goods under "LStoreGoods" (and "StoreGoodsList"). */
	static List<JsonObject> classesWithGoods(int storeId, Req r) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject c : storeClasses(storeId)) {
			List<JsonObject> items = new ArrayList<>();
			for (JsonObject g : st().goodsOf(storeId)) if (i(g, "classId") == i(c, "id")) items.add(goods(g, r));
			if (items.isEmpty()) continue;
			out.add(o("ClassName", s(c, "name"), "ClassID", i(c, "id"), "LStoreGoods", items, "StoreGoodsList", items));
		}
		return out;
	}

	static double avgScore(int storeId, int grade) {
		double sum = 0;
		int n = 0;
		for (Review v : st().reviews) {
			if (v.storeId != storeId) continue;
			Integer g = v.grades.get(grade);
			sum += g != null ? g : v.score;
			n++;
		}
		return n == 0 ? 5 : Math.round(sum / n * 10) / 10.0;
	}

	static List<Review> reviewsOf(int storeId, int goodsId) {
		List<Review> out = new ArrayList<>();
		for (Review v : st().reviews) {
			if ((storeId == 0 || v.storeId == storeId) && (goodsId == 0 || v.goodsId == goodsId)) out.add(v);
		}
		out.sort(Comparator.comparing((Review v) -> v.time).reversed());
		return out;
	}

	static List<JsonObject> reviewList(List<Review> list) {
		List<JsonObject> out = new ArrayList<>();
		for (Review v : list) {
			out.add(o("Mobile", mask(v.mobile), "ReviewMessage", v.text, "AddTime", v.time, "Score", v.score, "NickName", v.nick));
		}
		return out;
	}

	/** Every combination of one item per option group of the goods (empty list for goods without options). */
	static List<List<Integer>> combos(JsonObject g) {
		List<List<Integer>> out = new ArrayList<>();
		out.add(new ArrayList<>());
		for (JsonObject group : list(g, "options")) {
			List<List<Integer>> next = new ArrayList<>();
			for (List<Integer> c : out) {
				for (JsonObject item : list(group, "items")) {
					List<Integer> n = new ArrayList<>(c);
					n.add(i(item, "id"));
					n.sort(null);
					next.add(n);
				}
			}
			out = next;
		}
		return list(g, "options").isEmpty() ? new ArrayList<>() : out;
	}

	static String join(List<Integer> ids, String sep) {
		StringBuilder sb = new StringBuilder();
		for (int id : ids) sb.append(sb.length() > 0 ? sep : "").append(id);
		return sb.toString();
	}

	static void stores() {
		on("api/Common/StoreClass", r -> {
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject c : list(st().seed, "storeClasses")) {
				if (i(c, "channelId") == r.i("ChannelID", 0)) {
					out.add(o("ID", i(c, "id"), "ClassName", s(c, "name"), "ClassImgForPhone", s(c, "img")));
				}
			}
			return ok(out);
		});
		on("Api/Common/ChannelClass", r -> {
			int storeId = r.i("StoreID", 0), ch = r.i("ChannelID", 0);
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject c : st().classes.values()) {
				if (storeId > 0 ? i(c, "storeId") == storeId : i(c, "channelId") == ch && i(c, "parentId") == 0) out.add(classJson(c));
			}
			return ok(out);
		});
		// The sub-classes of the class; a class without any gets the classes beside it.
		on("api/Common/GoodsClassParents", r -> {
			JsonObject c = st().classes.get(r.i("ClassID", 0));
			if (c == null) return fail("分类不存在");
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject x : st().classes.values()) if (i(x, "parentId") == i(c, "id")) out.add(classJson(x));
			if (out.isEmpty()) {
				for (JsonObject x : st().classes.values()) {
					if (i(x, "parentId") == i(c, "parentId") && i(x, "storeId") == i(c, "storeId")) out.add(classJson(x));
				}
			}
			return ok(out);
		});
		on("api/Common/GoodsListWap", r -> {
			int ch = r.i("channelid", 0), cls = r.i("classid", 0);
			String key = r.p("search");
			Set<Integer> tree = st().classTree(cls);
			List<JsonObject> list = new ArrayList<>();
			for (JsonObject g : st().goods.values()) {
				JsonObject s = st().stores.get(i(g, "storeId"));
				if (ch > 0 && i(s, "channelId") != ch) continue;
				if (cls > 0 && !tree.contains(i(g, "classId"))) continue;
				if (!key.isEmpty() && !s(g, "name").contains(key)) continue;
				if ("hot".equals(r.p("type")) && !b(g, "hot")) continue;
				list.add(g);
			}
			sortGoods(list, r.p("orderby"));
			return ok(o("LStoreGoods", goodsList(page(list, r.i("page", 1), 10), r), "Total", list.size()));
		});
		on("api/Common/GetStoreExp", r -> {
			JsonObject s = st().stores.get(r.i("StoreID", 0));
			return s == null ? fail("商家不存在") : ok(store(s, r, null));
		});
		// A channel's home: banners, ads, classes, showcase goods, its nearest shop with its classes.
		on("api/AppCommon/Index", r -> {
			int ch = r.i("ChannelID", 0);
			if (st().channels.get(ch) == null) return fail("频道不存在");
			int cid = i(st().locate(r.d("lat"), r.d("lng")), "id");
			List<JsonObject> shops = sortedStores(cid, ch, r, "distinct");
			List<JsonObject> classes = new ArrayList<>(), showcase = new ArrayList<>(), actives = new ArrayList<>();
			for (JsonObject c : st().classes.values()) {
				JsonObject s = st().stores.get(i(c, "storeId"));
				if (i(c, "channelId") == ch && i(c, "parentId") == 0 && s != null && i(s, "cityId") == cid) classes.add(classJson(c));
			}
			for (JsonObject s : shops) {
				for (JsonObject g : st().goodsOf(i(s, "id"))) {
					JsonObject p = st().promotion(i(g, "id"));
					if (p != null) {
						showcase.add(0, goods(g, r));
						actives.add(o("StoreGoodsID", i(g, "id"), "StoreId", i(s, "id"), "ChannelId", ch, "GoodName", s(g, "name"),
								"GoodImg", s(g, "img"), "GoodPrice", m(d(p, "price")), "MarketPrice", m(d(g, "price")),
								"SaleNum", i(g, "sales"), "StartDate", s(p, "start"), "EndDate", s(p, "end"), "TypeID", i(p, "type")));
					} else if (b(g, "hot")) {
						showcase.add(goods(g, r));
					}
				}
			}
			JsonObject first = shops.isEmpty() ? null : shops.get(0);
			JsonObject data = o("LAdvert", banners(cid, ch, r), "LGoodsClass", classes, "LStoreGoods", page(showcase, 1, 10),
					"LGoodActive", actives, "MStore", first == null ? null : store(first, r, null),
					"LAppGoodsClass", first == null ? new ArrayList<>() : classesWithGoods(i(first, "id"), r));
			for (int k = 1; k <= 4; k++) data.add("BAdvert" + k, arr(ads(cid, ch, k, r)));
			return ok(data);
		});
		on("api/AppCommon/StoreList", r -> {
			int cid = i(st().locate(r.d("lat"), r.d("lng")), "id");
			return ok(storeList(page(sortedStores(cid, r.i("ChannelID", 0), r, "distinct"), r.i("PageIndex", 1), 10), r, null));
		});
		on("api/AppCommon/StoreInfo", r -> {
			JsonObject s = st().stores.get(r.i("StoreID", 0));
			if (s == null) return fail("商家不存在");
			return ok(o("MStore", store(s, r, null), "LFlowerGoodsClass", classesWithGoods(i(s, "id"), r)));
		});
		on("api/AppCommon/StoreGoodsList", r -> {
			JsonObject s = st().stores.get(r.i("StoreID", 0));
			if (s == null) return fail("商家不存在");
			int cls = r.i("ClassID", -1);
			Set<Integer> tree = st().classTree(cls);
			List<JsonObject> list = new ArrayList<>();
			for (JsonObject g : st().goodsOf(i(s, "id"))) {
				if (cls > 0 && !tree.contains(i(g, "classId"))) continue;
				if (!r.p("Search").isEmpty() && !s(g, "name").contains(r.p("Search"))) continue;
				list.add(g);
			}
			sortGoods(list, r.p("OrderBy"));
			return ok(o("LStoreGoods", goodsList(page(list, r.i("PageIndex", 1), 10), r), "Total", list.size()));
		});
		on("api/AppCommon/GoodsInfo", r -> {
			JsonObject g = st().goods.get(r.i("StoreGoodsID", 0));
			if (g == null) return fail("商品不存在");
			User u = st().user(r.p("UserID"));
			JsonObject s = st().stores.get(i(g, "storeId")), p = st().promotion(i(g, "id"));
			List<JsonObject> more = new ArrayList<>();
			for (JsonObject x : st().goodsOf(i(s, "id"))) if (x != g && more.size() < 6) more.add(goods(x, r));
			JsonObject img = o("BigImg", s(g, "img"), "ImgUrl", s(g, "img"), "ImageDesc", s(g, "name"), "LinkURL", r.base() + "page/goods?id=" + i(g, "id"),
					"TypeID", 0, "ChannelID", i(s, "channelId"), "SourceID", i(g, "id"), "Remark1", 0);
			JsonObject active = p == null ? null : o("StoreGoodsID", i(g, "id"), "StoreId", i(s, "id"), "ChannelId", i(s, "channelId"),
					"GoodName", s(g, "name"), "GoodImg", s(g, "img"), "GoodPrice", m(d(p, "price")), "MarketPrice", m(d(g, "price")),
					"SaleNum", i(g, "sales"), "StartDate", s(p, "start"), "EndDate", s(p, "end"), "TypeID", i(p, "type"));
			return ok(o("ImgUrl", List.of(img), "IsCollect", u != null && u.favGoods.contains(i(g, "id")),
					"IsKill", p != null && "true".equalsIgnoreCase(r.p("IsKill")) ? 1 : 0, "LStoreGoods", more,
					"GoodsDetail", r.base() + "page/goods?id=" + i(g, "id"), "MStore", store(s, r, u),
					"DescSupport", (int) Math.round(avgScore(i(s, "id"), 1)), "DescScore", (int) Math.round(avgScore(i(s, "id"), 2)),
					"DescService", (int) Math.round(avgScore(i(s, "id"), 3)), "MStoreGoods", goods(g, r), "MGoodActive", active));
		});
		on("api/AppCommon/GetTopicStore", r -> topic(r, true));
		on("Api/AppCommon/GetTopicStoreGoods", r -> topic(r, false));
		on("api/AppTakeOut/StoreList", r -> {
			int cid = i(st().locate(r.d("lat"), r.d("lng")), "id"), cls = r.i("ClassID", 0);
			boolean known = false;
			for (JsonObject c : list(st().seed, "storeClasses")) known |= i(c, "id") == cls;
			List<JsonObject> list = new ArrayList<>();
			for (JsonObject s : sortedStores(cid, 1, r, r.p("OrderBy"))) {
				if (known && i(s, "classId") != cls) continue;
				if (!r.p("sKey").isEmpty() && !s(s, "name").contains(r.p("sKey"))) continue;
				list.add(s);
			}
			return ok(o("StoreTakeOut", storeList(page(list, r.i("PageIndex", 1), 10), r, null), "Total", list.size()));
		});
		on("api/AppTakeOut/StoreDetail", r -> {
			JsonObject s = st().stores.get(r.i("StoreID", 0));
			return s == null ? fail("商家不存在") : ok(store(s, r, st().user(r.p("UserID"))));
		});
		on("api/AppTakeOut/StoreClassGoods", r -> {
			JsonObject s = st().stores.get(r.i("storeId", 0));
			if (s == null) return fail("商家不存在");
			return ok(o("StoreReminder", s(s, "notice"), "GoodsList", classesWithGoods(i(s, "id"), r)));
		});
		on("api/AppTakeOut/GoodsOption", r -> {
			JsonObject g = st().goods.get(r.i("StoreGoodsID", 0));
			if (g == null) return fail("商品不存在");
			List<JsonObject> specs = new ArrayList<>(), groups = new ArrayList<>();
			List<List<Integer>> all = combos(g);
			if (all.isEmpty()) all.add(new ArrayList<>());
			for (int k = 0; k < all.size(); k++) {
				double price = st().unitPrice(g, all.get(k));
				specs.add(o("ID", i(g, "id") * 1000 + k + 1, "Price", m(price), "GoodsPrice", m(price), "StockNum", i(g, "stock"),
						"MaxSaleNum", maxSale(g), "MinSaleNum", Math.max(1, i(g, "min")), "OptionList", join(all.get(k), ","),
						"OptionName", st().specName(g, all.get(k))));
			}
			for (JsonObject group : list(g, "options")) {
				List<JsonObject> items = new ArrayList<>();
				for (JsonObject it : list(group, "items")) {
					items.add(o("ID", i(it, "id"), "Name", s(it, "name"), "OptionName", s(it, "name"), "Price", m(d(it, "price"))));
				}
				groups.add(o("ID", i(group, "id"), "AttrID", i(group, "id"), "Name", s(group, "name"), "AttrName", s(group, "name"),
						"LOption", items));
			}
			return ok(o("LStoreGoods", specs, "LGoodsOption", groups));
		});
		on("api/AppTakeOut/StoreReview", r -> {
			JsonObject s = st().stores.get(r.i("storeId", 0));
			if (s == null) return fail("商家不存在");
			int id = i(s, "id");
			return ok(o("DescScore", String.valueOf(avgScore(id, 1)), "ServiceScore", String.valueOf(avgScore(id, 2)),
					"DeliveryScore", String.valueOf(avgScore(id, 3)),
					"LGoodsReviews", reviewList(page(reviewsOf(id, 0), r.i("pageCount", 1), 10))));
		});
		on("Store/GetStoreInfo", r -> {
			JsonObject s = st().stores.get(r.i("storeId", 0));
			return s == null ? fail("商家不存在") : ok(store(s, r, null));
		});
		// Read as JSON (StoreCid, Name, ClassGoods) and with Gson as ItemWrapper {title, count, items};
		// the message is the store's name.
		on("Store/GetStoreGoods", r -> {
			JsonObject s = st().stores.get(r.i("storeId", 0));
			if (s == null) return fail("商家不存在");
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject c : storeClasses(i(s, "id"))) {
				List<JsonObject> items = new ArrayList<>(), wrapped = new ArrayList<>();
				for (JsonObject g : st().goodsOf(i(s, "id"))) {
					if (i(g, "classId") != i(c, "id")) continue;
					items.add(goods(g, r));
					boolean options = !list(g, "options").isEmpty();
					wrapped.add(o("name", String.valueOf(i(g, "id")), "imageUrl", s(g, "name"),
							"description", r.base() + s(g, "img").replaceFirst("^/", ""), "price", m(st().price(g)),
							"sales", i(g, "sales"), "stock", i(g, "stock"), "storeId", (int) Math.round(d(g, "score")),
							"channelId", i(s, "channelId"), "selected", false, "maxBuy", i(g, "max"), "unit", "份",
							"enabled", options, "remark", "", "orderType", 0));
				}
				if (items.isEmpty()) continue;
				out.add(o("StoreCid", i(c, "id"), "Name", s(c, "name"), "ClassGoods", items, "title", s(c, "name"),
						"count", items.size(), "items", wrapped));
			}
			return ok(out, s(s, "name"));
		});
		// Data: the option groups; Message: the JSON text of every combination with its price.
		on("Store/GetGoodDetail", r -> {
			JsonObject g = st().goods.get(r.i("goodId", 0));
			if (g == null) return fail("商品不存在");
			List<JsonObject> groups = new ArrayList<>(), prices = new ArrayList<>();
			for (JsonObject group : list(g, "options")) {
				List<JsonObject> items = new ArrayList<>();
				for (JsonObject it : list(group, "items")) items.add(o("GuiGe_SId", i(it, "id"), "GuiGeTitle", s(it, "name")));
				groups.add(o("GuiGe_ID", i(group, "id"), "GuiGeTitle", s(group, "name"), "SmallGuiGeList", items));
			}
			for (List<Integer> c : combos(g)) {
				prices.add(o("GoodClass", join(c, "|"), "GoodName", s(g, "name"), "GoodClassName", st().specName(g, c),
						"GoodPrice", m(st().unitPrice(g, c))));
			}
			return ok(groups, GSON.toJson(arr(prices)));
		});
		on("Store/GetStoreReview", r -> {
			JsonObject s = st().stores.get(r.i("storeId", 0));
			return s == null ? fail("商家不存在") : ok(reviewList(page(reviewsOf(i(s, "id"), 0), r.i("pageCount", 1), 10)));
		});
		on("api/Common/Review", r -> ok(reviewList(page(reviewsOf(0, r.i("sgoodid", 0)), r.i("page", 1), r.i("num", 10)))));
		on("restaurantList!areaListWithDistrict.do", r -> {
			JsonObject city = st().cities.get(r.i("cityID", 0));
			if (city == null) city = st().locate(Double.NaN, Double.NaN);
			Map<String, List<JsonObject>> byCounty = new LinkedHashMap<>();
			for (JsonObject a : list(st().seed, "areas")) {
				if (i(a, "cityId") != i(city, "id")) continue;
				byCounty.computeIfAbsent(s(a, "county"), k -> new ArrayList<>()).add(o("areaID", i(a, "id"), "areaName", s(a, "name")));
			}
			List<JsonObject> out = new ArrayList<>();
			// "regionId-name", the form ViewArea and SelectAreaView split
			byCounty.forEach((county, areas) -> out.add(o("county", (out.size() + 1) + "-" + county, "areaList", areas)));
			return ok(out);
		});
		on("restaurantBox!boxTypeList.do", r -> {
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject b : list(st().seed, "boxTypes")) out.add(o("boxTypeID", i(b, "id"), "boxTypeDesc", s(b, "desc")));
			return ok(out);
		});
		on("restaurantBox!boxCapacityList.do", r -> {
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject b : list(st().seed, "boxCapacities")) {
				out.add(o("boxCapacityID", i(b, "id"), "boxCaptcityDesc", s(b, "desc")));
			}
			return ok(out);
		});
		on("ecard!cardList.do", r -> cards(r, false));
		on("ecard!nearbyCardList.do", r -> cards(r, true));
		on("restaurant!shareSMS.do", r -> {
			JsonObject s = st().stores.get(r.i("merchantID", 0));
			if (s == null) return fail("商家不存在");
			return ok("我发现了一家不错的店「" + s(s, "name") + "」，地址：" + s(s, "address") + "，电话：" + s(s, "phone") + "。");
		});
	}

	/** Topic pages: mode 1 lists shops (StoreInfo), mode 2 goods (GoodsList). */
	static JsonObject topic(Req r, boolean shops) {
		JsonObject t = st().topics.get(r.i("topicid", 0));
		if (t == null) return fail("专题不存在");
		List<JsonObject> banners = new ArrayList<>(), items = new ArrayList<>();
		for (int id : ints(t, "bannerIds")) if (st().banners.get(id) != null) banners.add(banner(st().banners.get(id), r));
		if (shops) {
			for (int id : ints(t, "storeIds")) if (st().stores.get(id) != null) items.add(store(st().stores.get(id), r, null));
		} else {
			for (int id : ints(t, "goodsIds")) if (st().goods.get(id) != null) items.add(goods(st().goods.get(id), r));
		}
		return ok(o("BannerInfo", banners, shops ? "StoreInfo" : "GoodsList", items,
				"TopicInfo", o("Title", s(t, "title"), "BgColor", s(t, "bgColor"))));
	}

	/** Member cards: shops with a card discount, by area or within a distance. */
	static JsonObject cards(Req r, boolean nearby) {
		JsonObject city = st().cities.get(r.i("cityID", 0));
		if (city == null) city = st().locate(r.d("latitude"), r.d("longitude"));
		int area = r.i("areaID", 0), type = r.i("merchantType", 0), within = r.i("distance", 0);
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject s : st().stores.values()) {
			if (i(s, "cityId") != i(city, "id") || s(s, "discountInfo").isEmpty()) continue;
			if (!nearby && area > 0 && i(s, "areaId") != area) continue;
			if (type > 0 && i(s, "channelId") != type) continue;
			int dist = distance(r.d("latitude"), r.d("longitude"), d(s, "lat"), d(s, "lng"));
			if (nearby && within > 0 && dist > within) continue;
			out.add(store(s, r, null));
		}
		return ok(page(out, r.i("pageIndex", 1), 10));
	}

	// ================================================================== cart

	static List<Line> cartOf(String usid, int storeId) {
		return st().carts.computeIfAbsent(usid + "|" + storeId, k -> new ArrayList<>());
	}

	static double cartTotal(List<Line> lines) {
		double sum = 0;
		for (Line l : lines) {
			JsonObject g = st().goods.get(l.goodsId);
			sum += st().unitPrice(g, st().specIds(g, l.spec)) * l.qty;
		}
		return sum;
	}

	/** A cart line under the keys of OrderGoods, GoodsSummary, address.CartItem and the Gson Record (title = goods id, imageUrl = spec). */
	static JsonObject line(Line l) {
		JsonObject g = st().goods.get(l.goodsId);
		List<Integer> ids = st().specIds(g, l.spec);
		double unit = st().unitPrice(g, ids);
		String specName = st().specName(g, ids), shown = s(g, "name") + (specName.isEmpty() ? "" : "(" + specName + ")");
		return o("GoodId", String.valueOf(l.goodsId), "GoodName", shown, "GoodsClass", l.spec, "GoodsClassName", specName,
				"Title", s(g, "name"), "Num", l.qty, "Price", m(unit), "ParmName", specName,
				"Quantity", l.qty, "RealPrice", m(unit), "TotalPrice", m(unit * l.qty), "Img1", s(g, "img"), "StoreID", i(g, "storeId"),
				"Goods_title", shown, "Goods_img", s(g, "img"), "Real_Price", m(unit),
				"title", String.valueOf(l.goodsId), "imageUrl", l.spec, "score", l.qty, "distance", unit, "address", shown);
	}

	static void cart() {
		on("Cart/AddCart", r -> {
			JsonObject s = st().stores.get(r.i("storeId", 0)), g = st().goods.get(r.i("goodId", 0));
			if (s == null) return fail("商家不存在");
			if (g == null || i(g, "storeId") != i(s, "id")) return fail("商品不存在");
			int delta = r.i("quantity", 1);
			List<Integer> ids = st().specIds(g, r.p("guige"));
			if (ids == null) return fail("规格不存在");
			if (delta > 0 && !list(g, "options").isEmpty() && ids.size() != list(g, "options").size()) return fail("请选择规格");
			String spec = join(ids, "|");
			List<Line> lines = cartOf(r.p("USID"), i(s, "id"));
			Line line = null;
			for (Line l : lines) if (l.goodsId == i(g, "id") && l.spec.equals(spec)) line = l;
			if (line == null && delta < 0) return fail("购物车中没有该商品");
			int qty = (line == null ? 0 : line.qty) + delta;
			int total = qty;
			for (Line l : lines) if (l != line && l.goodsId == i(g, "id")) total += l.qty;
			if (delta > 0 && total > i(g, "stock")) return fail("库存不足");
			int max = i(g, "max");
			JsonObject p = st().promotion(i(g, "id"));
			if (p != null && i(p, "maxSale") > 0) max = i(p, "maxSale");
			if (delta > 0 && max > 0 && total > max) return fail("每单限购" + max + "份");
			if (qty <= 0) {
				lines.remove(line);
			} else if (line == null) {
				line = new Line();
				line.goodsId = i(g, "id");
				line.spec = spec;
				line.qty = qty;
				lines.add(line);
			} else {
				line.qty = qty;
			}
			int count = 0;
			for (Line l : lines) count += l.qty;
			return ok(o("Quantity", Math.max(qty, 0), "CartNum", count, "CartMoney", m(cartTotal(lines))), String.valueOf(m(cartTotal(lines))));
		});
		// An empty goodId clears the store's cart; else the goods' lines (of the spec, if given) go.
		on("Cart/DelCart", r -> {
			JsonObject s = st().stores.get(r.i("storeId", 0));
			if (s == null) return fail("商家不存在");
			List<Line> lines = cartOf(r.p("USID"), i(s, "id"));
			if (r.p("goodId").isEmpty()) {
				lines.clear();
				return ok(null, "购物车已清空");
			}
			JsonObject g = st().goods.get(r.i("goodId", 0));
			List<Integer> ids = g == null ? null : st().specIds(g, r.p("guige"));
			String spec = ids == null ? null : join(ids, "|");
			if (!lines.removeIf(l -> l.goodsId == r.i("goodId", 0) && (r.p("guige").isEmpty() || l.spec.equals(spec)))) {
				return fail("购物车中没有该商品");
			}
			return ok(null, String.valueOf(m(cartTotal(lines))));
		});
		// Message: the cart's total.
		on("Cart/GetStoreCartByUSID", r -> {
			JsonObject s = st().stores.get(r.i("storeId", 0));
			if (s == null) return fail("商家不存在");
			List<JsonObject> out = new ArrayList<>();
			List<Line> lines = cartOf(r.p("USID"), i(s, "id"));
			for (Line l : lines) out.add(line(l));
			return ok(out, String.valueOf(m(cartTotal(lines))));
		});
		// Every shop's cart of the USID, for the cart tab.
		on("Cart/GetCartList", r -> {
			List<JsonObject> out = new ArrayList<>();
			double all = 0;
			for (Map.Entry<String, List<Line>> e : st().carts.entrySet()) {
				if (e.getValue().isEmpty() || !e.getKey().startsWith(r.p("USID") + "|")) continue;
				JsonObject s = st().stores.get(Integer.parseInt(e.getKey().substring(e.getKey().lastIndexOf('|') + 1)));
				List<JsonObject> lines = new ArrayList<>();
				int n = 0;
				for (Line l : e.getValue()) {
					lines.add(line(l));
					n += l.qty;
				}
				double total = cartTotal(e.getValue());
				all += total;
				out.add(o("StoreID", i(s, "id"), "StoreName", s(s, "name"), "ChannelID", i(s, "channelId"), "Logo", s(s, "logo"),
						"SendPrice", m(d(s, "sendPrice")), "DeliveryFee", m(d(s, "deliveryFee")), "GoodsList", lines,
						"TotalMoney", m(total), "TotalNum", n));
			}
			return ok(out, String.valueOf(m(all)));
		});
	}

	// ================================================================== orders

	/**
	 * Lines of an order being made: the goods of CookieStr, one {sid, id, n, parm} ("buy now"), or
	 * the store's server cart with the list of them CookieStr may hold (the app's local cart of the store).
	 */
	static List<Line> orderLines(Req r, int storeId) {
		String cookie = r.p("CookieStr").trim();
		List<Line> one = new ArrayList<>();
		if (!cookie.startsWith("{")) one.addAll(cartOf(r.p("USID"), storeId));
		JsonArray goods = new JsonArray();
		if (cookie.startsWith("[")) goods = JsonParser.parseString(cookie).getAsJsonArray();
		else if (!cookie.isEmpty()) goods.add(JsonParser.parseString(cookie));
		for (int k = 0; k < goods.size(); k++) {
			JsonObject c = goods.get(k).getAsJsonObject();
			Line l = new Line();
			l.goodsId = i(c, "id");
			l.qty = Math.max(1, i(c, "n"));
			l.spec = s(c, "parm");
			if (st().goods.get(l.goodsId) != null) one.add(l);
		}
		return one;
	}

	/** Prices an order for the user; with commit it is also placed. Returns the order or an error message. */
	static Object price(Req r, User u, JsonObject s, List<Line> lines, boolean commit) {
		if (lines.isEmpty()) return "购物车是空的";
		Order x = new Order();
		x.userId = u.id;
		x.storeId = i(s, "id");
		x.channelId = i(s, "channelId");
		for (Line l : lines) {
			JsonObject g = st().goods.get(l.goodsId);
			List<Integer> ids = st().specIds(g, l.spec);
			if (g == null || i(g, "storeId") != x.storeId || ids == null) return "商品不存在";
			if (l.qty > i(g, "stock")) return s(g, "name") + "库存不足";
			OrderLine ol = new OrderLine();
			ol.goodsId = l.goodsId;
			ol.qty = l.qty;
			ol.price = st().unitPrice(g, ids);
			ol.name = s(g, "name");
			ol.spec = join(ids, "|");
			ol.specName = st().specName(g, ids);
			ol.img = s(g, "img");
			x.lines.add(ol);
			x.goodsMoney += ol.price * ol.qty;
		}
		for (JsonObject a : list(s, "acts")) if (x.goodsMoney >= d(a, "full")) x.discount = Math.max(x.discount, d(a, "cut"));
		x.fee = d(s, "deliveryFee");
		String no = r.p("CouponsNo");
		if (!no.isEmpty()) {
			Coupon c = st().coupon(u, no);
			if (c == null || !st().usable(c)) return "红包不可用";
			if (x.goodsMoney < c.min) return "订单满" + m(c.min) + "元才能使用该红包";
			x.couponNo = no;
			x.couponMoney = c.money;
		}
		x.pay = Math.max(0, Math.round((x.goodsMoney - x.discount - x.couponMoney + x.fee) * 100) / 100.0);
		if (!commit) return x;
		if (i(s, "status") != 1) return "商家休息中";
		if (x.goodsMoney < d(s, "sendPrice")) return "未达到起送价" + m(d(s, "sendPrice")) + "元";
		x.payType = r.i("PayType", 1);
		if (x.payType < 1 || x.payType > 3) return "请选择支付方式";
		x.id = st().next();
		x.no = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmm")) + x.id;
		x.time = now();
		x.remark = r.p("Remark", "beizhuinfo");
		x.sendTime = r.p("SendTime").isEmpty() ? "尽快送达" : (r.p("SendDate") + " " + r.p("SendTime")).trim();
		x.status = x.payType == 1 ? 1 : 0;
		for (OrderLine ol : x.lines) {
			JsonObject g = st().goods.get(ol.goodsId);
			g.addProperty("stock", i(g, "stock") - ol.qty);
			g.addProperty("sales", i(g, "sales") + ol.qty);
		}
		if (!x.couponNo.isEmpty()) st().coupon(u, x.couponNo).status = 1;
		x.events.add(new String[] {"订单已提交", x.payType == 1 ? "货到付款，等待商家接单" : "请尽快完成支付", x.time});
		st().orders.add(x);
		st().notice(u.id, "下单成功", "您在「" + s(s, "name") + "」的订单" + x.no + "已提交，实付" + m(x.pay) + "元。");
		return x;
	}

	/** LinkUserSex true means male, as MyAddrNewActivity and OrderPreActivity read it. */
	static JsonObject addressJson(Address a) {
		return o("ID", a.id, "UserID", a.userId, "RegionID", String.valueOf(a.cityId), "CityName", a.cityName, "LinkUserSex", !a.female,
				"Lng", a.lng, "Lat", a.lat, "IsDefault", a.isDefault, "LinkName", a.name, "LinkTell", a.tel, "LinkAddress", a.addr,
				"LinkAddrDesc", a.addrDesc);
	}

	static Address address(User u, int id) {
		for (Address a : st().addresses) if (a.userId == u.id && (id > 0 ? a.id == id : a.isDefault)) return a;
		return null;
	}

	static JsonObject coupon(Coupon c) {
		User u = st().users.get(c.userId);
		return o("CouponsNo", c.no, "Title", c.title, "CoupMoney", m(c.money), "MinMoney", m(c.min), "CoupDesc", c.desc,
				"StartDate", c.start, "EndDate", c.end, "Status", c.status, "UserID", c.userId, "Mobile", u == null ? "" : u.phone);
	}

	static List<JsonObject> usableCoupons(User u, double money) {
		List<JsonObject> out = new ArrayList<>();
		for (Coupon c : st().coupons) {
			if (c.userId == u.id && st().usable(c) && (Double.isNaN(money) || money >= c.min)) out.add(coupon(c));
		}
		return out;
	}

	static Order order(String no) {
		for (Order x : st().orders) if (x.no.equals(no)) return x;
		return null;
	}

	static final String[] PAY = {"", "货到付款", "支付宝", "微信支付"};

	static JsonObject orderJson(Order x) {
		JsonObject s = st().stores.get(x.storeId);
		List<JsonObject> lines = new ArrayList<>(), events = new ArrayList<>();
		for (OrderLine l : x.lines) {
			String shown = l.name + (l.specName.isEmpty() ? "" : "(" + l.specName + ")");
			lines.add(o("GoodId", String.valueOf(l.goodsId), "GoodName", shown, "GoodsClass", l.spec, "Quantity", l.qty,
					"RealPrice", m(l.price), "Goods_title", shown, "Goods_img", l.img, "Real_Price", m(l.price), "Img1", l.img));
		}
		for (String[] e : x.events) {
			events.add(o("StatusText", e[0], "StatusDesc", e[1], "TimeText", e[2], "SendName", "", "SendTell", ""));
		}
		return o("OrderNo", x.no, "OrderID", x.id, "OrderTime", x.time, "OrderStatus", x.status, "OrderState", State.STATUS[x.status],
				"OrderType", x.channelId, "PayType", x.payType, "PayTypeName", PAY[x.payType], "PayState", x.payState,
				"OrderAmount", m(x.goodsMoney), "Discount", m(x.discount + x.couponMoney), "ExpressFee", m(x.fee),
				"CouponMoney", m(x.couponMoney), "CouponsNo", x.couponNo, "PayAmount", m(x.pay), "OrderRemark", x.remark,
				"OrderReason", x.status == 5 ? "用户取消" : "", "SendTime", x.sendTime, "Consignee", x.consignee, "Userphone", x.phone,
				"UserAddr", x.address, "UserLat", x.lat, "UserLng", x.lng, "StoreID", x.storeId, "StoreName", s(s, "name"),
				"StoreAddr", s(s, "address"), "StorePhone", s(s, "phone"), "StoreLat", String.valueOf(d(s, "lat")),
				"StoreLng", String.valueOf(d(s, "lng")), "ChannelID", x.channelId, "GoodsList", lines, "StatusList", events,
				"CanCancel", x.status <= 1, "CanPay", x.status == 0, "IsComment", x.commented, "TicketDate", x.ticketDate,
				"TicketName", x.ticketName, "JiFen", (int) x.pay);
	}

	static JsonObject placed(Order x) {
		return ok(o("OrderNo", x.no, "OrderID", x.id, "PayMoney", m(x.pay), "JiFen", (int) x.pay, "PayType", x.payType,
				"OrderStatus", x.status, "OrderState", State.STATUS[x.status], "Subject", s(st().stores.get(x.storeId), "name")), "下单成功");
	}

	static Order ownOrder(Req r) {
		Order x = order(r.p("orderno", "OrderNo"));
		User u = st().user(r.p("memid", "UserID", "userId"));
		return x != null && u != null && x.userId == u.id ? x : null;
	}

	static void orders() {
		// Order confirmation screen: lines, totals, the default address, pay types, times and usable coupons.
		on("api/AppOrder/PreOrder", r -> {
			User u = st().user(r.p("userId", "UserID"));
			if (u == null) return login();
			JsonObject s = st().stores.get(r.i("storeId", 0));
			if (s == null) return fail("商家不存在");
			Object res = price(r, u, s, orderLines(r, i(s, "id")), false);
			if (res instanceof String) return fail((String) res);
			Order x = (Order) res;
			Address a = address(u, r.i("addrId", 0));
			List<JsonObject> lines = new ArrayList<>(), dates = new ArrayList<>(), times = new ArrayList<>();
			int n = 0;
			for (OrderLine l : x.lines) {
				Line cl = new Line();
				cl.goodsId = l.goodsId;
				cl.spec = l.spec;
				cl.qty = l.qty;
				lines.add(line(cl));
				n += l.qty;
			}
			for (int k = 0; k < 3; k++) {
				LocalDate day = LocalDate.now().plusDays(k);
				dates.add(o("Text", (k == 0 ? "今天" : k == 1 ? "明天" : "后天") + "(" + day.format(DateTimeFormatter.ofPattern("MM-dd")) + ")",
						"Value", day.toString()));
			}
			LocalTime t = LocalTime.now().plusMinutes(i(s, "deliveryTime")).withSecond(0).withNano(0);
			t = t.plusMinutes(30 - t.getMinute() % 30);
			times.add(o("Text", "尽快送达", "Value", ""));
			for (int k = 0; k < 6; k++, t = t.plusMinutes(30)) times.add(o("Text", t.toString(), "Value", t.toString()));
			double lack = d(s, "sendPrice") - x.goodsMoney;
			return ok(o("StoreID", i(s, "id"), "StoreName", s(s, "name"), "ChannelID", i(s, "channelId"), "Logo", s(s, "logo"),
					"SendPrice", m(d(s, "sendPrice")), "GoodsList", lines, "ItemCount", n, "GoodsPrice", m(x.goodsMoney),
					"Discount", m(x.discount), "ExpressFee", m(x.fee), "DeliveryFee", m(x.fee), "CouponMoney", m(x.couponMoney),
					"CouponsNo", x.couponNo, "PayAmount", m(x.pay), "TotalPrice", m(x.pay), "Address", a == null ? null : addressJson(a),
					"PayTypes", List.of(o("ID", 1, "Title", PAY[1]), o("ID", 2, "Title", PAY[2]), o("ID", 3, "Title", PAY[3])),
					"DateList", dates, "Times", times, "Coupons", usableCoupons(u, x.goodsMoney), "CanSubmit", lack <= 0),
					lack > 0 ? "还差" + m(lack) + "元起送" : "");
		});
		on("api/AppOrder/SubmitOrder", r -> {
			User u = st().user(r.p("userId", "UserID"));
			if (u == null) return login();
			JsonObject s = st().stores.get(r.i("storeId", 0));
			if (s == null) return fail("商家不存在");
			Address a = address(u, r.i("addrId", 0));
			if (a == null) return fail("请选择收货地址");
			Object res = price(r, u, s, orderLines(r, i(s, "id")), true);
			if (res instanceof String) return fail((String) res);
			Order x = (Order) res;
			x.consignee = a.name;
			x.phone = a.tel;
			x.address = (a.addr.startsWith(a.cityName) ? "" : a.cityName) + a.addr + a.addrDesc;
			x.lat = a.lat;
			x.lng = a.lng;
			if (!r.p("CookieStr").trim().startsWith("{")) cartOf(r.p("USID"), i(s, "id")).clear();
			return placed(x);
		});
		on("api/myorder/GetOrderListByWap", r -> {
			User u = st().user(r.p("goluid"));
			if (u == null) return login();
			List<JsonObject> out = new ArrayList<>();
			for (Order x : st().orders) {
				if (x.userId != u.id) continue;
				JsonObject s = st().stores.get(x.storeId);
				List<JsonObject> imgs = new ArrayList<>();
				for (OrderLine l : x.lines) imgs.add(o("value", l.img));
				out.add(0, o("OrderNo", x.no, "OrderID", x.id, "OrderMoney", m(x.pay), "OrderState", State.STATUS[x.status],
						"OrderStatus", x.status, "StoreName", s(s, "name"), "ChanneName", s(st().channels.get(x.channelId), "name"),
						"ChanneID", x.channelId, "GoodsImgList", imgs, "OrderTime", x.time, "PayState", x.payState));
			}
			return ok(o("OrderList", page(out, r.i("golpi", 1), r.i("golps", 7)), "Total", out.size()));
		});
		on("api/myorder/GetOrderDetail", r -> {
			Order x = ownOrder(r);
			return x == null ? fail("订单不存在") : ok(orderJson(x));
		});
		on("api/myorder/CancelOrder", r -> {
			Order x = ownOrder(r);
			if (x == null) return fail("订单不存在");
			if (x.status > 1) return fail(x.status == 5 ? "订单已取消" : "商家已接单，无法取消");
			x.status = 5;
			for (OrderLine l : x.lines) {
				JsonObject g = st().goods.get(l.goodsId);
				g.addProperty("stock", i(g, "stock") + l.qty);
				g.addProperty("sales", i(g, "sales") - l.qty);
			}
			if (!x.couponNo.isEmpty()) st().coupon(st().users.get(x.userId), x.couponNo).status = 0;
			x.events.add(new String[] {"订单已取消", x.payState == 1 ? "已付款项将原路退回" : "", now()});
			st().notice(x.userId, "订单已取消", "订单" + x.no + "已取消。");
			return ok(orderJson(x), "订单已取消");
		});
		// Payment reported by the app after the payment SDK answered; cash orders need none.
		on("api/myorder/PayOrder", r -> {
			Order x = ownOrder(r);
			if (x == null) return fail("订单不存在");
			if (x.status != 0) return fail(x.payState == 1 ? "订单已支付" : "该订单无需支付");
			if (!r.p("resultStatus").isEmpty() && !"9000".equals(r.p("resultStatus"))) return fail("支付未完成");
			if (r.i("PayType", x.payType) > 1) x.payType = r.i("PayType", x.payType);
			x.payState = 1;
			x.status = 1;
			x.events.add(new String[] {"支付成功", PAY[x.payType] + "已支付" + m(x.pay) + "元", now()});
			return ok(orderJson(x), "支付成功");
		});
		on("api/myorder/GetPayState", r -> {
			Order x = order(r.p("orderno", "OrderNo"));
			return x == null ? fail("订单不存在")
					: ok(o("OrderNo", x.no, "PayState", x.payState, "OrderStatus", x.status, "PayAmount", m(x.pay)), x.payState == 1 ? "已支付" : "未支付");
		});
		// The buyer confirms receipt: the order completes and its points are added.
		on("api/myorder/ConfirmOrder", r -> {
			Order x = ownOrder(r);
			if (x == null) return fail("订单不存在");
			if (x.status < 1 || x.status > 3) return fail(x.status == 0 ? "订单未支付" : "订单已结束");
			x.status = 4;
			x.points = (int) x.pay;
			User u = st().users.get(x.userId);
			st().addPoints(u, x.points, "订单" + x.no + "完成");
			x.events.add(new String[] {"订单已完成", "获得" + x.points + "积分", now()});
			return ok(orderJson(x), "确认收货成功");
		});
		on("api/AppTicket/GoodsList", r -> {
			int ch = r.i("ChannelID", 7);
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject g : st().goods.values()) if (i(st().stores.get(i(g, "storeId")), "channelId") == ch) out.add(goods(g, r));
			return ok(out);
		});
		on("api/AppTicket/DateList", r -> {
			if (st().goods.get(r.i("GoodsID", 0)) == null) return fail("商品不存在");
			List<JsonObject> out = new ArrayList<>();
			String[] week = {"", "周一", "周二", "周三", "周四", "周五", "周六", "周日"};
			for (int k = 1; k <= 7; k++) {
				LocalDate day = LocalDate.now().plusDays(k);
				out.add(o("name", day.format(DateTimeFormatter.ofPattern("MM-dd")) + " " + week[day.getDayOfWeek().getValue()],
						"value", day.toString()));
			}
			return ok(out);
		});
		on("api/AppTicket/SubmitOrder", r -> {
			User u = st().user(r.p("userId", "UserID"));
			if (u == null) return login();
			JsonObject g = st().goods.get(r.i("goodsId", 0));
			if (g == null) return fail("商品不存在");
			if (r.p("date").compareTo(st().today(1)) < 0) return fail("请选择观看日期");
			String tel = r.p("phone", "tel").isEmpty() ? u.phone : r.p("phone", "tel");
			if (r.p("name").isEmpty() || !phone(tel)) return fail("请填写取票人信息");
			Line l = new Line();
			l.goodsId = i(g, "id");
			l.qty = Math.max(1, r.i("ticketNum", 1));
			Object res = price(r, u, st().stores.get(i(g, "storeId")), List.of(l), true);
			if (res instanceof String) return fail((String) res);
			Order x = (Order) res;
			x.ticketDate = r.p("date");
			x.ticketName = r.p("name");
			x.idCard = r.p("idCard");
			x.consignee = r.p("name");
			x.phone = tel;
			return placed(x);
		});
		// Table booking (OrderOnLineActivity) and the friends' invitation by SMS.
		on("restaurant!order.do", r -> {
			User u = st().user(r.p("memberID"), r.p("password"));
			if (u == null) return login();
			JsonObject s = st().stores.get(r.i("merchantID", 0));
			if (s == null) return fail("商家不存在");
			if (r.i("diningNumber", 0) <= 0) return fail("请填写就餐人数");
			if (r.p("diningDate").compareTo(st().today(0)) < 0) return fail("请选择就餐日期");
			Booking b = new Booking();
			b.id = st().next();
			b.no = "B" + b.id;
			b.userId = u.id;
			b.storeId = i(s, "id");
			b.date = r.p("diningDate");
			b.hour = r.p("diningHour");
			b.min = r.p("diningMin");
			b.number = r.p("diningNumber");
			b.memo = r.p("memo");
			b.boxIds = r.p("boxIDs");
			b.time = now();
			st().bookings.add(b);
			String text = "我已在「" + s(s, "name") + "」预订了" + b.date + " " + b.hour + ":" + b.min + "的" + b.number + "人位，地址："
					+ s(s, "address") + "，一起来吧！";
			st().notice(u.id, "预订成功", text);
			return ok(o("orderNO", b.no, "inviteSMS", text), "预订成功");
		});
		on("restaurant!inviteSMS.do", r -> {
			User u = st().user(r.p("memberID"), r.p("password"));
			if (u == null) return login();
			Booking b = null;
			for (Booking x : st().bookings) if (x.no.equals(r.p("orderNO")) && x.userId == u.id) b = x;
			if (b == null) return fail("预订不存在");
			int n = 0;
			for (String m : r.p("mobiles").split("[,，;\\s]+")) {
				if (phone(m.trim())) {
					sms(m.trim(), r.p("sms"));
					n++;
				}
			}
			return n == 0 ? fail("请填写正确的手机号") : ok("已向" + n + "位好友发送邀请短信");
		});
	}

	// ================================================================== my page

	static void mine() {
		on("api/AddressApi/GetAddListWAPI", r -> {
			User u = st().user(r.p("uauid"));
			if (u == null) return login();
			List<JsonObject> out = new ArrayList<>();
			for (Address a : st().addresses) if (a.userId == u.id) out.add(a.isDefault ? 0 : out.size(), addressJson(a));
			return ok(o("AddrList", page(out, r.i("uapi", 1), r.i("uaps", 12)), "Total", out.size()));
		});
		// ouaaid 0 adds an address, another id edits it; oualus 1 means female.
		on("api/AddressApi/OptionUserAddress", r -> {
			User u = st().user(r.p("ouauid"));
			if (u == null) return login();
			JsonObject city = st().cities.get(r.i("ouacid", 0));
			if (city == null) return fail("请选择城市");
			if (r.p("oualna").isEmpty()) return fail("请填写联系人");
			if (!phone(r.p("oualt"))) return fail("请填写正确的手机号");
			Address a;
			if (r.i("ouaaid", 0) == 0) {
				a = new Address();
				a.id = st().next();
				a.userId = u.id;
				a.isDefault = address(u, 0) == null;
				st().addresses.add(a);
			} else {
				a = address(u, r.i("ouaaid", 0));
				if (a == null) return fail("地址不存在");
			}
			a.cityId = i(city, "id");
			a.cityName = s(city, "name");
			a.name = r.p("oualna");
			a.tel = r.p("oualt");
			a.addr = r.p("oualad");
			a.addrDesc = r.p("oualas");
			// The app sends "null" for a location that wasn't picked; such an address has none.
			a.lat = "null".equals(r.p("oulatd")) ? "" : r.p("oulatd");
			a.lng = "null".equals(r.p("oualngd")) ? "" : r.p("oualngd");
			a.female = "1".equals(r.p("oualus"));
			return ok(addressJson(a), "保存成功");
		});
		on("api/AddressApi/setdefaddr", r -> {
			User u = st().user(r.p("aruid"));
			if (u == null) return login();
			Address a = address(u, r.i("araid", 0));
			if (a == null) return fail("地址不存在");
			for (Address x : st().addresses) if (x.userId == u.id) x.isDefault = x == a;
			return ok(addressJson(a), "已设为默认地址");
		});
		on("api/AddressApi/deluseraddr", r -> {
			User u = st().user(r.p("daruid"));
			if (u == null) return login();
			Address a = address(u, r.i("daraid", 0));
			if (a == null) return fail("地址不存在");
			st().addresses.remove(a);
			if (a.isDefault) {
				for (Address x : st().addresses) {
					if (x.userId == u.id) {
						x.isDefault = true;
						break;
					}
				}
			}
			return ok(null, "删除成功");
		});
		// Favourite shops: the "Store/" calls and CollectStore (bl=true removes, as the favourites list sends it).
		on("Store/AddFavoriteStore", r -> favStore(r, true));
		on("Store/DeleteFavoriteStore", r -> favStore(r, false));
		on("Store/CancelFavoriteStore", r -> favStore(r, false));
		on("api/Common/CollectStore", r -> favStore(r, !"true".equalsIgnoreCase(r.p("bl"))));
		// Favourite goods: bl=true adds, bl=false removes.
		on("api/Common/CollectGood", r -> {
			User u = st().user(r.p("UserID"));
			if (u == null) return login();
			JsonObject g = st().goods.get(r.i("StoreGoodsID", 0));
			if (g == null) return fail("商品不存在");
			if ("true".equalsIgnoreCase(r.p("bl"))) {
				return u.favGoods.add(i(g, "id")) ? ok(null, "收藏成功") : fail("已收藏该商品");
			}
			return u.favGoods.remove(i(g, "id")) ? ok(null, "已取消收藏") : fail("未收藏该商品");
		});
		on("api/Ucenter/CollectStoreList", r -> {
			User u = st().user(r.p("UserID"));
			if (u == null) return login();
			List<JsonObject> out = new ArrayList<>();
			for (int id : u.favTime.keySet()) out.add(0, store(st().stores.get(id), r, u));
			return ok(page(out, r.i("PageIndex", 1), r.i("PageSize", 10)));
		});
		on("api/Ucenter/GetGoodsFListByUC", r -> {
			User u = st().user(r.p("gfui"));
			if (u == null) return login();
			List<JsonObject> out = new ArrayList<>();
			for (int id : u.favGoods) {
				JsonObject j = goods(st().goods.get(id), r);
				j.addProperty("GoodsFavoriteID", id);
				out.add(0, j);
			}
			return ok(o("M_GoodsFList", page(out, r.i("gfpi", 1), r.i("gfps", 10)), "Total", out.size()));
		});
		on("favorite!list.do", r -> {
			User u = st().user(r.p("memberID"), r.p("password"));
			if (u == null) return login();
			List<JsonObject> out = new ArrayList<>();
			for (int id : u.favTime.keySet()) out.add(0, store(st().stores.get(id), r, u));
			return ok(page(out, r.i("pageIndex", 1), 10));
		});
		on("favorite!remove.do", r -> {
			User u = st().user(r.p("memberID"), r.p("password"));
			if (u == null) return login();
			return u.favTime.remove(r.i("favoriteID", 0)) != null ? ok(null, "已取消收藏") : fail("收藏不存在");
		});
		on("favorite!removeAll.do", r -> {
			User u = st().user(r.p("memberID"), r.p("password"));
			if (u == null) return login();
			u.favTime.clear();
			return ok(null, "已清空收藏");
		});
		// Read raw with a lowercase "status" and parsed with Gson as {name, items:[{name, code, parentCode, level}]}.
		on("Account/MyCoupons", r -> {
			User u = st().user(r.p("userId"));
			if (u == null) return o("status", "FAIL", "Status", "FAIL", "Message", "请先登录", "name", "", "items", new ArrayList<>());
			List<JsonObject> items = new ArrayList<>();
			for (Coupon c : st().coupons) {
				if (c.userId != u.id) continue;
				JsonObject j = coupon(c);
				j.addProperty("name", "￥" + m(c.money));
				j.addProperty("code", c.no);
				j.addProperty("parentCode", "有效期至" + c.end.substring(0, 10));
				j.addProperty("level", c.desc + (c.status == 1 ? "（已使用）" : st().usable(c) ? "" : "（已过期）"));
				items.add(0, j);
			}
			return o("status", "SUCCESS", "Status", "SUCCESS", "Message", "", "name", u.nick,
					"items", page(items, r.i("pageCount", 1), 10));
		});
		on("api/Ucenter/GetUserCoupons", r -> {
			User u = st().user(r.p("UserID", "userId"));
			return u == null ? login() : ok(usableCoupons(u, r.d("Money")));
		});
		on("api/Ucenter/GetUCIntegralList", r -> {
			User u = st().user(r.p("uciui"));
			if (u == null) return login();
			List<JsonObject> out = new ArrayList<>();
			for (State.Points p : st().points) {
				if (p.userId == u.id) out.add(o("OptionDesc", p.desc, "AddTime", p.time, "IntegralValue", (p.value > 0 ? "+" : "") + p.value));
			}
			return ok(o("UIntegralList", page(out, r.i("ucipi", 1), r.i("ucips", 12)), "UserIntegral", u.points));
		});
		on("Api/AppCommon/GetUserNotice", r -> {
			User u = st().user(r.p("UserID"));
			if (u == null) return login();
			List<JsonObject> out = new ArrayList<>();
			for (Notice n : st().notices) {
				if (n.userId != 0 && n.userId != u.id) continue;
				out.add(0, o("ID", n.id, "Title", n.title, "MsgContent", n.content, "AddTime", n.time, "MsgAuthor", n.author,
						"IsRead", u.readNotices.contains(n.id)));
			}
			return ok(out);
		});
		on("Api/AppCommon/UpdateUserNotice", r -> {
			User u = st().user(r.p("UserID"));
			if (u == null) return login();
			for (Notice n : st().notices) {
				if (n.id == r.i("DataID", 0) && (n.userId == 0 || n.userId == u.id)) {
					u.readNotices.add(n.id);
					return ok(null, "已读");
				}
			}
			return fail("消息不存在");
		});
		on("api/Ucenter/GetQuestion", r -> {
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject c : list(st().seed, "faq")) {
				List<JsonObject> qs = new ArrayList<>();
				for (JsonObject q : list(c, "items")) qs.add(o("SubTitle", s(q, "q"), "ContentText", s(q, "a")));
				out.add(o("ClassName", s(c, "className"), "QuestionList", qs));
			}
			return ok(o("ClassList", out));
		});
		on("api/Common/AddOptions", r -> {
			if (r.p("OptionDesc").isEmpty()) return fail("请填写反馈内容");
			if (!r.p("OptionTell").isEmpty() && !phone(r.p("OptionTell"))) return fail("请填写正确的手机号");
			Map<String, String> f = new LinkedHashMap<>();
			for (String k : new String[] {"OptionTell", "OptionDesc", "ClientType", "OptionTitle", "OptionUser"}) f.put(k, r.p(k));
			f.put("time", now());
			st().feedback.add(f);
			return ok(null, "感谢您的反馈");
		});
		on("api/Common/AboutUs", r -> {
			JsonObject a = st().seed.getAsJsonObject("about");
			List<String> markets = new ArrayList<>();
			for (var e : a.getAsJsonArray("markets")) markets.add(e.getAsString());
			return ok(o("AgreementURL", r.base() + "page/agreement", "MarketPackages", markets, "About", s(a, "text"),
					"Hotline", s(st().seed, "hotline"), "Version", s(st().seed.getAsJsonObject("appVersion"), "versionName")));
		});
		on("api/Common/Agreement", r -> ok(s(st().seed.getAsJsonObject("about"), "agreement")));
	}

	static JsonObject favStore(Req r, boolean add) {
		User u = st().user(r.p("userId"));
		if (u == null) return login();
		JsonObject s = st().stores.get(r.i("storeId", 0));
		if (s == null) return fail("商家不存在");
		if (add) return u.favTime.putIfAbsent(i(s, "id"), now()) == null ? ok(null, "收藏成功") : fail("已收藏该商家");
		return u.favTime.remove(i(s, "id")) != null ? ok(null, "已取消收藏") : fail("未收藏该商家");
	}

	// ================================================================== comments, news

	static JsonObject commentJson(Review v, int rn) {
		List<JsonObject> codes = list(st().seed, "gradeCodes");
		JsonObject j = o("DEAL_ID", v.dealId, "MEMBER_ID", v.userId, "NICKNAME", v.nick, "AGREE", v.score, "CONTENT", v.text,
				"ADD_TIME", iso(v.time), "DEAL_DATE", iso(v.time), "MERCHANT_ID", v.storeId,
				"MERCHANT_NAME", s(st().stores.get(v.storeId), "name"), "REMARK_ID", v.id, "RN", rn, "MOBILE", mask(v.mobile),
				"REPLY", v.reply, "IS_DISPLAY", 1);
		for (int k = 0; k < 3 && k < codes.size(); k++) {
			int id = i(codes.get(k), "id");
			j.addProperty("NAME" + (k + 1), s(codes.get(k), "name"));
			j.addProperty(String.valueOf(k + 1), v.grades.getOrDefault(id, (int) Math.round(v.score)));
		}
		return j;
	}

	static List<JsonObject> comments(List<Review> list, int pageIndex) {
		List<JsonObject> out = new ArrayList<>();
		int rn = (Math.max(1, pageIndex) - 1) * 10;
		for (Review v : page(list, pageIndex, 10)) out.add(commentJson(v, ++rn));
		return out;
	}

	static void comments() {
		on("comment!cateringGrade.do", r -> {
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject c : list(st().seed, "gradeCodes")) out.add(o("codeItemID", i(c, "id"), "codeItemDescription", s(c, "name")));
			return ok(out);
		});
		// grade "codeId:score,codeId:score,...", agree the overall score; the deal is an order that
		// my spending lists (comment!dealList.do), i.e. one that isn't cancelled.
		on("comment!saveComment.do", r -> {
			User u = st().user(r.p("memberID"), r.p("password"));
			if (u == null) return login();
			Order x = null;
			for (Order o : st().orders) if (o.id == r.i("dealID", 0) && o.userId == u.id) x = o;
			if (x == null) return fail("订单不存在");
			if (x.status == 5) return fail("订单已取消");
			if (x.commented) return fail("该订单已评价");
			if (r.p("content").isEmpty()) return fail("请填写评价内容");
			Review v = new Review();
			v.id = st().next();
			v.storeId = x.storeId;
			v.goodsId = x.lines.isEmpty() ? 0 : x.lines.get(0).goodsId;
			v.userId = u.id;
			v.dealId = x.id;
			v.mobile = u.phone;
			v.nick = u.nick;
			v.text = r.p("content");
			v.time = now();
			v.score = Math.max(0, Math.min(5, r.i("agree", 5)));
			for (String part : r.p("grade").split(",")) {
				String[] kv = part.split(":");
				if (kv.length == 2) {
					try {
						v.grades.put(Integer.parseInt(kv[0].trim()), Integer.parseInt(kv[1].trim()));
					} catch (NumberFormatException ignored) {
					}
				}
			}
			st().reviews.add(v);
			x.commented = true;
			st().addPoints(u, 5, "评价订单" + x.no);
			return ok("评价成功，获得5积分");
		});
		on("comment!newCommentsList.do", r -> ok(comments(reviewsOf(0, 0), r.i("pageIndex", 1))));
		on("restaurant!newCommentList.do", r -> ok(comments(reviewsOf(r.i("merchantID", -1), 0), r.i("pageIndex", 1))));
		on("comment!dealList.do", r -> {
			User u = st().user(r.p("memberID"), r.p("password"));
			if (u == null) return login();
			List<JsonObject> out = new ArrayList<>();
			for (Order x : st().orders) {
				if (x.userId != u.id || x.status == 5) continue;
				out.add(0, o("DEALID", x.id, "DEALDATE", iso(x.time), "DEALVALUE", String.valueOf(m(x.pay)), "ISCOMMENT", x.commented ? 1 : 0,
						"MEMBERNICKNAME", u.nick, "MERCHANTID", x.storeId, "MERCHANTNAME", s(st().stores.get(x.storeId), "name"),
						"ORDERTYPEID", x.channelId, "PAYTYPE", x.payType, "PAYTYPENAME", PAY[x.payType]));
			}
			List<JsonObject> p = page(out, r.i("pageIndex", 1), 10);
			for (int k = 0; k < p.size(); k++) p.get(k).addProperty("RN", (r.i("pageIndex", 1) - 1) * 10 + k + 1);
			return ok(p);
		});
		on("news!promotionList.do", r -> {
			int city = r.i("cityID", 0);
			List<JsonObject> list = new ArrayList<>();
			for (JsonObject n : st().news.values()) if (city <= 0 || i(n, "cityId") == city) list.add(n);
			list.sort(Comparator.comparingInt((JsonObject n) -> -i(n, "top")).thenComparing((JsonObject n) -> s(n, "time"), Comparator.reverseOrder()));
			List<JsonObject> out = new ArrayList<>();
			int rn = (r.i("pageIndex", 1) - 1) * 10;
			for (JsonObject n : page(list, r.i("pageIndex", 1), 10)) {
				JsonObject s = st().stores.get(i(n, "storeId"));
				out.add(o("NEWS_ID", i(n, "id"), "TITLE", s(n, "title"), "UPDATE_TIME", iso(s(n, "time")), "AUTHOR", s(n, "author"),
						"CLICK", i(n, "clicks"), "MERCHANT_ID", i(n, "storeId"), "MERCHANT_NAME", s(s, "name"),
						"MERCHANT_TYPE", i(s, "channelId"), "IS_TOP", i(n, "top"), "IS_INDEX", i(n, "index"), "CITY_ID", i(n, "cityId"),
						"RN", ++rn));
			}
			return ok(out);
		});
		on("news!promotionContent.do", r -> {
			JsonObject n = st().news.get(r.i("newsID", 0));
			if (n == null) return fail("文章不存在");
			n.addProperty("clicks", i(n, "clicks") + 1);
			JsonObject s = st().stores.get(i(n, "storeId"));
			List<JsonObject> types = new ArrayList<>();
			if (s != null) types.add(o("name", s(st().channels.get(i(s, "channelId")), "name"), "typeID", i(s, "channelId"), "status", 1));
			return ok(o("newsID", i(n, "id"), "title", s(n, "title"), "content", s(n, "content"), "author", s(n, "author"),
					"updateTime", iso(s(n, "time")), "merchantID", i(n, "storeId"), "merchantName", s(s, "name"), "click", i(n, "clicks"),
					"merchantType", types));
		});
	}

	// ================================================================== map services (their own shapes)

	static List<JsonObject> placesIn(String region) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject p : list(st().seed, "places")) {
			JsonObject c = st().cities.get(i(p, "cityId"));
			if (region.isEmpty() || s(p, "city").startsWith(region) || region.startsWith(s(p, "city").replace("市", ""))
					|| s(c, "code").equalsIgnoreCase(region)) out.add(p);
		}
		return out;
	}

	static boolean matches(JsonObject p, String q) {
		return !q.isEmpty() && (s(p, "name").contains(q) || s(p, "district").contains(q) || s(p, "street").contains(q)
				|| q.contains(s(p, "name")));
	}

	static JsonObject nearest(double lat, double lng) {
		JsonObject best = null;
		int bd = Integer.MAX_VALUE;
		for (JsonObject p : list(st().seed, "places")) {
			int dd = distance(lat, lng, d(p, "lat"), d(p, "lng"));
			if (dd < bd) {
				bd = dd;
				best = p;
			}
		}
		return best;
	}

	static JsonObject loc(JsonObject p) {
		return o("lat", d(p, "lat"), "lng", d(p, "lng"));
	}

	static void maps() {
		// Baidu place suggestion: {status, message, result:[...]}.
		on("place/v2/suggestion", r -> {
			if (r.p("ak").isEmpty()) return o("status", 101, "message", "AK参数不存在");
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject p : placesIn(r.p("region"))) {
				if (!matches(p, r.p("query"))) continue;
				out.add(o("name", s(p, "name"), "city", s(p, "city"), "district", s(p, "district"), "location", loc(p),
						"uid", "p" + (list(st().seed, "places").indexOf(p) + 1), "cityid", i(p, "cityId"), "business", ""));
			}
			return o("status", 0, "message", "ok", "result", out);
		});
		on("place/v2/search", r -> {
			if (r.p("ak").isEmpty()) return o("status", 101, "message", "AK参数不存在");
			List<JsonObject> all = new ArrayList<>();
			for (JsonObject p : placesIn(r.p("region"))) {
				if (matches(p, r.p("query"))) {
					all.add(o("name", s(p, "name"), "location", loc(p), "address", s(p, "district") + s(p, "street"),
							"uid", "p" + (list(st().seed, "places").indexOf(p) + 1)));
				}
			}
			return o("status", 0, "message", "ok", "total", all.size(),
					"results", page(all, r.i("page_num", 0) + 1, r.i("page_size", 10)));
		});
		on("geocoder/v2", r -> {
			String[] ll = r.p("location").split(",");
			if (ll.length != 2) return o("status", 2, "message", "参数错误");
			JsonObject p = nearest(Double.parseDouble(ll[0]), Double.parseDouble(ll[1]));
			return o("status", 0, "result", o("location", o("lat", Double.parseDouble(ll[0]), "lng", Double.parseDouble(ll[1])),
					"formatted_address", s(p, "city") + s(p, "district") + s(p, "street"), "business", s(p, "name"),
					"addressComponent", o("city", s(p, "city"), "district", s(p, "district"), "street", s(p, "street"),
							"street_number", "", "name", s(p, "district"), "value", s(p, "city"), "unit", ""),
					"cityCode", i(p, "cityId")));
		});
		// Google geocode: address= gives a position, latlng= an address. The app writes latlng as
		// "lng,lat", so a first value beyond 90 is taken as the longitude.
		on("maps/api/geocode/json", r -> {
			List<JsonObject> hits = new ArrayList<>();
			if (!r.p("latlng").isEmpty()) {
				String[] ll = r.p("latlng").split(",");
				double a = Double.parseDouble(ll[0]), b = Double.parseDouble(ll[1]);
				hits.add(a > 90 || a < -90 ? nearest(b, a) : nearest(a, b));
			} else {
				for (JsonObject p : list(st().seed, "places")) if (matches(p, r.p("address"))) hits.add(p);
			}
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject p : hits) {
				out.add(o("formatted_address", s(p, "city") + s(p, "district") + s(p, "street") + s(p, "name"),
						"geometry", o("location", loc(p)), "address_components", List.of(
								o("long_name", s(p, "street"), "short_name", s(p, "street"), "types", List.of("route")),
								o("long_name", s(p, "district"), "short_name", s(p, "district"), "types", List.of("sublocality")),
								o("long_name", s(p, "city"), "short_name", s(p, "city"), "types", List.of("locality")))));
			}
			return o("status", out.isEmpty() ? "ZERO_RESULTS" : "OK", "results", out);
		});
		on("maps/geo", r -> {
			String[] ll = r.p("q").split(",");
			if (ll.length != 2) return o("Status", o("code", 601, "request", "geocode"));
			double a = Double.parseDouble(ll[0]), b = Double.parseDouble(ll[1]);
			JsonObject p = a > 90 || a < -90 ? nearest(b, a) : nearest(a, b);
			return o("Status", o("code", 200, "request", "geocode"),
					"Placemark", List.of(o("address", s(p, "city") + s(p, "district") + s(p, "street"))));
		});
	}

	// ================================================================== pages and files

	static void pages() {
		// QR page of an order (ticket) or of any text.
		on("common/ercode", r -> {
			String data = r.p("data");
			Order x = null;
			for (Order o : st().orders) if (!data.isEmpty() && data.contains(o.no)) x = o;
			if (x == null) return html("二维码", "<p>" + esc(data) + "</p>");
			return html("电子凭证", "<p>订单号：" + x.no + "</p><p>" + esc(s(st().stores.get(x.storeId), "name")) + "</p><p>状态："
					+ State.STATUS[x.status] + "</p>" + (x.ticketDate.isEmpty() ? "" : "<p>日期：" + x.ticketDate + "</p>")
					+ "<p>凭码：" + x.no.substring(x.no.length() - 6) + "</p>");
		});
		// Red packet: a registered phone gets one per day; without a phone the page asks for one.
		on("redpaper", r -> {
			if (r.p("tel").isEmpty()) return html("抢红包", "<form action=\"redpaper\" method=\"get\"><p>输入手机号抢红包：</p>"
					+ "<input type=\"tel\" name=\"tel\"/><button type=\"submit\">抢红包</button></form>");
			User u = st().userByPhone(r.p("tel"));
			if (u == null) return html("抢红包", "<p>该手机号尚未注册，注册后即可抢红包。</p>");
			for (Coupon c : st().coupons) {
				if (c.userId == u.id && "redpaper".equals(c.source) && c.start.startsWith(st().today(0))) {
					return html("抢红包", "<p>今天已经抢过红包了，明天再来吧。</p>");
				}
			}
			for (JsonObject t : list(st().seed, "coupons")) {
				if ("redpaper".equals(s(t, "on"))) {
					Coupon c = st().grant(u, t);
					return html("抢红包", "<p>恭喜抢到" + m(c.money) + "元红包！</p><p>" + esc(c.desc) + "，有效期至" + c.end.substring(0, 10) + "</p>");
				}
			}
			return html("抢红包", "<p>红包已被抢完。</p>");
		});
		on("page/news", r -> {
			JsonObject n = st().news.get(r.i("id", 0));
			return n == null ? notFound(r) : html(s(n, "title"), "<p>" + esc(s(n, "author")) + " " + s(n, "time") + "</p>" + s(n, "content"));
		});
		on("page/goods", r -> {
			JsonObject g = st().goods.get(r.i("id", 0));
			return g == null ? notFound(r) : html(s(g, "name"), "<img src=\"" + r.base() + s(g, "img").substring(1) + "\"/><p>价格：￥"
					+ m(st().price(g)) + "</p><p>月销" + i(g, "sales") + "份，库存" + i(g, "stock") + "</p>");
		});
		on("page/store", r -> {
			JsonObject s = st().stores.get(r.i("id", 0));
			return s == null ? notFound(r) : html(s(s, "name"), "<p>" + esc(s(s, "notice")) + "</p><p>地址：" + esc(s(s, "address"))
					+ "</p><p>电话：" + s(s, "phone") + "</p><p>营业时间：" + s(s, "businessHour") + "</p>");
		});
		on("page/banner", r -> {
			JsonObject b = st().banners.get(r.i("id", 0));
			if (b == null) for (JsonObject a : list(st().seed, "ads")) if (i(a, "id") == r.i("ad", 0)) b = a;
			return b == null ? notFound(r) : html(s(b, "desc"), "<img src=\"" + r.base() + s(b, "img").substring(1) + "\"/>");
		});
		on("page/agreement", r -> html("服务协议", s(st().seed.getAsJsonObject("about"), "agreement")));
		on("page/share", r -> {
			Order x = order(r.p("order"));
			return x == null ? notFound(r) : html("分享", "<p>我在「" + esc(s(st().stores.get(x.storeId), "name")) + "」下单啦，共"
					+ x.lines.size() + "种商品。</p>");
		});
	}

	static Res notFound(Req r) {
		return new Res(404, "application/json; charset=UTF-8",
				GSON.toJson(fail("未知接口: /" + r.path)).getBytes(StandardCharsets.UTF_8));
	}

	static final byte[] PNG = java.util.Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

	/** Images (a 1x1 PNG for seed pictures, the bytes for uploads) and the APK download. */
	static Object fallback(Req r) {
		if (r.key.startsWith("upload/")) {
			byte[] f = st().files.get(r.path);
			return f == null ? notFound(r) : new Res(200, "image/jpeg", f);
		}
		if (r.key.startsWith("img/")) return new Res(200, "image/png", PNG);
		if (r.key.startsWith("download/") && r.key.endsWith(".apk")) {
			byte[] apk = new byte[64 * 1024];
			byte[] head = ("PK\u0003\u0004 " + r.path).getBytes(StandardCharsets.ISO_8859_1);
			for (int k = 0; k < apk.length; k++) apk[k] = k < head.length ? head[k] : (byte) (k * 31 + 7);
			return new Res(200, "application/vnd.android.package-archive", apk);
		}
		return notFound(r);
	}
}
