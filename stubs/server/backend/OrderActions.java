package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import static backend.AccountActions.member;
import static backend.Store.integer;
import static backend.Store.num;
import static backend.Store.pick;
import static backend.Store.str;
import static backend.Store.whole;

/**
 * Stand-in backend: product orders: the order form's product, placing
 * an order, paying it with points (or by a bank card, whose gateway stand-in page answers unpaid),
 * the order list and detail, deleting an unpaid order and reviewing a consumed one.
 */
public class OrderActions implements Actions {

	@Override
	public void register(Map<String, Action> actions) {
		actions.put("api/User/CommodityInfo/GetDetail", this::product);
		actions.put("Api/User/UserOrder/Add", this::add);
		actions.put("Api/User/UserOrder/OrderDetail", this::detail);
		actions.put("Api/User/UserOrder/OrderPayInfo", this::payInfo);
		actions.put("Api/User/UserOrder/Pay", this::pay);
		actions.put("Api/User/UserOrder/OrderList", this::list);
		actions.put("Api/User/UserOrder/OrderDelete", this::delete);
		actions.put("Api/user/UserOrder/EvaluateTagList", this::tags);
		actions.put("Api/User/UserOrder/Evaluate", this::evaluate);
	}

	/** pct_Number, shop_id -> the product as ProBaseBean reads it; LINESHOP_ID is the shop asked for. */
	private Object product(Request req) {
		JsonObject p = product(req.store, req.param("pct_Number"));
		JsonObject row = pick(p, "ID", "pct_Number", "ct_Number1", "ct_Number", "BUSINESSID", "PackageName", "SerachKey",
				"CheckStatus", "AddedStatus", "Circle", "saleNum", "evaluateNum", "SettlementPrice", "PointsRatio",
				"PointsAwarded", "Remarks", "creationTime");
		row.addProperty("Cover", req.url(str(p, "Cover")));
		row.addProperty("unitPrice", str(p, "UnitPrice"));
		row.addProperty("LINESHOP_ID", req.param("shop_id"));
		return row;
	}

	/**
	 * ProductId, ProductCount, MemberNumber, ShopId (BusinessId, UnitPrice, TotalAmount are
	 * recomputed from the product) -> the new unpaid order's number, as a JSON string.
	 */
	private Object add(Request req) {
		JsonObject p = product(req.store, req.param("ProductId"));
		JsonObject shop = req.store.find("shops", "LINESHOP_ID", req.param("ShopId"));
		int count = Integer.parseInt(req.param("ProductCount").trim());
		if (!"1".equals(str(p, "AddedStatus")) || shop == null || count < 1) {
			throw new Fail("商品已下架或数量有误");
		}
		JsonObject o = new JsonObject();
		o.addProperty("ORDER_NO", req.store.newNo("O"));
		o.addProperty("ORDER_BUYER", req.member());
		o.addProperty("ORDER_COMMDIT", str(p, "pct_Number"));
		o.addProperty("COMM_NAME", str(p, "PackageName"));
		o.addProperty("COMM_IMAGE", str(p, "Cover"));
		o.addProperty("COVER", str(p, "Cover"));
		o.addProperty("ORDER_STORE", str(shop, "BUSINESSID"));
		o.addProperty("LINESHOP_ID", integer(shop, "LINESHOP_ID"));
		o.addProperty("LINESHOP_NAME", str(shop, "LINESHOP_NAME"));
		o.addProperty("ORDER_COUNT", count);
		o.addProperty("ORDER_AMOUNTS", integer(p, "Circle"));
		o.addProperty("TOTALAMOUNT", integer(p, "Circle") * count);
		o.addProperty("ORDER_STATE", 0);
		o.addProperty("ORDER_PAYMENT", 0);
		o.addProperty("OFFSET_INTEGRAL", 0);
		o.addProperty("ORDER_PAYMONEY", integer(p, "Circle") * count);
		o.addProperty("CONSUMERCODE", "");
		o.addProperty("CONSUMERQRCODE", "");
		o.addProperty("ISDEL", 0);
		o.addProperty("ISCOMMENT", 0);
		o.addProperty("ISCONSUME", 0);
		o.addProperty("ORDER_TYPE", 0);
		o.addProperty("CREATIONTIME", Store.now());
		o.addProperty("ORDER_FINISHDATE", "");
		return str(req.store.add("orders", "ID", o), "ORDER_NO");
	}

