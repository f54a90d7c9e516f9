package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.AccountActions.member;
import static backend.Store.num;
import static backend.Store.str;
import static backend.Store.whole;

/**
 * Stand-in backend: points, gifts, referral income and invitations. Balances live on the member
 * rows (MENBERD_INTEGRALPOINT available, SHOPPINGINTEGRAL
 * consumption, MENBERD_INTEGRAL their sum); every change also appends a "ledger" row, which the
 * points lists read. A gift needs the payment password checked first (ValidatePayPwd marks the
 * member, TradeIntegral uses the mark up). A recharge stays unpaid: the bank page is billing.
 */
public class PointsActions implements Actions {

	@Override
	public void register(Map<String, Action> actions) {
		actions.put("Api/User/UserInfo/UserBaseInfo", this::baseInfo);
		actions.put("Api/User/UserInfo/ValidatePayPwd", this::validatePayPwd);
		actions.put("Api/User/UserIntegral/IntegralList", this::integralList);
		actions.put("Api/User/UserIntegral/ShoppingList", this::shoppingList);
		actions.put("Api/User/UserIntegral/BusinessIncomeList", this::businessIncomeList);
		actions.put("Api/User/UserIntegral/ExtensionList", this::extensionList);
		actions.put("Api/User/UserIntegral/TradeIntegralInfo", this::tradeInfo);
		actions.put("Api/User/UserIntegral/TradeIntegral", this::trade);
		actions.put("Api/User/UserIntegral/TradeIntegralList", this::tradeList);
		actions.put("Api/User/UserRecharge/UserRechargeSave", this::rechargeSave);
		actions.put("Api/User/UserIncome/IncomeList", this::incomeList);
		actions.put("Api/User/UserIncome/IncomeDetail", this::incomeDetail);
		actions.put("Api/User/UserInviter/List", req -> invitations(req, true, true));
		actions.put("Api/User/UserWeChatFriend/List", req -> invitations(req, "0".equals(req.param("RegType")), "1".equals(req.param("RegType"))));
	}

	/** MemberName (login name, phone or member number) -> [the member], or [] when there is none. */
	private Object baseInfo(Request req) {
		JsonArray out = new JsonArray();
		JsonObject m = lookup(req.store, req.param("MemberName"));
		if (m != null) {
			JsonObject row = Store.pick(m, "MEMBER_NO", "MEMBER_NAME", "MEMBER_CELL", "MENBERD_NAME");
			row.addProperty("MENBERD_HEADIMAGE", req.url(str(m, "MENBERD_HEADIMAGE")));
			out.add(row);
		}
		return out;
	}

	/** MemberNumber, Pwd -> null when it is the pay password (the member may then give points once). */
	private Object validatePayPwd(Request req) {
		JsonObject m = member(req);
		String pwd = str(m, "PAY_PWD");
		if (pwd == null || pwd.isEmpty() || !pwd.equals(req.param("Pwd"))) {
			throw new Fail("支付密码错误");
		}
		m.addProperty("PAYPWD_CHECKED", true);
		return null;
	}

