package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import static backend.Store.integer;
import static backend.Store.num;
import static backend.Store.pick;
import static backend.Store.str;

/**
 * Stand-in backend: the area manager's merchants, stores, referrer shares, consumption orders and
 * profit ranking, "Api/User/AreaManager/*". The manager is the
 * MemberNumber with ISEXTENSION 1; each action sees only the merchants and orders of the areas
 * that member manages (managedAreas, an area or any of its parents).
 */
public class AreaManagerActions implements Actions {

	@Override
	public void register(Map<String, Action> actions) {
		actions.put("Api/User/AreaManager/AreaList", this::areas);
		actions.put("Api/User/AreaManager/BusinessList", this::businesses);
		actions.put("Api/User/AreaManager/Examine", this::examine);
		actions.put("Api/User/AreaManager/Frozen", this::frozen);
		actions.put("Api/User/AreaManager/ShopDetail", this::shopDetail);
		actions.put("Api/User/AreaManager/UpOrDown", this::upOrDown);
		actions.put("Api/User/AreaManager/RecommendList", this::recommenders);
		actions.put("Api/User/AreaManager/RecommendDetail", this::recommender);
		actions.put("Api/User/AreaManager/AddRecommend", this::setRecommenders);
		actions.put("Api/User/AreaManager/OrderList", this::orders);
		actions.put("Api/User/AreaManager/OrderExamine", this::examineOrder);
		actions.put("Api/User/AreaManager/IncomeList", this::incomes);
	}

	/** MemberNumber -> the managed areas, each with its number of merchants. */
	private Object areas(Request req) {
		JsonArray out = new JsonArray();
		for (String id : new LinkedHashSet<>(managed(req))) {
			JsonObject row = new JsonObject();
			row.addProperty("AREA_ID", Integer.parseInt(id));
			row.addProperty("AREA_NAME", HomeActions.areaName(req.store, id));
			row.addProperty("BUSINESSCOUNT", businesses(req.store, Collections.singleton(id)).size());
			out.add(row);
		}
		return out;
	}

