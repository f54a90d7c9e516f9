package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static backend.Store.integer;
import static backend.Store.num;
import static backend.Store.pick;
import static backend.Store.str;

/**
 * Stand-in backend: what the start-up and the home feed post: login, adverts, events, product
 * categories, products and shops (the version check
 * is in AccountActions).
 */
public class HomeActions implements Actions {

	@Override
	public void register(Map<String, Action> actions) {
		actions.put("Api/User/UserInfo/Login", this::login);
		actions.put("Api/User/Advert/List", this::adverts);
		actions.put("Api/User/OfflineActivity/List", this::events);
		actions.put("Api/User/Product/TypeList", this::productTypes);
		actions.put("Api/User/Product/List", this::products);
		actions.put("Api/OfflineShop/Shop/List", this::shops);
	}

	/** UserName (login name or phone) + UserPwd -> the member as UserBean reads it; -400 on a mismatch. */
	private Object login(Request req) {
		String name = req.param("UserName"), pwd = req.param("UserPwd");
		JsonObject m = req.store.find("members", "MEMBER_NAME", name);
		if (m == null) {
			m = req.store.find("members", "MEMBER_CELL", name);
		}
		if (m == null || pwd == null || !pwd.equals(str(m, "MEMBER_PWD"))) {
			throw new Fail(-400, "帐号或密码错误");
		}
		if (integer(m, "MEMBE_START") != 0) {
			throw new Fail("账号已冻结");
		}
		m.addProperty("MEMBER_LOGINCOUNT", integer(m, "MEMBER_LOGINCOUNT") + 1);
		m.addProperty("MEMBER_LOGINTIME", Store.now());
		JsonObject user = pick(m, "MEMBER_NO", "OPENID", "MENBERD_NAME", "MEMBER_NAME", "MEMBE_DELETESTATE", "MEMBER_CELL",
				"MEMBER_REGISTERED", "MENBERD_BIRTH", "MENBERD_IDCARD", "MENBERD_ADDRESS", "MEMBER_LOGINTIME", "MENBERD_EMAIL",
				"MENBERD_ADDTIME", "MENBERD_REMARKS");
		for (String k : new String[] { "ID", "ISEXTENSION", "ROLE_ID", "MEMBER_LOGINCOUNT", "MEMBE_START", "MENBERD_SEX",
				"MENBERD_GRADE", "MENBERD_INTEGRAL", "MENBERD_PREDEPOSIT", "MENBERD_TRADEINTEGRAL", "MENBERD_INTEGRALPOINT" }) {
			user.addProperty(k, integer(m, k)); // UserBean holds these as int: balances are truncated
		}
		for (String k : new String[] { "MENBERD_HEADIMAGE", "MENBERD_IDPHOTOA", "MENBERD_IDPHOTOB" }) {
			user.addProperty(k, req.url(str(m, k)));
		}
		return user;
	}

	/** KeyWord (app_opening | slide_index | notice | product_recommend) -> the adverts of that group. */
	private Object adverts(Request req) {
		JsonArray out = new JsonArray();
		for (JsonObject ad : req.store.findAll("adverts", "KeyWord", req.param("KeyWord"))) {
			JsonObject row = pick(ad, "LINESHOP_ID", "LINKTYPE", "PCT_NUMBER", "PACKAGENAME", "UNITPRICE");
			row.addProperty("COVER", req.url(str(ad, "COVER")));
			row.addProperty("LINKURL", req.url(str(ad, "LINKURL")));
			out.add(row);
		}
		return out;
	}

