/*
 * In-memory state of the backend stand-in (see BackendServer): the seed data, indexed, and what
 * the app's calls make at run time. Public so that tests can look at it.
 */
package backend;

import static backend.BackendServer.*;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import com.google.gson.JsonObject;

public class State {

	public final JsonObject seed;
	public final Map<Integer, JsonObject> cities = new LinkedHashMap<>(), channels = new LinkedHashMap<>(),
			stores = new LinkedHashMap<>(), goods = new LinkedHashMap<>(), classes = new LinkedHashMap<>(),
			news = new LinkedHashMap<>(), topics = new LinkedHashMap<>(), banners = new LinkedHashMap<>();

	public final Map<Integer, User> users = new LinkedHashMap<>();
	/** Last SMS code per purpose and phone ("reg:138...", "find:138..."). */
	public final Map<String, String[]> smsCodes = new HashMap<>();
	public final List<Address> addresses = new ArrayList<>();
	/** Cart lines per "USID|storeId". */
	public final Map<String, List<Line>> carts = new LinkedHashMap<>();
	public final List<Order> orders = new ArrayList<>();
	public final List<Coupon> coupons = new ArrayList<>();
	public final List<Points> points = new ArrayList<>();
	public final List<Notice> notices = new ArrayList<>();
	public final List<Review> reviews = new ArrayList<>();
	public final List<Booking> bookings = new ArrayList<>();
	public final List<Upload> uploads = new ArrayList<>();
	public final List<Map<String, String>> feedback = new ArrayList<>();
	public final Map<String, byte[]> files = new HashMap<>();
	/** Each request's path and query as it came in, as a server's access log keeps it. */
	public final List<String> requestUris = new ArrayList<>();
	/** How often "another batch" of take-out stores was asked for. */
	public int takeOutBatch;
	int seq = 1000;
	final Random random = new Random();

	public static class User {
		public int id, points;
		public String phone, password, nick, name, img = "", token = "", created;
		/** Set once the nickname was changed through setnick, which MyNnameActivity allows once. */
		public boolean nickSet;
		/** Favourite shops with the time each was added, in the order added. */
		public final Map<Integer, String> favTime = new LinkedHashMap<>();
		public final Set<Integer> favGoods = new LinkedHashSet<>(), readNotices = new HashSet<>();
	}

	public static class Address {
		public int id, userId, cityId;
		public boolean female, isDefault;
		public String cityName, name, tel, addr, addrDesc, lat, lng;
	}

	public static class Line {
		public int goodsId, qty;
		public String spec = "";
	}

	public static class OrderLine {
		public int goodsId, qty;
		public double price;
		public String name, spec, specName, img;
	}

	public static class Order {
		public int id, userId, storeId, channelId, status, payType, payState, points;
		public double goodsMoney, discount, fee, couponMoney, pay;
		public String no, time, remark = "", sendTime = "", couponNo = "", consignee = "", phone = "", address = "",
				lat = "", lng = "", ticketDate = "", ticketName = "", idCard = "";
		public boolean commented;
		public final List<OrderLine> lines = new ArrayList<>();
		public final List<String[]> events = new ArrayList<>();
	}

	public static class Coupon {
		public String no, title, desc, start, end, source;
		public int userId, status;
		public double money, min;
	}

	public static class Points {
		public int userId, value;
		public String desc, time;
	}

	public static class Notice {
		public int id, userId;
		public String title, content, author, time;
	}

	public static class Review {
		public int id, storeId, goodsId, userId, dealId;
		public double score;
		public String mobile, nick, text, time, reply = "";
		public final Map<Integer, Integer> grades = new LinkedHashMap<>();
	}

	public static class Booking {
		public int id, userId, storeId;
		public String no, date, hour, min, number, memo, boxIds, time;
	}

	public static class Upload {
		public int id, userId, storeId;
		public String name, price, pic, time;
	}

	public static final String[] STATUS = {"待付款", "等待商家接单", "商家已接单", "配送中", "已完成", "已取消"};

