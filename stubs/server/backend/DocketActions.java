package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.AccountActions.member;
import static backend.Store.integer;
import static backend.Store.num;
import static backend.Store.str;

/**
 * Stand-in backend: offline consumption dockets, "Api/User/UserSingle/*".
 * A member makes a bill (Single, state -2) and shows its QR code; another member scans it (Detail)
 * and confirms it (ConfirmOrder): a bill with a voucher photo waits for the area manager's review
 * (state 2), any other is completed at once (state 0) and its points move (see {@link #complete}).
 */
public class DocketActions implements Actions {

	@Override
	public void register(Map<String, Action> actions) {
		actions.put("Api/User/UserSingle/Detail", this::detail);
		actions.put("Api/User/UserSingle/SingleInfo", this::singleInfo);
		actions.put("Api/User/UserSingle/Single", this::single);
		actions.put("Api/User/UserSingle/List", this::list);
		actions.put("Api/User/UserSingle/ConfirmOrder", this::confirm);
	}

	/**
	 * MemberNumber -> SingleInfoModel: the voucher rule (IsSingleLineVoucher, from the amount Money
	 * on), consumption points per yuan (Ratio) and the member's balances.
	 */
	private Object singleInfo(Request req) {
		JsonObject m = member(req), s = req.store.object("settings");
		JsonObject v = new JsonObject();
		v.addProperty("Money", integer(s, "SingleLineVoucherMoney"));
		v.addProperty("Ratio", integer(s, "ShoppingRatio"));
		v.addProperty("Integral", num(m, "MENBERD_INTEGRALPOINT"));
		v.addProperty("BOUNDMEMBERNUMBER", str(m, "MEMBER_NO"));
		v.addProperty("POINT", integer(m, "MENBERD_INTEGRALPOINT"));
		v.addProperty("IsSingleLineVoucher", s.get("IsSingleLineVoucher").getAsBoolean());
		v.addProperty("ShoppingIntetral", num(m, "SHOPPINGINTEGRAL"));
		return v;
	}

	/**
	 * MemberNumber, ShoppingType (1 available | 2 consumption points), OrderName, Money (yuan),
	 * opt. ImgUrl (the uploaded voucher) -> {QRCode, OrderId} of a new bill awaiting confirmation.
	 * Refused: no item or amount, no voucher where the rule asks one, too few points to pay it.
	 */
	private Object single(Request req) {
		JsonObject m = member(req), s = req.store.object("settings");
		String type = req.param("ShoppingType"), name = req.opt("OrderName"), img = req.opt("ImgUrl");
		int money = req.number("Money");
		if (name == null || money <= 0 || !"1".equals(type) && !"2".equals(type)) {
			throw new Fail("请填写消费项目、金额和积分类型");
		}
		if (s.get("IsSingleLineVoucher").getAsBoolean() && money >= integer(s, "SingleLineVoucherMoney") && img == null) {
			throw new Fail("请上传消费凭证!");
		}
		afford(req.store, m, type, money);
		String no = req.store.newNo("S"), area = str(m, "AREA");
		JsonObject d = new JsonObject();
		d.addProperty("ORDERLINE_NO", no);
		d.addProperty("QRCode", no);
		d.addProperty("MEMBER_CODE", str(m, "MEMBER_NO"));
		d.addProperty("MERCHANT_CODE", "");
		d.addProperty("REGISTERED_NAME", "");
		d.addProperty("ORDERLINE_NAME", name);
		d.addProperty("ORDERLINE_AMOUNT", money);
		d.addProperty("ORDERLINE_CONSUMERSTYLE", type);
		d.addProperty("SINGLELINEVOUCHER", img == null ? "" : img);
		d.addProperty("PRESENTINTEGRAL", money * integer(s, "DocketGivePercent") / 100);
		d.addProperty("ORDERLINE_REVOKESTATE", -2);
		d.addProperty("ORDERLINE_VERIFYSTYLE", img == null ? "1" : "2");
		d.addProperty("ORDERLINE_REMARKS", "");
		// the bill's area (for the area manager's review) is the member's district: "id:name,...,id:name"
		d.addProperty("AREA_ID", area == null || area.isEmpty() ? "" : area.substring(area.lastIndexOf(',') + 1).split(":")[0]);
		d.addProperty("ORDERLINE_CREATETIME", Store.now());
		d.addProperty("ORDERLINE_COMPLETETIME", "");
		req.store.add("dockets", "ID", d);
		JsonObject v = new JsonObject();
		v.addProperty("QRCode", no);
		v.addProperty("OrderId", no);
		return v;
	}