	/**
	 * MemberNumber, PageIndex, opt. Area, opt. Status (0 unreviewed | 1 approved | 2 rejected, not
	 * frozen; -1 frozen), opt. BusinessName -> the merchants of the managed areas, newest first.
	 */
	private Object businesses(Request req) {
		String status = req.opt("Status"), name = req.opt("BusinessName");
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject b : businesses(req.store, areas(req, managed(req)))) {
			boolean frozen = integer(b, "STATE") == 1;
			if ((status == null || ("-1".equals(status) ? frozen : !frozen && status.equals(str(b, "APPLY_STATUS"))))
					&& (name == null || str(b, "REGISTERED_NAME").contains(name))) {
				rows.add(b);
			}
		}
		rows.sort((a, b) -> str(b, "ADD_TIME").compareTo(str(a, "ADD_TIME")));
		return req.page(rows, b -> {
			JsonObject row = pick(b, "BUSINESSID", "REGISTERED_NAME", "REALNAME", "PHONE_NUMBER", "LOGIN_NAME", "IDCARD", "B_NUMBER",
					"AREA1", "AREA2", "AREA3", "ADDRESS", "ADD_TIME", "DEL_STATE", "APPLY_STATUS", "STATE");
			for (String k : new String[] { "IDCARD_IMAGE_A", "IDCARD_IMAGE_B", "B_IMAGE" }) {
				row.addProperty(k, req.url(str(b, k)));
			}
			JsonObject referrer = req.store.find("members", "MEMBER_NO", str(b, "referrer"));
			row.addProperty("MENBERD_NAME", referrer == null ? "" : str(referrer, "MENBERD_NAME"));
			row.addProperty("MEMBER_CELL", referrer == null ? "" : str(referrer, "MEMBER_CELL"));
			return row;
		});
	}

	/** MemberNumber, BusinessId, State (1 approve | 2 reject) -> decides a merchant's application. */
	private Object examine(Request req) {
		JsonObject b = business(req, req.param("BusinessId"));
		String state = req.param("State");
		if (!"1".equals(state) && !"2".equals(state)) {
			throw new Fail("审核状态错误");
		}
		if (integer(b, "APPLY_STATUS") == 1) {
			throw new Fail("该商家已审核通过");
		}
		b.addProperty("APPLY_STATUS", Integer.parseInt(state));
		return null;
	}

	/** MemberNumber, BusinessId, State (1 freeze | 0 unfreeze) -> the merchant's account state. */
	private Object frozen(Request req) {
		JsonObject b = business(req, req.param("BusinessId"));
		String state = req.param("State");
		if (!"0".equals(state) && !"1".equals(state)) {
			throw new Fail("帐号状态错误");
		}
		b.addProperty("STATE", Integer.parseInt(state));
		return null;
	}

	/** ShopId -> {Shop, BannerList} of that store (the app sends no MemberNumber here). */
	private Object shopDetail(Request req) {
		JsonObject shop = DetailActions.shopOf(req);
		JsonObject row = pick(shop, "LINESHOP_ID", "BUSINESSID", "LINESHOP_NAME", "LINESHOP_CELL", "CONTACTPERSON",
				"LINESHOP_ADDRESS", "LINESHOP_LONGITUDE", "LINESHOP_LATITUDE", "LINESHOP_ADDTIME", "LINESHOP_STATE", "LINESHOP_DESC",
				"LINESHOP_REMARKS", "AREA", "ISDEFAULT", "AUDITSTATE", "CATALOG", "PROVIDESERVICE", "EVALUATIONPOINTS", "POINTSRATIO");
		row.addProperty("LINESHOP_LOGOPIC", req.url(str(shop, "LINESHOP_LOGOPIC")));
		JsonObject value = new JsonObject();
		value.add("Shop", row);
		value.add("BannerList", DetailActions.banners(req, str(shop, "LINESHOP_ID")));
		return value;
	}

	/** MemberNumber, ShopId, State (0 online | 1 offline) -> a store of a managed merchant goes on or off line. */
	private Object upOrDown(Request req) {
		JsonObject shop = DetailActions.shopOf(req);
		business(req, str(shop, "BUSINESSID"));
		String state = req.param("State");
		if (!"0".equals(state) && !"1".equals(state)) {
			throw new Fail("店铺状态错误");
		}
		shop.addProperty("LINESHOP_STATE", Integer.parseInt(state));
		return null;
	}

	/** MemberNumber, BusinessId -> the merchant's referrers with their shares (%). */
	private Object recommenders(Request req) {
		JsonArray out = new JsonArray();
		for (JsonElement e : business(req, req.param("BusinessId")).getAsJsonArray("recommenders")) {
			JsonObject r = e.getAsJsonObject(), m = req.store.find("members", "MEMBER_NO", str(r, "MEMBER_NO"));
			JsonObject row = recommender(m);
			row.addProperty("PROPORTION", str(r, "PROPORTION"));
			row.addProperty("ISHOST", str(r, "ISHOST"));
			out.add(row);
		}
		return out;
	}

	/** Phone -> [the member with that phone] who may be a referrer (any member), or []. */
	private Object recommender(Request req) {
		JsonArray out = new JsonArray();
		JsonObject m = req.store.find("members", "MEMBER_CELL", req.param("Phone"));
		if (m != null) {
			out.add(recommender(m));
		}
		return out;
	}

	private static JsonObject recommender(JsonObject m) {
		JsonObject row = new JsonObject();
		row.addProperty("LOGINNAME", str(m, "MEMBER_NAME"));
		row.addProperty("MEMBER_CELL", str(m, "MEMBER_CELL"));
		row.addProperty("MENBERD_NAME", str(m, "MENBERD_NAME"));
		return row;
	}

	/**
	 * MemberNumber, BusinessId, RecommendList ([{"MemberName":login name,"Scale":"30"},...]) ->
	 * replaces the merchant's referrers. Each must be a member, once, with a share of 1-100; the
	 * shares add up to 100 at most.
	 */
	private Object setRecommenders(Request req) {
		JsonObject b = business(req, req.param("BusinessId"));
		Map<String, String> old = new LinkedHashMap<>();
		for (JsonElement e : b.getAsJsonArray("recommenders")) {
			old.put(str(e.getAsJsonObject(), "MEMBER_NO"), str(e.getAsJsonObject(), "ISHOST"));
		}
		JsonArray list = new JsonArray();
		int total = 0;
		for (JsonElement e : JsonParser.parseString(req.param("RecommendList")).getAsJsonArray()) {
			JsonObject m = req.store.find("members", "MEMBER_NAME", str(e.getAsJsonObject(), "MemberName"));
			int scale = integer(e.getAsJsonObject(), "Scale");
			if (m == null || scale < 1 || scale > 100) {
				throw new Fail("推荐人或比例有误");
			}
			String no = str(m, "MEMBER_NO");
			for (JsonElement r : list) {
				if (no.equals(str(r.getAsJsonObject(), "MEMBER_NO"))) {
					throw new Fail("推荐人重复");
				}
			}
			total += scale;
			JsonObject r = new JsonObject();
			r.addProperty("MEMBER_NO", no);
			r.addProperty("PROPORTION", String.valueOf(scale));
			r.addProperty("ISHOST", old.containsKey(no) ? old.get(no) : "0");
			list.add(r);
		}
		if (total > 100) {
			throw new Fail("比例分配超出100，请重新分配!");
		}
		b.add("recommenders", list);
		return null;
	}

	/**
	 * MemberNumber, PageIndex, opt. Area, opt. Keyword (item, merchant or member name) -> the
	 * confirmed consumption orders of the managed areas (under review, approved or rejected),
	 * newest first.
	 */
	private Object orders(Request req) {
		Collection<String> areas = areas(req, managed(req));
		String keyword = req.opt("Keyword");
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject d : req.store.list("dockets")) {
			if (integer(d, "ORDERLINE_REVOKESTATE") >= 0 && within(req.store, str(d, "AREA_ID"), areas)) {
				JsonObject row = order(req, d);
				if (keyword == null || (str(row, "ORDERLINE_NAME") + "|" + str(row, "REALNAME") + "|" + str(row, "MENBERD_NAME")).contains(keyword)) {
					rows.add(row);
				}
			}
		}
		rows.sort((a, b) -> str(b, "ORDERLINE_CREATETIME").compareTo(str(a, "ORDERLINE_CREATETIME")));
		return req.page(rows, r -> r);
	}

	/** A docket as AreaOrderBean reads it: the maker (the merchant, or the member who made it) and the consuming member. */
	private static JsonObject order(Request req, JsonObject d) {
		JsonObject row = pick(d, "ID", "ORDERLINE_NO", "ORDERLINE_NAME", "ORDERLINE_CONSUMERSTYLE", "ORDERLINE_AMOUNT",
				"ORDERLINE_VERIFYSTYLE", "ORDERLINE_COMPLETETIME", "ORDERLINE_REVOKESTATE", "ORDERLINE_REMARKS", "MERCHANT_CODE",
				"MEMBER_CODE", "ORDERLINE_CREATETIME");
		row.addProperty("ORDERLINE_GIVEINTEGRAL", integer(d, "PRESENTINTEGRAL"));
		row.addProperty("SINGLELINEVOUCHER", req.url(str(d, "SINGLELINEVOUCHER")));
		JsonObject b = req.store.find("businesses", "BUSINESSID", str(d, "MERCHANT_CODE"));
		JsonObject maker = req.store.find("members", "MEMBER_NO", str(d, "MEMBER_CODE"));
		JsonObject member = req.store.find("members", "MEMBER_NO", str(d, "COUNTERPARTY"));
		row.addProperty("REALNAME", b != null ? str(b, "REALNAME") : maker == null ? "" : str(maker, "MENBERD_NAME"));
		row.addProperty("MOBILE", b != null ? str(b, "PHONE_NUMBER") : maker == null ? "" : str(maker, "MEMBER_CELL"));
		row.addProperty("MENBERD_NAME", member == null ? "" : str(member, "MENBERD_NAME"));
		row.addProperty("MEMBER_CELL", member == null ? "" : str(member, "MEMBER_CELL"));
		return row;
	}

	/**
	 * MemberNumber, OrderId (ORDERLINE_NO), State (0 approve | 1 reject) -> decides an order under
	 * review of a managed area; approval completes it and moves its points (DocketActions).
	 */
	private Object examineOrder(Request req) {
		List<String> areas = managed(req);
		JsonObject d = req.store.find("dockets", "ORDERLINE_NO", req.param("OrderId"));
		if (d == null || !within(req.store, str(d, "AREA_ID"), areas)) {
			throw new Fail("订单不存在或不在您的管理区域");
		}
		if (integer(d, "ORDERLINE_REVOKESTATE") != 2) {
			throw new Fail("该订单不是待审核状态");
		}
		if ("0".equals(req.param("State"))) {
			DocketActions.complete(req.store, d);
		} else if ("1".equals(req.param("State"))) {
			d.addProperty("ORDERLINE_REVOKESTATE", 1);
		} else {
			throw new Fail("审核状态错误");
		}
		return null;
	}

	/**
	 * MemberNumber, PageIndex, opt. Area -> the referrers' income from the merchants of the managed
	 * areas, one row per earner, highest first; TotalPrice is the sum, S.RowCount the earners.
	 */
	private Object incomes(Request req) {
		Collection<String> areas = areas(req, managed(req));
		Map<String, double[]> sums = new LinkedHashMap<>();
		double total = 0;
		for (JsonObject income : req.store.list("incomes")) {
			JsonObject b = req.store.find("businesses", "BUSINESSID", str(income, "MERCHANT_ID"));
			if (b != null && within(req.store, str(b, "AREA3"), areas)) {
				double[] sum = sums.computeIfAbsent(str(income, "MEMBER_NO"), k -> new double[2]);
				sum[0] += num(income, "REFEREEPROFIT");
				sum[1] += integer(income, "STATE") == 1 ? num(income, "REFEREEPROFIT") : 0;
				total += num(income, "REFEREEPROFIT");
			}
		}
		List<String> earners = new ArrayList<>(sums.keySet());
		earners.sort((a, b) -> Double.compare(sums.get(b)[0], sums.get(a)[0]));
		JsonObject value = req.page(earners, no -> {
			JsonObject m = req.store.find("members", "MEMBER_NO", no);
			JsonObject row = pick(m, "MENBERD_NAME", "MEMBER_CELL");
			row.addProperty("MENBERD_HEADIMAGE", req.url(str(m, "MENBERD_HEADIMAGE")));
			row.addProperty("SUMREFEREEPROFIT", money(sums.get(no)[0]));
			row.addProperty("REFEREEPROFIT", String.valueOf(money(sums.get(no)[0])));
			row.addProperty("OKREFEREEPROFIT", String.valueOf(money(sums.get(no)[1])));
			return row;
		});
		value.addProperty("TotalPrice", String.format("%.2f", total));
		return value;
	}

	private static double money(double v) {
		return Math.round(v * 100) / 100.0;
	}

	/** The area ids the MemberNumber manages; refused for a member who is no area manager. */
	static List<String> managed(Request req) {
		return managed(req.store.find("members", "MEMBER_NO", req.member()));
	}

	/** The area ids the member manages; refused for a member who is none or no area manager. */
	static List<String> managed(JsonObject m) {
		if (m == null || integer(m, "ISEXTENSION") != 1) {
			throw new Fail("您没有区域管理权限");
		}
		List<String> ids = new ArrayList<>();
		for (JsonElement e : m.getAsJsonArray("managedAreas")) {
			ids.add(e.getAsString());
		}
		return ids;
	}

	/** The managed areas, narrowed to the optional Area parameter when it lies in them. */
	static Collection<String> areas(Request req, Collection<String> managed) {
		String area = req.opt("Area");
		if (area == null) {
			return managed;
		}
		return within(req.store, area, managed) ? Collections.singleton(area) : new HashSet<String>();
	}

	/** A merchant of the manager's areas; refused for another area's merchant. */
	private static JsonObject business(Request req, String id) {
		JsonObject b = req.store.find("businesses", "BUSINESSID", id);
		if (b == null || !within(req.store, str(b, "AREA3"), managed(req))) {
			throw new Fail("该商家不在您的管理区域");
		}
		return b;
	}

	/** The businesses whose district lies in one of the areas. */
	static List<JsonObject> businesses(Store store, Collection<String> areas) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject b : store.list("businesses")) {
			if (within(store, str(b, "AREA3"), areas)) {
				found.add(b);
			}
		}
		return found;
	}

	/** Whether the area, or one of its parents, is one of the ids. */
	static boolean within(Store store, String areaId, Collection<String> ids) {
		for (String id = areaId; id != null && !id.isEmpty() && !"0".equals(id);) {
			if (ids.contains(id)) {
				return true;
			}
			JsonObject area = store.find("areas", "AREA_ID", id);
			id = area == null ? null : str(area, "PARENT_ID");
		}
		return false;
	}
}
