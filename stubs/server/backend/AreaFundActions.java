package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import static backend.Store.integer;
import static backend.Store.num;
import static backend.Store.str;

/**
 * Stand-in backend: the area manager's statistics, member and merchant files, fund statistics and
 * merchant withdrawal review. Every figure is summed from the records
 * (members, businesses, dockets, orders, ledger, businessRecharges, businessWithdrawals) of the
 * manager's own areas. A member is valid once given points by a completed docket or with a paid
 * order; a business is valid once approved and not frozen. Recharges count when successful
 * (STATE 3); withdrawals are paid (STATE 3), waiting for the area (AREAAUDITSTATE -1) or approved
 * by it and waiting for payment (AREAAUDITSTATE 1, STATE 2).
 */
public class AreaFundActions implements Actions {

	@Override
	public void register(Map<String, Action> actions) {
		actions.put("Api/User/AreaManager/BusinessUserCount", this::counts);
		actions.put("Api/User/AreaManager/BusinessUserStatistics", this::figures);
		actions.put("Api/User/AreaManager/UserStatistics", this::memberFiles);
		actions.put("Api/User/AreaManager/BusinessStatistics", this::businessFiles);
		actions.put("Api/User/AreaManager/FundStatistics", this::funds);
		actions.put("Api/User/AreaManager/BusinessWithdrawList", this::withdrawList);
		actions.put("Api/User/AreaManager/BusinessWithdrawDetail", this::withdrawDetail);
		actions.put("Api/User/AreaManager/BusinessWithdrawAudit", this::withdrawAudit);
		actions.put("Api/Business/Recharge/GetRechargeList", this::recharges);
		actions.put("Api/Business/Withdrawals/GetWithdrawalsList", this::withdrawals);
		actions.put("Api/Business/CustomerFile/GetCustomerSumIntegral", this::customerSum);
		actions.put("Api/Business/CustomerFile/GetCustomerConsumptionList", this::customerList);
	}

	/** MemberNumber, Area -> [member and business counts of the area]. */
	private Object counts(Request req) {
		List<String> areas = areas(req);
		List<JsonObject> members = members(req.store, areas), businesses = businesses(req.store, areas);
		int validMembers = 0, validBusinesses = 0;
		for (JsonObject m : members) {
			validMembers += validMember(req.store, str(m, "MEMBER_NO")) ? 1 : 0;
		}
		for (JsonObject b : businesses) {
			validBusinesses += validBusiness(b) ? 1 : 0;
		}
		JsonObject row = new JsonObject();
		row.addProperty("AREA", String.join(",", areas));
		row.addProperty("AREANAME", areaNames(req.store, areas));
		row.addProperty("USERCOUNT", members.size());
		row.addProperty("USERVALIDCOUNT", validMembers);
		row.addProperty("USERINVALIDCOUNT", members.size() - validMembers);
		row.addProperty("BUSINESSCOUNT", businesses.size());
		row.addProperty("BUSINESSVALIDCOUNT", validBusinesses);
		row.addProperty("BUSINESSINVALIDCOUNT", businesses.size() - validBusinesses);
		return one(row);
	}

