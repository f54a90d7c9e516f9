package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import static backend.Store.str;

/**
 * Stand-in backend: offline consumption dockets, "Api/User/UserSingle/*" (plan/api.md §2.10).
 * Holds the lookup that the home screen's QR scan posts.
 */
public class DocketActions implements Actions {

	@Override
	public void register(Map<String, Action> actions) {
		actions.put("Api/User/UserSingle/Detail", this::detail);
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