	/** MemberNumber, PageIndex -> the ledger rows that credited available points, newest first. */
	private Object integralList(Request req) {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject l : ledger(req)) {
			if ("avail".equals(str(l, "KIND")) && num(l, "DELTA") > 0) {
				rows.add(l);
			}
		}
		return req.page(rows, l -> {
			JsonObject row = new JsonObject();
			row.addProperty("ID", Store.integer(l, "ID"));
			row.addProperty("ORDERSTORE", str(l, "REGISTERED_NAME"));
			row.addProperty("MENBERDINTEGRALPOINT", num(l, "DELTA"));
			row.addProperty("CREATETIMESTR", str(l, "CREATETIME"));
			return row;
		});
	}

	/** MemberNumber, PageIndex, opt. BeginTime..EndTime (yyyy-MM-dd) -> the points spent or given away. */
	private Object shoppingList(Request req) {
		String from = req.opt("BeginTime"), to = req.opt("EndTime");
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject l : ledger(req)) {
			String day = str(l, "CREATETIME").substring(0, 10);
			if (num(l, "DELTA") < 0 && (from == null || day.compareTo(from) >= 0) && (to == null || day.compareTo(to) <= 0)) {
				rows.add(l);
			}
		}
		return req.page(rows, l -> {
			JsonObject row = Store.pick(l, "TITLE", "REGISTERED_NAME", "CREATETIME");
			row.addProperty("PRESENTINTEGRAL", whole(-num(l, "DELTA")));
			return row;
		});
	}

	/** MemberNumber, PageIndex -> the income earned on the merchants this member referred, newest first. */
	private Object businessIncomeList(Request req) {
		List<JsonObject> rows = incomes(req.store, req.member(), null, null, null, null);
		return req.page(rows, i -> {
			JsonObject row = Store.pick(i, "MERCHANT_ID", "REGISTERED_NAME", "REFEREEPROFIT");
			row.addProperty("PRESENTINTEGRAL", num(i, "GIVEINTEGRAL"));
			row.addProperty("INCOMEDATE", str(i, "CREATETIME"));
			return row;
		});
	}

	/** MemberNumber, PageIndex -> the promotion points earned on invitees' dockets, with the docket. */
	private Object extensionList(Request req) {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject l : ledger(req)) {
			if ("promotion".equals(str(l, "SOURCE"))) {
				rows.add(l);
			}
		}
		return req.page(rows, l -> {
			JsonObject d = req.store.find("dockets", "ORDERLINE_NO", str(l, "REF"));
			JsonObject row = new JsonObject();
			row.addProperty("ORDERLINE_NO", str(l, "REF"));
			row.addProperty("SHOPNAME", str(l, "REGISTERED_NAME"));
			row.addProperty("ORDERLINE_NAME", str(l, "TITLE"));
			row.addProperty("BOUNDMEMGIVEINTEGRAL", num(l, "DELTA"));
			row.addProperty("ORDERLINE_CREATETIME", d == null ? str(l, "CREATETIME") : str(d, "ORDERLINE_CREATETIME"));
			return row;
		});
	}

	/** MemberNumber -> OrderPayBean: the points that can be given, and the fee on consumption points. */
	private Object tradeInfo(Request req) {
		return payInfo(req.store, member(req), "TransferFeePercent");
	}

	/** OrderPayBean: the member's balances, whether consumption points may pay, and the setting under ratioKey as Ratio. */
	static JsonObject payInfo(Store store, JsonObject m, String ratioKey) {
		JsonObject s = store.object("settings");
		JsonObject v = new JsonObject();
		v.addProperty("Integral", num(m, "MENBERD_INTEGRALPOINT"));
		v.addProperty("ShoppingIntegral", num(m, "SHOPPINGINTEGRAL"));
		v.addProperty("IsShoppingPay", s.get("IsShoppingPay").getAsBoolean());
		v.addProperty("Ratio", num(s, ratioKey));
		return v;
	}

	/**
	 * MemberNumber, ACCEPTNUMBER (the recipient's login name, phone or member number), INTEGRALTYPE
	 * (1 consumption | 2 available), INTEGRAL -> the sender loses INTEGRAL of that kind, the
	 * recipient gets it less TransferFeePercent on consumption points; a transfer row and a ledger
	 * row each side. Refused without a checked pay password, an unknown recipient or a short balance.
	 */
	private Object trade(Request req) {
		Store store = req.store;
		JsonObject from = member(req), to = lookup(store, req.param("ACCEPTNUMBER"));
		if (from.remove("PAYPWD_CHECKED") == null) {
			throw new Fail("请先验证支付密码");
		}
		if (to == null) {
			throw new Fail("该用户不存在");
		}
		int amount = req.number("INTEGRAL");
		boolean shopping = "1".equals(req.param("INTEGRALTYPE"));
		String kind = shopping ? "shopping" : "avail";
		if (amount <= 0) {
			throw new Fail("赠送积分数量应大于0");
		}
		afford(from, kind, amount);
		double arrival = shopping ? amount - amount * num(store.object("settings"), "TransferFeePercent") / 100 : amount;
		JsonObject t = new JsonObject();
		t.addProperty("SOURCENUMBER", str(from, "MEMBER_NO"));
		t.addProperty("ACCEPTMEMBER", str(to, "MEMBER_NO"));
		t.addProperty("ACCEPTNUMBER", req.param("ACCEPTNUMBER"));
		t.addProperty("INTEGRALTYPE", shopping ? "1" : "2");
		t.addProperty("INTEGRAL", amount);
		t.addProperty("ARRIVAL", whole(arrival));
		t.addProperty("STATUS", "成功");
		t.addProperty("REMARK", shopping ? "手续费" + str(store.object("settings"), "TransferFeePercent") + "%" : "");
		t.addProperty("CREATETIME", Store.now());
		store.add("transfers", "ID", t);
		String type = shopping ? "消费积分" : "可用积分";
		move(store, from, kind, -amount, "transfer", str(t, "ID"), "转赠" + type, str(to, "MENBERD_NAME"), str(t, "CREATETIME"));
		move(store, to, kind, arrival, "transfer", str(t, "ID"), "获赠" + type, str(from, "MENBERD_NAME"), str(t, "CREATETIME"));
		return null;
	}

	/**
	 * MemberNumber, TradeType (1 given | 2 received), PageIndex -> the transfers, newest first; the
	 * name column shows the other member; CustomData[0] holds the totals of each kind.
	 */
	private Object tradeList(Request req) {
		boolean given = "1".equals(req.param("TradeType"));
		List<JsonObject> rows = req.store.findAll("transfers", given ? "SOURCENUMBER" : "ACCEPTMEMBER", req.member());
		rows.sort(Comparator.comparing((JsonObject t) -> str(t, "CREATETIME")).thenComparing(t -> Store.integer(t, "ID")).reversed());
		double avail = 0, shopping = 0;
		for (JsonObject t : rows) {
			double v = num(t, given ? "INTEGRAL" : "ARRIVAL");
			if ("1".equals(str(t, "INTEGRALTYPE"))) {
				shopping += v;
			} else {
				avail += v;
			}
		}
		JsonObject value = req.page(rows, t -> {
			JsonObject row = Store.pick(t, "SOURCENUMBER", "INTEGRAL", "ARRIVAL", "STATUS", "CREATETIME", "REMARK");
			JsonObject other = req.store.find("members", "MEMBER_NO", str(t, given ? "ACCEPTMEMBER" : "SOURCENUMBER"));
			row.addProperty("ACCEPTNUMBER", (given ? str(t, "ACCEPTNUMBER") : str(other, "MEMBER_CELL")) + "(" + str(other, "MENBERD_NAME") + ")");
			row.addProperty("INTEGRALTYPE", "1".equals(str(t, "INTEGRALTYPE")) ? "消费积分" : "可用积分");
			return row;
		});
		JsonObject sums = new JsonObject();
		sums.addProperty("INTEGRAL", whole(avail));
		sums.addProperty("SHOPPINGINTEGRAL", whole(shopping));
		sums.addProperty("SumRechargeAmount", 0);
		sums.addProperty("SumRechargeIntegral", 0);
		JsonArray custom = new JsonArray();
		custom.add(sums);
		value.add("CustomData", custom);
		return value;
	}

	/**
	 * MemberNumber, PayType (6 UnionPay | 1 99bill), Amount (yuan) -> PayResultDTO of a new unpaid
	 * recharge whose PayUrl is the bank gateway stand-in; it answers unpaid, so no points arrive.
	 */
	private Object rechargeSave(Request req) {
		JsonObject m = member(req);
		int amount = req.number("Amount");
		if (amount <= 0) {
			throw new Fail("请输入正确的促销金额");
		}
		JsonObject r = new JsonObject();
		r.addProperty("OrderNumber", req.store.newNo("R"));
		r.addProperty("MEMBER_NO", str(m, "MEMBER_NO"));
		r.addProperty("Amount", amount);
		r.addProperty("PayType", req.param("PayType"));
		r.addProperty("STATUS", "unpaid");
		r.addProperty("CREATETIME", Store.now());
		req.store.list("memberRecharges").add(r);
		JsonObject v = new JsonObject();
		v.addProperty("OrderNumber", str(r, "OrderNumber"));
		v.addProperty("PayUrl", req.url("/pay?OrderNumber=" + str(r, "OrderNumber")));
		v.addProperty("tn", "");
		return v;
	}

	/**
	 * MemberNumber, BeginTime..EndTime (yyyy-MM), PageIndex -> one row per merchant and month,
	 * newest first, with the range's totals in CustomData[0].
	 */
	private Object incomeList(Request req) {
		Map<String, JsonObject> groups = new LinkedHashMap<>();
		for (JsonObject i : incomes(req.store, req.member(), null, req.opt("BeginTime"), req.opt("EndTime"), null)) {
			String key = str(i, "MERCHANT_ID") + str(i, "CREATETIME").substring(0, 7);
			JsonObject g = groups.get(key);
			if (g == null) {
				groups.put(key, g = Store.pick(i, "MERCHANT_ID", "REGISTERED_NAME", "CREATETIME"));
			}
			add(g, "PRESENTINTEGRAL", num(i, "GIVEINTEGRAL"));
			add(g, "REFEREEPROFIT", num(i, "REFEREEPROFIT"));
		}
		return withTotals(req.page(new ArrayList<>(groups.values()), g -> g), groups.values(), "PRESENTINTEGRAL");
	}

	/** MemberNumber, BusinessId, TimeYear (yyyy-MM), KeyWord, PageIndex -> that merchant's income rows of the month. */
	private Object incomeDetail(Request req) {
		String month = req.opt("TimeYear");
		List<JsonObject> rows = incomes(req.store, req.member(), req.opt("BusinessId"), month, month, req.opt("KeyWord"));
		return withTotals(req.page(rows, i -> Store.pick(i, "REGISTERED_NAME", "TITLE", "CREATETIME", "GIVEINTEGRAL",
				"REFEREEPROFIT", "STATE")), rows, "GIVEINTEGRAL");
	}

	/** Members (opt.) and businesses (opt.) this member invited, newest first, as InvitationBean. */
	private Object invitations(Request req, boolean members, boolean businesses) {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject m : members ? req.store.findAll("members", "inviter", req.member()) : new ArrayList<JsonObject>()) {
			rows.add(invitee(req.url(str(m, "MENBERD_HEADIMAGE")), str(m, "MENBERD_NAME"), str(m, "MEMBER_REGISTERED")));
		}
		for (JsonObject b : businesses ? req.store.findAll("businesses", "referrer", req.member()) : new ArrayList<JsonObject>()) {
			rows.add(invitee(req.url(str(b, "REGISTERED_LOGO")), str(b, "REGISTERED_NAME"), str(b, "ADD_TIME")));
		}
		rows.sort(Comparator.comparing((JsonObject r) -> str(r, "CREATETIME")).reversed());
		return req.page(rows, r -> r);
	}

	private static JsonObject invitee(String head, String name, String time) {
		JsonObject row = new JsonObject();
		row.addProperty("HEADIMGURL", head);
		row.addProperty("NICKNAME", name);
		row.addProperty("CREATETIME", time);
		return row;
	}

	/** The member's ledger rows, newest first. */
	private static List<JsonObject> ledger(Request req) {
		List<JsonObject> rows = req.store.findAll("ledger", "MEMBER_NO", req.member());
		rows.sort(Comparator.comparing((JsonObject l) -> str(l, "CREATETIME")).thenComparing(l -> Store.integer(l, "ID")).reversed());
		return rows;
	}

	/** The member's income rows, newest first, opt. of one merchant, within months from..to, with the keyword in the item. */
	private static List<JsonObject> incomes(Store store, String member, String merchant, String from, String to, String keyword) {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject i : store.findAll("incomes", "MEMBER_NO", member)) {
			String month = str(i, "CREATETIME").substring(0, 7);
			if ((merchant == null || merchant.equals(str(i, "MERCHANT_ID"))) && (from == null || month.compareTo(from) >= 0)
					&& (to == null || month.compareTo(to) <= 0) && (keyword == null || str(i, "TITLE").contains(keyword))) {
				rows.add(i);
			}
		}
		rows.sort(Comparator.comparing((JsonObject i) -> str(i, "CREATETIME")).reversed());
		return rows;
	}

	/** Adds CustomData [{PRESENTINTEGRAL, REFEREEPROFIT}]: the sums over all the rows (points under pointsKey). */
	private static JsonObject withTotals(JsonObject value, Iterable<JsonObject> rows, String pointsKey) {
		JsonObject sums = new JsonObject();
		sums.addProperty("PRESENTINTEGRAL", 0);
		sums.addProperty("REFEREEPROFIT", 0);
		for (JsonObject r : rows) {
			add(sums, "PRESENTINTEGRAL", num(r, pointsKey));
			add(sums, "REFEREEPROFIT", num(r, "REFEREEPROFIT"));
		}
		JsonArray custom = new JsonArray();
		custom.add(sums);
		value.add("CustomData", custom);
		return value;
	}

	private static void add(JsonObject row, String key, double v) {
		row.addProperty(key, whole(Math.round((num(row, key) + v) * 100) / 100.0));
	}

	/**
	 * Changes one balance (avail | shopping) of the member by delta, with MENBERD_INTEGRAL their sum,
	 * and writes the ledger row: its source (docket, promotion, transfer, order), the record it
	 * came from (ref), title, the other party's name and time.
	 */
	static void move(Store store, JsonObject m, String kind, double delta, String source, String ref, String title, String party, String time) {
		m.addProperty(balance(kind), whole(num(m, balance(kind)) + delta));
		m.addProperty("MENBERD_INTEGRAL", whole(num(m, "MENBERD_INTEGRALPOINT") + num(m, "SHOPPINGINTEGRAL")));
		JsonObject row = new JsonObject();
		row.addProperty("MEMBER_NO", str(m, "MEMBER_NO"));
		row.addProperty("KIND", kind);
		row.addProperty("DELTA", whole(delta));
		row.addProperty("SOURCE", source);
		row.addProperty("REF", ref);
		row.addProperty("TITLE", title);
		row.addProperty("REGISTERED_NAME", party);
		row.addProperty("CREATETIME", time);
		store.add("ledger", "ID", row);
	}

	/** Refused when the member's balance of this kind (avail | shopping) is below cost. */
	static void afford(JsonObject m, String kind, double cost) {
		if (cost > num(m, balance(kind))) {
			throw new Fail("shopping".equals(kind) ? "消费积分不足" : "可用积分不足");
		}
	}

	private static String balance(String kind) {
		return "shopping".equals(kind) ? "SHOPPINGINTEGRAL" : "MENBERD_INTEGRALPOINT";
	}

	/** A member by login name, phone or member number, or null. */
	private static JsonObject lookup(Store store, String account) {
		for (String key : new String[] { "MEMBER_NAME", "MEMBER_CELL", "MEMBER_NO" }) {
			JsonObject m = store.find("members", key, account);
			if (m != null) {
				return m;
			}
		}
		return null;
	}
}