	State(JsonObject seed) {
		this.seed = seed;
		index("cities", cities);
		index("channels", channels);
		index("stores", stores);
		index("goods", goods);
		index("goodsClasses", classes);
		index("news", news);
		index("topics", topics);
		index("banners", banners);
		for (JsonObject n : list(seed, "notices")) {
			Notice x = new Notice();
			x.id = i(n, "id");
			x.title = s(n, "title");
			x.content = s(n, "content");
			x.author = s(n, "author");
			x.time = s(n, "time");
			notices.add(x);
		}
		for (JsonObject v : list(seed, "reviews")) {
			Review x = new Review();
			x.id = ++seq;
			x.storeId = i(v, "storeId");
			x.goodsId = i(v, "goodsId");
			x.mobile = s(v, "mobile");
			x.nick = s(v, "nick");
			x.score = d(v, "score");
			x.text = s(v, "text");
			x.time = s(v, "time");
			reviews.add(x);
		}
		for (JsonObject u : list(seed, "users")) {
			addUser(s(u, "phone"), s(u, "password"), s(u, "nick")).name = s(u, "name");
		}
	}

	private void index(String key, Map<Integer, JsonObject> into) {
		for (JsonObject o : list(seed, key)) into.put(i(o, "id"), o);
	}

	int next() {
		return ++seq;
	}

	// ------------------------------------------------------------------ users

	public User userByPhone(String phone) {
		for (User u : users.values()) if (u.phone.equals(phone)) return u;
		return null;
	}