	/** MemberNumber, OrderId, opt. Location -> OrderDetBean: the order with its shop and product. */
	private Object detail(Request req) {
		JsonObject o = order(req);
		JsonObject shop = req.store.find("shops", "LINESHOP_ID", str(o, "LINESHOP_ID"));
		JsonObject p = req.store.find("products", "pct_Number", str(o, "ORDER_COMMDIT"));
		Double d = shop == null ? null : HomeActions.distance(req, shop);
		JsonObject v = new JsonObject();
		v.addProperty("ShopId", integer(o, "LINESHOP_ID"));
		v.addProperty("ProductId", str(o, "ORDER_COMMDIT"));
		v.addProperty("Distance", d == null ? 0 : Math.round(d));
		v.addProperty("ShopName", str(o, "LINESHOP_NAME"));
		v.addProperty("ShopAddress", shop == null ? "" : str(shop, "LINESHOP_ADDRESS"));
		v.addProperty("ShopPhone", shop == null ? "" : HomeActions.part(str(shop, "LINESHOP_CELL"), 0));
		v.addProperty("ProductName", str(o, "COMM_NAME"));
		v.addProperty("ProductLogo", req.url(str(o, "COVER")));
		v.addProperty("Circle", num(o, "ORDER_AMOUNTS"));
		v.addProperty("UnitPrice", p == null ? "" : str(p, "UnitPrice"));
		v.addProperty("OrderCount", integer(o, "ORDER_COUNT"));
		v.addProperty("OrderAmunt", num(o, "TOTALAMOUNT"));
		v.addProperty("OrderTime", str(o, "CREATIONTIME"));
		v.addProperty("ConsumeCode", str(o, "CONSUMERCODE"));
		v.addProperty("QRCode", str(o, "CONSUMERQRCODE"));
		v.addProperty("OrderStatus", integer(o, "ORDER_STATE"));
		return v;
	}

	/** MemberNumber, OrderId -> the member's point balances and the consumption-points ratio. */
	private Object payInfo(Request req) {
		order(req);
		return PointsActions.payInfo(req.store, member(req), "ShoppingRatio");
	}

	/**
	 * OrderId, MemberNumber, TransIntegral (consumption points), Integral (available points),
	 * and Password when the points cover the order: checks the pay password and the balances, moves
	 * the points, writes the ledger and marks the order paid (ORDER_PAYMENT 3 available, 8
	 * consumption, 38 both) with a consume code.
	 * Without a Password (a bank card: 6 UnionPay, 1 99bill) it records the pending payment and
	 * answers the gateway stand-in's URL; the order stays unpaid.
	 */
	private Object pay(Request req) {
		JsonObject o = order(req);
		if (integer(o, "ORDER_STATE") != 0) {
			throw new Fail("订单已支付或已关闭");
		}
		JsonObject m = member(req);
		JsonObject result = new JsonObject();
		result.addProperty("OrderNumber", str(o, "ORDER_NO"));
		double total = num(o, "TOTALAMOUNT"), ratio = num(req.store.object("settings"), "ShoppingRatio");
		double avail = parse(req.opt("Integral")), shopping = parse(req.opt("TransIntegral"));
		if (req.opt("Password") == null) {
			JsonObject payment = new JsonObject();
			payment.addProperty("OrderNumber", str(o, "ORDER_NO"));
			payment.addProperty("KIND", "order");
			payment.addProperty("MEMBER_NO", req.member());
			payment.addProperty("Amount", total);
			payment.addProperty("PayType", req.param("ORDER_PAYMENT"));
			payment.addProperty("STATUS", "unpaid");
			payment.addProperty("CREATETIME", Store.now());
			req.store.add("payments", "ID", payment);
			result.addProperty("PayUrl", req.url("/pay?OrderNumber=" + str(o, "ORDER_NO")));
			return result;
		}
		if (!req.param("Password").equals(str(m, "PAY_PWD"))) {
			throw new Fail("支付密码错误");
		}
		if (avail < 0 || shopping < 0 || avail > num(m, "MENBERD_INTEGRALPOINT") || shopping > num(m, "SHOPPINGINTEGRAL")
				|| avail + shopping / ratio < (int) total) {
			throw new Fail("积分不足");
		}
		String now = Store.now();
		move(req.store, m, o, "avail", avail, now);
		move(req.store, m, o, "shopping", shopping, now);
		m.addProperty("MENBERD_INTEGRAL", whole(num(m, "MENBERD_INTEGRALPOINT") + num(m, "SHOPPINGINTEGRAL")));
		String code;
		do {
			code = String.valueOf(ThreadLocalRandom.current().nextInt(10000000, 100000000));
		} while (req.store.find("orders", "CONSUMERCODE", code) != null);
		o.addProperty("ORDER_STATE", 1);
		o.addProperty("ORDER_PAYMENT", shopping <= 0 ? 3 : avail <= 0 ? 8 : 38); // what was really spent
		o.addProperty("OFFSET_INTEGRAL", whole(avail + shopping));
		o.addProperty("ORDER_PAYMONEY", 0);
		o.addProperty("CONSUMERCODE", code);
		o.addProperty("CONSUMERQRCODE", code);
		return result;
	}

	/** Takes spent points of one kind (avail | shopping) off the member's balance and writes the ledger row. */
	private static void move(Store store, JsonObject m, JsonObject o, String kind, double spent, String now) {
		if (spent > 0) {
			PointsActions.move(store, m, kind, -spent, "order", str(o, "ORDER_NO"), str(o, "COMM_NAME"), str(o, "LINESHOP_NAME"), now);
		}
	}