	/**
	 * MemberNumber, Area -> [the area's points figures (points ever received, balances, points
	 * received today and their share in %) and its merchants' money (recharges, paid withdrawals,
	 * goods account, today's recharges and withdrawal applications)].
	 */
	private Object figures(Request req) {
		List<String> areas = areas(req);
		String today = Store.now().substring(0, 10);
		double received = 0, receivedToday = 0, shopping = 0, total = 0, avail = 0;
		for (JsonObject m : members(req.store, areas)) {
			shopping += num(m, "SHOPPINGINTEGRAL");
			total += num(m, "MENBERD_INTEGRAL");
			avail += num(m, "MENBERD_INTEGRALPOINT");
			for (JsonObject l : req.store.findAll("ledger", "MEMBER_NO", str(m, "MEMBER_NO"))) {
				double delta = num(l, "DELTA");
				received += Math.max(0, delta);
				receivedToday += str(l, "CREATETIME").startsWith(today) ? Math.max(0, delta) : 0;
			}
		}
		JsonObject row = new JsonObject();
		row.addProperty("AREA_ID", String.join(",", areas));
		row.addProperty("AREA_NAME", areaNames(req.store, areas));
		row.addProperty("USERINTEGRAMOUNT", received);
		row.addProperty("USERSHOPPINGINTEGRAL", shopping);
		row.addProperty("USERINTEGRAL", total);
		row.addProperty("USERINTEGRALPOINT", avail);
		row.addProperty("INTEGRAL", receivedToday);
		row.addProperty("RATIO", received == 0 ? 0 : Math.round(receivedToday * 10000 / received) / 100.0);
		double goods = 0, balance = 0;
		for (JsonObject b : businesses(req.store, areas)) {
			goods += num(b, "GOODSAMOUNT");
			balance += num(b, "BALANCE");
		}
		List<JsonObject> recharges = rechargesOf(req.store, areas), draws = withdrawalsOf(req.store, areas);
		row.addProperty("RECHARGEAMOUNT", sum(recharges, null, r -> integer(r, "STATE") == 3));
		row.addProperty("WITHDRAWAMOUNT", sum(draws, null, w -> integer(w, "STATE") == 3));
		row.addProperty("GOODSAMOUNT", goods);
		row.addProperty("GOODSMONEY", goods - balance);
		row.addProperty("GOODSBALANCE", balance);
		row.addProperty("RECHARGEDAYAMOUNT", sum(recharges, today, r -> integer(r, "STATE") == 3));
		row.addProperty("WITHDRAWDAYAMOUNT", sum(draws, today, w -> true));
		return one(row);
	}