	public User user(String id) {
		try {
			return users.get(Integer.parseInt(id.trim()));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** The user of the id when the password is right or not sent ("" or "null"). */
	User user(String id, String password) {
		User u = user(id);
		if (u == null) return null;
		if (password.isEmpty() || "null".equals(password) || u.password.equals(password)) return u;
		return null;
	}

	User addUser(String phone, String password, String nick) {
		User u = new User();
		u.id = users.isEmpty() ? 10001 : 10001 + users.size();
		u.phone = phone;
		u.password = password;
		u.nick = nick.isEmpty() ? "用户" + phone.substring(Math.max(0, phone.length() - 4)) : nick;
		u.name = "";
		u.created = now();
		users.put(u.id, u);
		for (JsonObject c : list(seed, "coupons")) if ("register".equals(s(c, "on"))) grant(u, c);
		addPoints(u, 10, "注册赠送");
		notice(u.id, "注册成功", "欢迎加入，新人红包已放入您的账户。");
		return u;
	}

	/** Sends a 6-digit code by "SMS" and keeps it for ten minutes. */
	String sendCode(String purpose, String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(purpose + ":" + phone, new String[] {code, String.valueOf(System.currentTimeMillis())});
		sms(phone, "您的验证码是" + code + "，10分钟内有效。(" + purpose + ")");
		return code;
	}

	/** The last code sent to the phone for the purpose, for tests; null when none. */
	public String lastCode(String purpose, String phone) {
		String[] c = smsCodes.get(purpose + ":" + phone);
		return c == null ? null : c[0];
	}

	boolean checkCode(String purpose, String phone, String code) {
		String[] c = smsCodes.get(purpose + ":" + phone);
		if (c == null || !c[0].equals(code) || System.currentTimeMillis() - Long.parseLong(c[1]) > 600000) return false;
		smsCodes.remove(purpose + ":" + phone);
		return true;
	}

	// ------------------------------------------------------------------ coupons, points, notices

	Coupon grant(User u, JsonObject template) {
		Coupon c = new Coupon();
		c.no = "C" + next();
		c.userId = u.id;
		c.title = s(template, "title");
		c.desc = s(template, "desc");
		c.money = d(template, "money");
		c.min = d(template, "minMoney");
		c.start = now();
		c.end = LocalDateTime.now().plusDays(i(template, "days")).format(TIME);
		c.source = s(template, "on");
		coupons.add(c);
		return c;
	}

	boolean usable(Coupon c) {
		return c.status == 0 && c.end.compareTo(now()) > 0;
	}

	public int redNum(User u) {
		int n = 0;
		for (Coupon c : coupons) if (c.userId == u.id && usable(c)) n++;
		return n;
	}

	Coupon coupon(User u, String no) {
		for (Coupon c : coupons) if (c.userId == u.id && c.no.equals(no)) return c;
		return null;
	}

	void addPoints(User u, int value, String desc) {
		if (value == 0) return;
		Points p = new Points();
		p.userId = u.id;
		p.value = value;
		p.desc = desc;
		p.time = now();
		points.add(0, p);
		u.points += value;
	}

	void notice(int userId, String title, String content) {
		Notice n = new Notice();
		n.id = next();
		n.userId = userId;
		n.title = title;
		n.content = content;
		n.author = "系统消息";
		n.time = now();
		notices.add(n);
	}

	// ------------------------------------------------------------------ seed look-ups

	/** The online city nearest the point, or the default city when the point is unknown. */
	JsonObject locate(double lat, double lng) {
		JsonObject best = null;
		int bestDist = Integer.MAX_VALUE;
		for (JsonObject c : cities.values()) {
			if (!b(c, "online")) continue;
			if (Double.isNaN(lat) || Double.isNaN(lng)) {
				if (b(c, "isDefault")) return c;
				continue;
			}
			int dist = distance(lat, lng, d(c, "lat"), d(c, "lng"));
			if (dist < bestDist) {
				bestDist = dist;
				best = c;
			}
		}
		return best != null ? best : cities.values().iterator().next();
	}

	/** The promotion running now for the goods, or null. */
	JsonObject promotion(int goodsId) {
		String t = now();
		for (JsonObject p : list(seed, "promotions")) {
			if (i(p, "goodsId") == goodsId && s(p, "start").compareTo(t) <= 0 && s(p, "end").compareTo(t) >= 0) return p;
		}
		return null;
	}

	/** The price a buyer pays for the goods now. */
	double price(JsonObject g) {
		JsonObject p = promotion(i(g, "id"));
		return p != null ? d(p, "price") : d(g, "price");
	}

	/** Option items of the goods by id. */
	Map<Integer, JsonObject[]> optionItems(JsonObject g) {
		Map<Integer, JsonObject[]> out = new LinkedHashMap<>();
		for (JsonObject group : list(g, "options")) {
			for (JsonObject item : list(group, "items")) out.put(i(item, "id"), new JsonObject[] {group, item});
		}
		return out;
	}

	/** The option ids of a spec key ("101|202" or "101,202"), sorted; null when one is unknown. */
	List<Integer> specIds(JsonObject g, String spec) {
		List<Integer> ids = new ArrayList<>();
		if (spec == null || spec.trim().isEmpty()) return ids;
		Map<Integer, JsonObject[]> items = optionItems(g);
		for (String part : spec.split("[|,+ ]")) {
			if (part.trim().isEmpty()) continue;
			try {
				int id = Integer.parseInt(part.trim());
				if (!items.containsKey(id)) return null;
				ids.add(id);
			} catch (NumberFormatException e) {
				return null;
			}
		}
		ids.sort(null);
		return ids;
	}

	double unitPrice(JsonObject g, List<Integer> specIds) {
		double p = price(g);
		Map<Integer, JsonObject[]> items = optionItems(g);
		for (int id : specIds) p += d(items.get(id)[1], "price");
		return p;
	}

	String specName(JsonObject g, List<Integer> specIds) {
		StringBuilder sb = new StringBuilder();
		Map<Integer, JsonObject[]> items = optionItems(g);
		for (int id : specIds) sb.append(sb.length() > 0 ? "+" : "").append(s(items.get(id)[1], "name"));
		return sb.toString();
	}

	List<JsonObject> goodsOf(int storeId) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject g : goods.values()) if (i(g, "storeId") == storeId) out.add(g);
		return out;
	}

	/** The class and its sub-classes. */
	Set<Integer> classTree(int classId) {
		Set<Integer> out = new HashSet<>();
		out.add(classId);
		boolean grew = true;
		while (grew) {
			grew = false;
			for (JsonObject c : classes.values()) {
				if (out.contains(i(c, "parentId")) && out.add(i(c, "id"))) grew = true;
			}
		}
		return out;
	}

	String today(int plusDays) {
		return LocalDate.now().plusDays(plusDays).toString();
	}
}