	/**
	 * MemberNumber, PageIndex, opt. Status (the tab: 0 unpaid, 5 to use = paid, 7 to review =
	 * consumed and not reviewed) -> the member's orders that are not deleted, newest first.
	 */
	private Object list(Request req) {
		String status = req.opt("Status");
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject o : req.store.findAll("orders", "ORDER_BUYER", req.member())) {
			int state = integer(o, "ORDER_STATE");
			if (integer(o, "ISDEL") == 0 && (status == null || "0".equals(status) && state == 0
					|| "5".equals(status) && state == 1 || "7".equals(status) && state == 5 && integer(o, "ISCOMMENT") == 0)) {
				rows.add(o);
			}
		}
		rows.sort((a, b) -> String.valueOf(str(b, "CREATIONTIME")).compareTo(String.valueOf(str(a, "CREATIONTIME"))));
		return req.page(rows, o -> {
			JsonObject row = o.deepCopy();
			row.addProperty("COVER", req.url(str(o, "COVER")));
			row.addProperty("COMM_IMAGE", req.url(str(o, "COMM_IMAGE")));
			return row;
		});
	}

	/** MemberNumber, OrderId -> the unpaid order is deleted (ISDEL=1); other states are refused. */
	private Object delete(Request req) {
		JsonObject o = order(req);
		if (integer(o, "ORDER_STATE") != 0) {
			throw new Fail("只能删除待付款订单");
		}
		o.addProperty("ISDEL", 1);
		return "删除成功";
	}

	/** ProductId -> the review tags of the product's top category. */
	private Object tags(Request req) {
		JsonObject p = product(req.store, req.param("ProductId"));
		JsonArray out = new JsonArray();
		for (JsonObject t : req.store.findAll("evaluationTags", "CTG_NUMBER", str(p, "ct_Number1"))) {
			out.add(t.deepCopy());
		}
		return out;
	}

	/**
	 * MemberNumber, OrderId, ServiceScore, Content, ImgUrl (uploaded paths joined by |||),
	 * TagList[] -> stores the review of the consumed order, marks it reviewed, and updates the
	 * shop's average score and review count and the product's review count.
	 */
	private Object evaluate(Request req) {
		JsonObject o = order(req);
		if (integer(o, "ORDER_STATE") != 5 || integer(o, "ISCOMMENT") != 0) {
			throw new Fail("该订单不能评价或已评价");
		}
		JsonObject e = new JsonObject();
		e.addProperty("MEMBER_NO", req.member());
		e.addProperty("LINESHOP_ID", integer(o, "LINESHOP_ID"));
		e.addProperty("pct_Number", str(o, "ORDER_COMMDIT"));
		e.addProperty("BUSINESSID", str(o, "ORDER_STORE"));
		e.addProperty("ORDER_NO", str(o, "ORDER_NO"));
		e.addProperty("SERVICEVALUE", whole(Math.max(0, Math.min(5, parse(req.opt("ServiceScore"))))));
		e.addProperty("CONTENT", req.param("Content"));
		e.addProperty("IMGLIST", req.opt("ImgUrl") == null ? "" : req.param("ImgUrl"));
		JsonArray tags = new JsonArray();
		req.params("TagList[]").forEach(tags::add);
		e.add("TAGS", tags);
		e.addProperty("REPLYCONTENT", "");
		e.addProperty("CREATETIME", Store.now());
		req.store.add("evaluations", "ID", e);
		o.addProperty("ISCOMMENT", 1);

		List<JsonObject> reviews = req.store.findAll("evaluations", "LINESHOP_ID", str(o, "LINESHOP_ID"));
		double sum = 0;
		for (JsonObject r : reviews) {
			sum += num(r, "SERVICEVALUE");
		}
		JsonObject shop = req.store.find("shops", "LINESHOP_ID", str(o, "LINESHOP_ID"));
		shop.addProperty("EVALUATIONPOINTS", Math.round(sum / reviews.size() * 10) / 10.0);
		shop.addProperty("NUMERICALLY", reviews.size());
		JsonObject p = req.store.find("products", "pct_Number", str(o, "ORDER_COMMDIT"));
		if (p != null) {
			p.addProperty("evaluateNum", req.store.findAll("evaluations", "pct_Number", str(p, "pct_Number")).size());
		}
		return "评价成功";
	}

	/** The member's own order named by OrderId (its ORDER_NO); deleted ones are gone. */
	private static JsonObject order(Request req) {
		JsonObject o = req.store.find("orders", "ORDER_NO", req.param("OrderId"));
		if (o == null || integer(o, "ISDEL") != 0 || !str(o, "ORDER_BUYER").equals(req.member())) {
			throw new Fail("订单不存在");
		}
		return o;
	}

	/** The product of this pct_Number, or a refusal. */
	static JsonObject product(Store store, String pctNumber) {
		JsonObject p = store.find("products", "pct_Number", pctNumber);
		if (p == null) {
			throw new Fail("商品不存在");
		}
		return p;
	}

	private static double parse(String number) {
		return number == null ? 0 : Double.parseDouble(number.trim());
	}
}