	/**
	 * MemberNumber, PageIndex, opt. Status -> with Status=-2 the bills waiting for this member's
	 * confirmation, newest first; without it the member's completed bills (as either party), latest
	 * first.
	 */
	private Object list(Request req) {
		String me = str(member(req), "MEMBER_NO");
		boolean pending = "-2".equals(req.opt("Status"));
		String time = pending ? "ORDERLINE_CREATETIME" : "ORDERLINE_COMPLETETIME";
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject d : req.store.list("dockets")) {
			if (pending ? integer(d, "ORDERLINE_REVOKESTATE") == -2 && me.equals(str(d, "COUNTERPARTY"))
					: integer(d, "ORDERLINE_REVOKESTATE") == 0 && (me.equals(str(d, "MEMBER_CODE")) || me.equals(str(d, "COUNTERPARTY")))) {
				rows.add(d);
			}
		}
		rows.sort((a, b) -> str(b, time).compareTo(str(a, time)));
		return req.page(rows, d -> {
			JsonObject row = Store.pick(d, "ORDERLINE_NO", "ORDERLINE_NAME", "ORDERLINE_CONSUMERSTYLE", "ORDERLINE_AMOUNT",
					"MEMBER_CODE", "PRESENTINTEGRAL", "ORDERLINE_COMPLETETIME", "MERCHANT_CODE", "ORDERLINE_REVOKESTATE");
			row.addProperty("REGISTERED_NAME", partyName(req.store, d, me));
			row.addProperty("SINGLELINEVOUCHER", req.url(str(d, "SINGLELINEVOUCHER")));
			return row;
		});
	}

	/**
	 * MemberNumber, OrderId (ORDERLINE_NO, or with IsQrCode=true the scanned text) -> null. The
	 * member confirms another's bill that awaits confirmation and is not bound to someone else.
	 */
	private Object confirm(Request req) {
		String me = str(member(req), "MEMBER_NO");
		String id = req.param("OrderId");
		JsonObject d = find(req.store, "true".equals(req.param("IsQrCode")) ? qrValue(id) : id);
		if (d == null) {
			throw new Fail("订单不存在");
		}
		if (integer(d, "ORDERLINE_REVOKESTATE") != -2) {
			throw new Fail("订单已确认");
		}
		String party = str(d, "COUNTERPARTY");
		if (me.equals(str(d, "MEMBER_CODE")) || party != null && !party.equals(me)) {
			throw new Fail("不能确认此订单");
		}
		d.addProperty("COUNTERPARTY", me);
		if (str(d, "SINGLELINEVOUCHER").isEmpty()) {
			complete(req.store, d);
		} else {
			d.addProperty("ORDERLINE_REVOKESTATE", 2);
		}
		return null;
	}

	/**
	 * Completes a confirmed bill (state 0, completion time now) and moves its points: the creator
	 * pays Money available points (ShoppingType 1) or Money x ShoppingRatio consumption points (2);
	 * the confirming member (COUNTERPARTY) gets PRESENTINTEGRAL available points; the creator's
	 * inviter gets PromotionPercent of that; the merchant's referrer, when the bill names a
	 * business, earns RefereeProfitPercent of Money as income. Also for approving a reviewed bill.
	 */
	static void complete(Store store, JsonObject d) {
		JsonObject s = store.object("settings");
		JsonObject creator = member(store, str(d, "MEMBER_CODE")), confirmer = member(store, str(d, "COUNTERPARTY"));
		String type = str(d, "ORDERLINE_CONSUMERSTYLE"), now = Store.now();
		int money = integer(d, "ORDERLINE_AMOUNT"), give = integer(d, "PRESENTINTEGRAL");
		int cost = afford(store, creator, type, money);
		d.addProperty("ORDERLINE_REVOKESTATE", 0);
		d.addProperty("ORDERLINE_COMPLETETIME", now);
		move(store, creator, d, "2".equals(type) ? "shopping" : "avail", -cost, "docket", now);
		move(store, confirmer, d, "avail", give, "docket", now);
		JsonObject inviter = store.find("members", "MEMBER_NO", str(creator, "inviter"));
		if (inviter != null && give * integer(s, "PromotionPercent") / 100 > 0) {
			move(store, inviter, d, "avail", give * integer(s, "PromotionPercent") / 100, "promotion", now);
		}
		JsonObject b = store.find("businesses", "BUSINESSID", str(d, "MERCHANT_CODE"));
		if (b != null && store.find("members", "MEMBER_NO", str(b, "referrer")) != null) {
			JsonObject income = new JsonObject();
			income.addProperty("MEMBER_NO", str(b, "referrer"));
			income.addProperty("MERCHANT_ID", str(b, "BUSINESSID"));
			income.addProperty("REGISTERED_NAME", str(b, "REGISTERED_NAME"));
			income.addProperty("TITLE", str(d, "ORDERLINE_NAME"));
			income.addProperty("GIVEINTEGRAL", give);
			income.addProperty("REFEREEPROFIT", money * num(s, "RefereeProfitPercent") / 100);
			income.addProperty("STATE", 0);
			income.addProperty("CREATETIME", now);
			store.add("incomes", "ID", income);
		}
	}

	/** The points a bill of this type and amount costs its creator; refused when the balance is short. */
	private static int afford(Store store, JsonObject m, String type, int money) {
		boolean shopping = "2".equals(type);
		int cost = shopping ? money * integer(store.object("settings"), "ShoppingRatio") : money;
		PointsActions.afford(m, shopping ? "shopping" : "avail", cost);
		return cost;
	}

	/** Changes one balance of the member (avail | shopping) and writes the ledger row of the bill. */
	private static void move(Store store, JsonObject m, JsonObject d, String kind, int delta, String source, String now) {
		PointsActions.move(store, m, kind, delta, source, str(d, "ORDERLINE_NO"), str(d, "ORDERLINE_NAME"),
				partyName(store, d, str(m, "MEMBER_NO")), now);
	}

	/** The bill's merchant; a bill between two members names the other member (for the creator, the confirmer). */
	private static String partyName(Store store, JsonObject d, String me) {
		String name = str(d, "REGISTERED_NAME");
		if (name != null && !name.isEmpty()) {
			return name;
		}
		JsonObject other = store.find("members", "MEMBER_NO", me.equals(str(d, "MEMBER_CODE")) ? str(d, "COUNTERPARTY") : str(d, "MEMBER_CODE"));
		return other == null ? "" : str(other, "MENBERD_NAME");
	}

	/**
	 * MemberNumber, OrderId (the docket number, or with IsQrCode=true the scanned text
	 * {"type":0,"Value":QRCode}) -> [the docket]. A scan by another member binds them as the
	 * docket's counter-party (COUNTERPARTY), so it shows in their pending list.
	 */
	private Object detail(Request req) {
		boolean scanned = "true".equals(req.param("IsQrCode"));
		JsonObject d = find(req.store, scanned ? qrValue(req.param("OrderId")) : req.param("OrderId"));
		if (d == null) {
			throw new Fail("订单不存在");
		}
		String me = req.member();
		if (scanned && me != null && !me.equals(str(d, "MEMBER_CODE")) && str(d, "COUNTERPARTY") == null) {
			d.addProperty("COUNTERPARTY", me);
		}
		JsonObject row = Store.pick(d, "ORDERLINE_NO", "ORDERLINE_NAME", "REGISTERED_NAME", "ORDERLINE_CONSUMERSTYLE",
				"ORDERLINE_AMOUNT", "MEMBER_CODE", "PRESENTINTEGRAL", "ORDERLINE_COMPLETETIME", "MERCHANT_CODE",
				"ORDERLINE_REVOKESTATE");
		row.addProperty("SINGLELINEVOUCHER", req.url(str(d, "SINGLELINEVOUCHER")));
		JsonArray out = new JsonArray();
		out.add(row);
		return out;
	}

	/** A docket by its QRCode or its ORDERLINE_NO, or null. */
	static JsonObject find(Store store, String id) {
		JsonObject d = store.find("dockets", "QRCode", id);
		return d != null ? d : store.find("dockets", "ORDERLINE_NO", id);
	}

	/** The Value of a scanned {"type":0,"Value":...} text; the raw text when it is not such JSON. */
	static String qrValue(String text) {
		try {
			return str(JsonParser.parseString(text).getAsJsonObject(), "Value");
		} catch (RuntimeException e) {
			return text;
		}
	}
}