	/** PageIndex, opt. Location -> valid events (deadline not passed), nearest first when located. */
	private Object events(Request req) throws Exception {
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String now = Store.now();
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject e : req.store.list("events")) {
			String deadline = str(e, "DEADLINE");
			if (!"1".equals(str(e, "ISVALID")) || deadline == null || deadline.compareTo(now) < 0) {
				continue;
			}
			JsonObject row = pick(e, "ID", "LINESHOP_ID", "THEME", "AREA_NAME", "BUSSNAME", "ADDERS", "CONTACTINFORMATION",
					"CREATETIME", "DEADLINE", "ISVALID", "ORDERID", "NUM");
			row.addProperty("PATH", req.url(str(e, "PATH")));
			long left = fmt.parse(deadline).getTime() - fmt.parse(now).getTime();
			row.addProperty("DSSUM", String.valueOf((left + 86399999L) / 86400000L));
			JsonObject shop = req.store.find("shops", "LINESHOP_ID", str(e, "LINESHOP_ID"));
			Double d = shop == null ? null : distance(req, shop);
			row.addProperty("LINESHOP_NAME", shop == null ? "" : str(shop, "LINESHOP_NAME"));
			row.addProperty("DISTANCE", d == null ? "" : String.format("%.1f", d / 1000));
			row.addProperty("metres", d == null ? 0 : d);
			rows.add(row);
		}
		if (req.opt("Location") != null) {
			rows.sort(Comparator.comparingDouble(r -> num(r, "metres")));
		}
		return req.page(rows, r -> {
			r.remove("metres");
			return r;
		});
	}

	/** IsRecommend=1 -> the recommended categories, in ProTypeBean's upper-case keys. */
	private Object productTypes(Request req) {
		List<JsonObject> cats = new ArrayList<>();
		for (JsonObject c : req.store.list("categories")) {
			if (!"1".equals(req.param("IsRecommend")) || integer(c, "ISRECOMMEND") == 1) {
				cats.add(c);
			}
		}
		cats.sort(Comparator.comparingInt(c -> integer(c, "orderId")));
		JsonArray out = new JsonArray();
		for (JsonObject c : cats) {
			JsonObject row = new JsonObject();
			row.addProperty("ID", integer(c, "ID"));
			row.addProperty("CTG_NUMBER", str(c, "ctg_Number"));
			row.addProperty("CTG_NAME", str(c, "ctg_Name"));
			row.addProperty("PARENTNUMBER", str(c, "parentNumber"));
			row.addProperty("LEVELS", integer(c, "levels"));
			row.addProperty("PLATFORMTYPE", str(c, "platformType"));
			row.addProperty("ENABLE", str(c, "enable"));
			row.addProperty("ORDERID", integer(c, "orderId"));
			row.addProperty("ISRECOMMEND", integer(c, "ISRECOMMEND"));
			row.addProperty("ICOPATH", req.url(str(c, "IcoPath")));
			out.add(row);
		}
		return out;
	}

	/**
	 * PageIndex, opt. KeyWord (name or search key), opt. ProductTypeId (category or its parent),
	 * opt. Location -> on-sale products, newest first, or nearest first when located.
	 */
	private Object products(Request req) {
		String keyword = req.opt("KeyWord"), type = req.opt("ProductTypeId");
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject p : req.store.list("products")) {
			if (!"1".equals(str(p, "AddedStatus"))
					|| keyword != null && !contains(p, "PackageName", keyword) && !contains(p, "SerachKey", keyword)
					|| type != null && !type.equals(str(p, "ct_Number")) && !type.equals(str(p, "ct_Number1"))) {
				continue;
			}
			JsonObject shop = req.store.find("shops", "LINESHOP_ID", str(p, "LINESHOP_ID"));
			Double d = shop == null ? null : distance(req, shop);
			JsonObject row = pick(p, "pct_Number", "PackageName", "PointsAwarded", "Circle", "creationTime");
			row.addProperty("LINESHOP_ID", str(p, "LINESHOP_ID"));
			row.addProperty("Cover", req.url(str(p, "Cover")));
			row.addProperty("LINESHOP_NAME", shop == null ? "" : str(shop, "LINESHOP_NAME"));
			row.addProperty("District", shop == null ? "" : areaName(req.store, part(str(shop, "AREA"), 2)));
			row.addProperty("Distance", d == null ? 0 : Math.round(d));
			rows.add(row);
		}
		if (req.opt("Location") != null) {
			rows.sort(Comparator.comparingDouble(r -> num(r, "Distance")));
		} else {
			rows.sort((a, b) -> String.valueOf(str(b, "creationTime")).compareTo(String.valueOf(str(a, "creationTime"))));
		}
		return req.page(rows, r -> r);
	}

	/**
	 * PageIndex, opt. Location, opt. TopCategory + TwoReclassify, opt. ProvinceCode / CityCode /
	 * AreaCode, opt. Radius (metres), opt. Keyword -> online shops, nearest first when located.
	 */
	private Object shops(Request req) {
		String[] areas = { code(req, "ProvinceCode"), code(req, "CityCode"), code(req, "AreaCode") };
		String[] cats = { req.opt("TopCategory"), req.opt("TwoReclassify") };
		String keyword = req.opt("Keyword"), radius = req.opt("Radius");
		List<JsonObject> rows = new ArrayList<>();
		shops:
		for (JsonObject shop : req.store.list("shops")) {
			for (int i = 0; i < 3; i++) {
				if (areas[i] != null && !areas[i].equals(part(str(shop, "AREA"), i))
						|| i < 2 && cats[i] != null && !cats[i].equals(part(str(shop, "CATALOG"), i))) {
					continue shops;
				}
			}
			Double d = distance(req, shop);
			if (integer(shop, "LINESHOP_STATE") != 0
					|| keyword != null && !contains(shop, "LINESHOP_NAME", keyword) && !contains(shop, "LINESHOP_ADDRESS", keyword)
					|| radius != null && d != null && d > Double.parseDouble(radius)) {
				continue;
			}
			rows.add(shopRow(req, shop, d, "LINESHOP_NAME", "LINESHOP_ADDRESS", "EVALUATIONPOINTS", "NUMERICALLY"));
		}
		return nearestFirst(req, rows);
	}

	/** A shop as the shop lists read it: the keys given, uid and LINESHOP_ID, the logo URL, Distance d (0 when unknown). */
	static JsonObject shopRow(Request req, JsonObject shop, Double d, String... keys) {
		JsonObject row = pick(shop, keys);
		row.addProperty("uid", str(shop, "LINESHOP_ID"));
		row.addProperty("LINESHOP_ID", str(shop, "LINESHOP_ID"));
		row.addProperty("LINESHOP_LOGOPIC", req.url(str(shop, "LINESHOP_LOGOPIC")));
		row.addProperty("Distance", d == null ? 0 : Math.round(d));
		return row;
	}

	/** The page of the shop rows, nearest first when a Location was sent. */
	static JsonObject nearestFirst(Request req, List<JsonObject> rows) {
		if (req.opt("Location") != null) {
			rows.sort(Comparator.comparingDouble(r -> num(r, "Distance")));
		}
		return req.page(rows, r -> r);
	}

	/** Metres from the sent Location to the shop, or null without a Location. */
	static Double distance(Request req, JsonObject shop) {
		return req.distanceTo(num(shop, "LINESHOP_LONGITUDE"), num(shop, "LINESHOP_LATITUDE"));
	}

	/** The i-th part of a comma list such as a shop's AREA "prov,city,dist", or null. */
	static String part(String list, int i) {
		String[] parts = list == null ? new String[0] : list.split(",");
		return i < parts.length ? parts[i].trim() : null;
	}

	static String areaName(Store store, String areaId) {
		JsonObject area = store.find("areas", "AREA_ID", areaId);
		return area == null ? "" : str(area, "AREA_NAME");
	}

	/** Whether the row's value under key contains the text. */
	static boolean contains(JsonObject row, String key, String text) {
		String v = str(row, key);
		return v != null && v.contains(text);
	}

	/** An area code parameter; NearbyMerchantAc adds a trailing comma. */
	private static String code(Request req, String name) {
		String v = req.opt(name);
		return v == null || v.replace(",", "").isEmpty() ? null : v.replace(",", "");
	}
}