	/**
	 * MemberNumber, PageIndex, Area, opt. OrderBy (ORDERLINE_GIVEINTEGRAL asc|desc), BeginTime,
	 * EndTime (consumption dates), UserType ("1" registered, "2" valid) or UserName (search) ->
	 * the area's members with the points their completed dockets gave them and their last one.
	 */
	private Object memberFiles(Request req) {
		String name = req.opt("UserName"), type = req.opt("UserType");
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject m : members(req.store, areas(req))) {
			String no = str(m, "MEMBER_NO");
			boolean valid = validMember(req.store, no);
			JsonObject row = dockets(req, "COUNTERPARTY", no);
			if (name != null && !str(m, "MENBERD_NAME").contains(name) || "1".equals(type) && valid || "2".equals(type) && !valid
					|| row == null) {
				continue;
			}
			row.addProperty("MEMBERID", no);
			row.addProperty("MENBERD_NAME", str(m, "MENBERD_NAME"));
			row.addProperty("MEMBER_CELL", str(m, "MEMBER_CELL"));
			row.addProperty("CREATETIME", str(m, "MEMBER_REGISTERED"));
			row.addProperty("USERTYPE", valid ? "有效" : "注册");
			rows.add(row);
		}
		return req.page(sort(req, rows), r -> r);
	}

	/**
	 * As {@link #memberFiles}, with BusinessType and BusinessName -> the area's merchants with the
	 * points their completed dockets gave, the last one, and their valid members.
	 */
	private Object businessFiles(Request req) {
		String name = req.opt("BusinessName"), type = req.opt("BusinessType");
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject b : businesses(req.store, areas(req))) {
			boolean valid = validBusiness(b);
			JsonObject row = dockets(req, "MERCHANT_CODE", str(b, "BUSINESSID"));
			if (name != null && !str(b, "REGISTERED_NAME").contains(name) || "1".equals(type) && valid || "2".equals(type) && !valid
					|| row == null) {
				continue;
			}
			row.addProperty("MERCHANTID", str(b, "BUSINESSID"));
			row.addProperty("REALNAME", str(b, "REGISTERED_NAME"));
			row.addProperty("MEMBER_CELL", str(b, "PHONE_NUMBER"));
			row.addProperty("CREATETIME", str(b, "ADD_TIME"));
			row.addProperty("BUSINESSTYPE", valid ? "有效" : "注册");
			row.addProperty("USERVALIDCOUNT", customers(req.store, str(b, "BUSINESSID"), true).size());
			rows.add(row);
		}
		return req.page(sort(req, rows), r -> r);
	}

	/**
	 * Totals of the completed dockets whose key (COUNTERPARTY or MERCHANT_CODE) is who, completed
	 * between BeginTime and EndTime: {ORDERLINE_GIVEINTEGRAL, SHOPPINGTIME (last), CONCOUNT}; null
	 * when a date range was asked for and none falls in it.
	 */
	private static JsonObject dockets(Request req, String key, String who) {
		String begin = req.opt("BeginTime"), end = req.opt("EndTime"), last = "";
		double points = 0;
		int count = 0;
		for (JsonObject d : req.store.findAll("dockets", key, who)) {
			String time = str(d, "ORDERLINE_COMPLETETIME");
			if (integer(d, "ORDERLINE_REVOKESTATE") == 0 && inRange(time, begin, end)) {
				points += num(d, "PRESENTINTEGRAL");
				last = time.compareTo(last) > 0 ? time : last;
				count++;
			}
		}
		if (count == 0 && (begin != null || end != null)) {
			return null;
		}
		JsonObject row = new JsonObject();
		row.addProperty("ORDERLINE_GIVEINTEGRAL", points);
		row.addProperty("SHOPPINGTIME", last);
		row.addProperty("CONCOUNT", count);
		return row;
	}

	/** OrderBy "ORDERLINE_GIVEINTEGRAL asc|desc"; otherwise the latest consumption first. */
	private static List<JsonObject> sort(Request req, List<JsonObject> rows) {
		String order = String.valueOf(req.opt("OrderBy")).toLowerCase();
		Comparator<JsonObject> by = order.startsWith("orderline_giveintegral")
				? Comparator.comparingDouble(r -> num(r, "ORDERLINE_GIVEINTEGRAL"))
				: Comparator.comparing(r -> str(r, "SHOPPINGTIME"), Comparator.reverseOrder());
		rows.sort(order.endsWith("desc") ? by.reversed() : by);
		return rows;
	}

	/**
	 * MemberNumber, PageIndex -> one row per managed area: successful recharges and paid
	 * withdrawals; with Area, BeginTime, EndTime -> that area's row for the date range, with the
	 * withdrawals waiting for the area and those approved and waiting for payment.
	 */
	private Object funds(Request req) {
		String begin = req.opt("BeginTime"), end = req.opt("EndTime");
		return req.page(areas(req), area -> {
			List<String> one = Arrays.asList(area);
			List<JsonObject> draws = withdrawalsOf(req.store, one);
			draws.removeIf(w -> !inRange(str(w, "SUBMISSIONTIME"), begin, end));
			List<JsonObject> recharges = rechargesOf(req.store, one);
			recharges.removeIf(r -> !inRange(str(r, "SUBMISSIONTIME"), begin, end));
			JsonObject row = new JsonObject();
			row.addProperty("AREA_ID", area);
			row.addProperty("AREA_NAME", areaNames(req.store, one));
			row.addProperty("RECHARGEAMOUNT", sum(recharges, null, r -> integer(r, "STATE") == 3));
			row.addProperty("WITHDRAWAMOUNT", sum(draws, null, w -> integer(w, "STATE") == 3));
			row.addProperty("WITHDRAWPENDINGAMOUNT", sum(draws, null, w -> integer(w, "AREAAUDITSTATE") == -1));
			row.addProperty("WITHDRAWSUREAMOUNT", sum(draws, null, w -> integer(w, "AREAAUDITSTATE") == 1 && integer(w, "STATE") == 2));
			return row;
		});
	}

	/**
	 * MemberNumber, PageIndex, Area, OrderBy (submissiontime|amount asc|desc), BeginTime, EndTime,
	 * BusinessName, AreaAuditStatus, Status -> the matching withdrawal applications of the managed
	 * areas (newest first by default); CustomData [{GETAMOUNT paid, AMOUNT waiting for the area}].
	 */
	private Object withdrawList(Request req) {
		String begin = req.opt("BeginTime"), end = req.opt("EndTime"), name = req.opt("BusinessName");
		String audit = req.opt("AreaAuditStatus"), state = req.opt("Status");
		List<JsonObject> rows = withdrawalsOf(req.store, areas(req));
		rows.removeIf(w -> !inRange(str(w, "SUBMISSIONTIME"), begin, end) || audit != null && !audit.equals(str(w, "AREAAUDITSTATE"))
				|| state != null && !state.equals(str(w, "STATE"))
				|| name != null && !str(business(req.store, w), "REGISTERED_NAME").contains(name));
		String order = String.valueOf(req.opt("OrderBy")).toLowerCase();
		Comparator<JsonObject> by = order.startsWith("amount") ? Comparator.comparingDouble(w -> num(w, "AMOUNT"))
				: Comparator.comparing(w -> str(w, "SUBMISSIONTIME"));
		rows.sort(order.endsWith("asc") ? by : by.reversed());
		JsonObject value = req.page(rows, w -> {
			JsonObject b = business(req.store, w);
			JsonObject row = Store.pick(w, "MERCHANTID", "AMOUNT", "OPERATIONTTYPE", "SUBMISSIONTIME", "AREAAUDITSTATE", "STATE", "STATETEXT");
			row.addProperty("ID", str(w, "ID"));
			row.addProperty("REALNAME", str(b, "REGISTERED_NAME"));
			row.addProperty("MOBILE", str(b, "PHONE_NUMBER"));
			row.addProperty("AREA", HomeActions.areaName(req.store, str(b, "AREA3")));
			return row;
		});
		JsonObject acc = new JsonObject();
		acc.addProperty("GETAMOUNT", sum(rows, null, w -> integer(w, "STATE") == 3));
		acc.addProperty("AMOUNT", sum(rows, null, w -> integer(w, "AREAAUDITSTATE") == -1));
		value.add("CustomData", one(acc));
		return value;
	}

	/**
	 * MemberNumber, Id, BusinessId -> the application of a managed merchant, with the merchant's
	 * details; CustomData [[its recharges, withdrawals, goods account, today's figures], [its
	 * registered and valid members]].
	 */
	private Object withdrawDetail(Request req) {
		JsonObject w = managedWithdrawal(req);
		JsonObject b = business(req.store, w);
		JsonObject row = Store.pick(b, "LOGIN_NAME", "IDCARD", "B_NUMBER", "BANKNAME", "BANKACCOUNT", "BANKACCOUNTHOLDER");
		row.addProperty("REALNAME", str(b, "REGISTERED_NAME"));
		row.addProperty("AREA", str(b, "ADDRESS"));
		for (String k : new String[] { "B_IMAGE", "IDCARD_IMAGE_A", "IDCARD_IMAGE_B" }) {
			row.addProperty(k, req.url(str(b, k)));
		}
		List<JsonObject> shops = req.store.findAll("shops", "BUSINESSID", str(b, "BUSINESSID"));
		shops.sort(Comparator.comparing(s -> !"1".equals(str(s, "ISDEFAULT"))));
		row.addProperty("SHOPNAME", shops.isEmpty() ? "" : str(shops.get(0), "LINESHOP_NAME"));
		row.addProperty("AMOUNT", num(w, "AMOUNT"));
		row.addProperty("OPERATIONTTYPE", integer(w, "OPERATIONTTYPE") == 8 ? "十年老人提现" : integer(w, "OPERATIONTTYPE") == 9 ? "服务店会员提现" : "申请提现");
		row.add("SUBMISSIONTIME", w.get("SUBMISSIONTIME"));
		row.add("STATETEXT", w.get("STATETEXT"));
		row.add("RECEIPTCONTENT", w.get("RECEIPTCONTENT"));
		row.add("AREAAUDITSTATE", w.get("AREAAUDITSTATE"));
		row.addProperty("STATE", str(w, "STATE"));
		String id = str(b, "BUSINESSID"), today = Store.now().substring(0, 10);
		List<JsonObject> recharges = req.store.findAll("businessRecharges", "BUSINESSID", id);
		List<JsonObject> draws = req.store.findAll("businessWithdrawals", "MERCHANTID", id);
		JsonObject acc = new JsonObject();
		acc.addProperty("RECHARGEAMOUNT", sum(recharges, null, r -> integer(r, "STATE") == 3));
		acc.addProperty("WITHDRAWAMOUNT", sum(draws, null, d -> integer(d, "STATE") == 3));
		acc.addProperty("AMOUNT", num(b, "GOODSAMOUNT"));
		acc.addProperty("BALANCE", num(b, "BALANCE"));
		acc.addProperty("RECHARGEDAYAMOUNT", sum(recharges, today, r -> integer(r, "STATE") == 3));
		acc.addProperty("WITHDRAWDAYAMOUNT", sum(draws, today, d -> true));
		JsonObject mem = new JsonObject();
		int valid = customers(req.store, id, true).size();
		mem.addProperty("INVALIDCOUNT", customers(req.store, id, false).size() - valid);
		mem.addProperty("VALIDCOUNT", valid);
		JsonArray custom = new JsonArray();
		custom.add(one(acc));
		custom.add(one(mem));
		JsonObject value = req.page(Arrays.asList(row), r -> r);
		value.add("CustomData", custom);
		return value;
	}

	/**
	 * MemberNumber, Id, State ("1" approve | "0" reject), ReceiptContent -> the application that
	 * waits for the area is approved (waiting for payment) or refused, with the reply.
	 */
	private Object withdrawAudit(Request req) {
		JsonObject w = managedWithdrawal(req);
		String state = req.param("State");
		if (integer(w, "AREAAUDITSTATE") != -1) {
			throw new Fail("该申请已审核");
		}
		if (!"1".equals(state) && !"0".equals(state)) {
			throw new Fail("审核状态错误");
		}
		boolean pass = "1".equals(state);
		w.addProperty("AREAAUDITSTATE", pass ? 1 : 0);
		w.addProperty("STATE", pass ? 2 : 4);
		w.addProperty("STATETEXT", pass ? "区域审核通过" : "区域审核未通过");
		w.addProperty("RECEIPTCONTENT", req.param("ReceiptContent") == null ? "" : req.param("ReceiptContent"));
		return null;
	}

	/**
	 * BUSINESSID, RangType (all | month | week = the last 7 days), STATE, PageIndex -> one merchant's
	 * recharges; or Area, StartDate, EndDate, PageIndex -> the recharges of the area's merchants.
	 * Newest first; CustomData {SumRechargeAmount, SumRechargeIntegral} of the successful ones.
	 */
	private Object recharges(Request req) {
		String business = req.opt("BUSINESSID"), state = req.opt("STATE"), range = req.opt("RangType");
		String begin = req.opt("StartDate"), today = Store.now().substring(0, 10);
		if ("month".equals(range)) {
			begin = today.substring(0, 8) + "01";
		} else if ("week".equals(range)) {
			begin = LocalDate.parse(today).minusDays(6).toString();
		}
		String from = begin, end = req.opt("EndDate");
		List<JsonObject> rows = business != null ? req.store.findAll("businessRecharges", "BUSINESSID", business)
				: rechargesOf(req.store, req.opt("Area") == null ? new ArrayList<String>() : Arrays.asList(req.opt("Area")));
		rows.removeIf(r -> !inRange(str(r, "SUBMISSIONTIME"), from, end) || state != null && !state.equals(str(r, "STATE")));
		rows.sort(Comparator.comparing(r -> str(r, "SUBMISSIONTIME"), Comparator.reverseOrder()));
		JsonObject value = req.page(rows, r -> {
			JsonObject row = Store.pick(r, "REALNAME", "MOBILE", "AMOUNT", "INTEGRAL", "SUBMISSIONTIME", "RECEIPTCONTENT");
			row.addProperty("STATE", str(r, "STATETEXT"));
			return row;
		});
		JsonObject sums = new JsonObject();
		sums.addProperty("SumRechargeAmount", sum(rows, null, r -> integer(r, "STATE") == 3));
		double points = 0;
		for (JsonObject r : rows) {
			points += integer(r, "STATE") == 3 ? num(r, "INTEGRAL") : 0;
		}
		sums.addProperty("SumRechargeIntegral", points);
		sums.addProperty("INTEGRAL", 0);
		sums.addProperty("SHOPPINGINTEGRAL", 0);
		value.add("CustomData", sums);
		return value;
	}

	/**
	 * BUSINESSID, StartDate, EndDate, PageIndex -> the merchant's withdrawals in the range, newest
	 * first; TotalPrice the amount of those not refused.
	 */
	private Object withdrawals(Request req) {
		String begin = req.opt("StartDate"), end = req.opt("EndDate");
		List<JsonObject> rows = req.store.findAll("businessWithdrawals", "MERCHANTID", req.param("BUSINESSID"));
		rows.removeIf(w -> !inRange(str(w, "SUBMISSIONTIME"), begin, end));
		rows.sort(Comparator.comparing(w -> str(w, "SUBMISSIONTIME"), Comparator.reverseOrder()));
		JsonObject value = req.page(rows, w -> {
			JsonObject row = Store.pick(w, "AMOUNT", "SUBMISSIONTIME", "RECEIPTCONTENT");
			row.addProperty("ID", str(w, "ID"));
			row.addProperty("OPERATIONTTYPE", str(w, "OPERATIONTTYPE"));
			row.addProperty("STATE", str(w, "STATETEXT"));
			return row;
		});
		value.addProperty("TotalPrice", money(sum(rows, null, w -> integer(w, "AREAAUDITSTATE") != 0)));
		return value;
	}

	/** BUSINESSID, StartDate, EndDate -> {SumConsAmount, SumGiveIntegral} of its completed dockets in the range. */
	private Object customerSum(Request req) {
		double amount = 0, points = 0;
		for (JsonObject d : completed(req)) {
			amount += num(d, "ORDERLINE_AMOUNT");
			points += num(d, "PRESENTINTEGRAL");
		}
		JsonObject v = new JsonObject();
		v.addProperty("SumConsAmount", money(amount));
		v.addProperty("SumGiveIntegral", money(points));
		return v;
	}

	/** BUSINESSID, StartDate, EndDate, PageIndex -> its completed dockets in the range, latest first, with the customer given the points. */
	private Object customerList(Request req) {
		List<JsonObject> rows = completed(req);
		rows.sort(Comparator.comparing(d -> str(d, "ORDERLINE_COMPLETETIME"), Comparator.reverseOrder()));
		return req.page(rows, d -> {
			JsonObject m = req.store.find("members", "MEMBER_NO", str(d, "COUNTERPARTY"));
			JsonObject row = new JsonObject();
			row.addProperty("ID", str(d, "ORDERLINE_NO"));
			row.addProperty("MERCHANTID", str(d, "MERCHANT_CODE"));
			row.addProperty("MEMBERID", str(d, "COUNTERPARTY"));
			row.addProperty("MENBERD_NAME", m == null ? "" : str(m, "MENBERD_NAME"));
			row.addProperty("TITLE", str(d, "ORDERLINE_NAME"));
			row.addProperty("ORDERAMOUNT", num(d, "ORDERLINE_AMOUNT"));
			row.addProperty("PRESENTINTEGRAL", num(d, "PRESENTINTEGRAL"));
			row.addProperty("ORDERTYPE", integer(d, "ORDERLINE_CONSUMERSTYLE"));
			row.addProperty("CREATETIME", str(d, "ORDERLINE_COMPLETETIME"));
			return row;
		});
	}

	private static List<JsonObject> completed(Request req) {
		String begin = req.opt("StartDate"), end = req.opt("EndDate");
		List<JsonObject> rows = req.store.findAll("dockets", "MERCHANT_CODE", req.param("BUSINESSID"));
		rows.removeIf(d -> integer(d, "ORDERLINE_REVOKESTATE") != 0 || !inRange(str(d, "ORDERLINE_COMPLETETIME"), begin, end));
		return rows;
	}

	// ---- the manager's areas and what lies in them ----

	/** The manager's areas (refused for a member who manages none), narrowed to Area when sent. */
	static List<String> areas(Request req) {
		List<String> areas = AreaManagerActions.managed(req);
		String area = req.opt("Area");
		return area == null ? areas : areas.contains(area) ? Arrays.asList(area) : new ArrayList<String>();
	}

	private static List<JsonObject> businesses(Store store, List<String> areas) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject b : store.list("businesses")) {
			if (areas.contains(str(b, "AREA1")) || areas.contains(str(b, "AREA2")) || areas.contains(str(b, "AREA3"))) {
				found.add(b);
			}
		}
		return found;
	}

	/** Members whose AREA ("id:name,id:name,id:name") lies in the areas. */
	private static List<JsonObject> members(Store store, List<String> areas) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject m : store.list("members")) {
			for (String part : String.valueOf(str(m, "AREA")).split(",")) {
				if (areas.contains(part.split(":")[0].trim())) {
					found.add(m);
					break;
				}
			}
		}
		return found;
	}

	private static boolean validBusiness(JsonObject b) {
		return integer(b, "APPLY_STATUS") == 1 && integer(b, "STATE") == 0;
	}

	/** Given points by a completed docket, or a paid (1) or used (5) order. */
	private static boolean validMember(Store store, String no) {
		for (JsonObject d : store.findAll("dockets", "COUNTERPARTY", no)) {
			if (integer(d, "ORDERLINE_REVOKESTATE") == 0) {
				return true;
			}
		}
		for (JsonObject o : store.findAll("orders", "ORDER_BUYER", no)) {
			if (integer(o, "ORDER_STATE") == 1 || integer(o, "ORDER_STATE") == 5) {
				return true;
			}
		}
		return false;
	}

	/** The members who dealt with the business (dockets, orders); with valid, only completed dockets and paid orders. */
	private static Set<String> customers(Store store, String business, boolean valid) {
		Set<String> found = new LinkedHashSet<>();
		for (JsonObject d : store.findAll("dockets", "MERCHANT_CODE", business)) {
			if (!valid || integer(d, "ORDERLINE_REVOKESTATE") == 0) {
				found.add(str(d, "COUNTERPARTY"));
			}
		}
		for (JsonObject o : store.findAll("orders", "ORDER_STORE", business)) {
			if (!valid || integer(o, "ORDER_STATE") == 1 || integer(o, "ORDER_STATE") == 5) {
				found.add(str(o, "ORDER_BUYER"));
			}
		}
		found.remove(null);
		return found;
	}

	private static List<JsonObject> rechargesOf(Store store, List<String> areas) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject b : businesses(store, areas)) {
			found.addAll(store.findAll("businessRecharges", "BUSINESSID", str(b, "BUSINESSID")));
		}
		return found;
	}

	private static List<JsonObject> withdrawalsOf(Store store, List<String> areas) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject b : businesses(store, areas)) {
			found.addAll(store.findAll("businessWithdrawals", "MERCHANTID", str(b, "BUSINESSID")));
		}
		return found;
	}

	private static JsonObject business(Store store, JsonObject withdrawal) {
		return store.find("businesses", "BUSINESSID", str(withdrawal, "MERCHANTID"));
	}

	/** The application Id, refused unless it is a merchant's of the manager's areas. */
	private static JsonObject managedWithdrawal(Request req) {
		JsonObject w = req.store.find("businessWithdrawals", "ID", req.param("Id"));
		if (w == null || !businesses(req.store, areas(req)).contains(business(req.store, w))) {
			throw new Fail("提现申请不存在");
		}
		return w;
	}

	private static String areaNames(Store store, List<String> areas) {
		List<String> names = new ArrayList<>();
		for (String a : areas) {
			names.add(HomeActions.areaName(store, a));
		}
		return String.join(",", names);
	}

	/** True when the time's date (yyyy-MM-dd) lies between begin and end (either may be null); an empty time never does. */
	private static boolean inRange(String time, String begin, String end) {
		if (time == null || time.length() < 10) {
			return false;
		}
		String date = time.substring(0, 10);
		return (begin == null || date.compareTo(begin) >= 0) && (end == null || date.compareTo(end) <= 0);
	}

	/** The AMOUNT of the rows that pass, only those submitted on day when day is given. */
	private static double sum(List<JsonObject> rows, String day, Predicate<JsonObject> pass) {
		double total = 0;
		for (JsonObject r : rows) {
			if (pass.test(r) && (day == null || String.valueOf(str(r, "SUBMISSIONTIME")).startsWith(day))) {
				total += num(r, "AMOUNT");
			}
		}
		return total;
	}

	/** A money figure as text: "1200" or "12.50". */
	private static String money(double v) {
		return v == Math.rint(v) ? String.valueOf((long) v) : String.format("%.2f", v);
	}

	private static JsonArray one(JsonObject row) {
		JsonArray a = new JsonArray();
		a.add(row);
		return a;
	}
}
