package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.AreaManagerActions.businesses;
import static backend.AreaManagerActions.managed;
import static backend.AreaManagerActions.within;
import static backend.Store.integer;
import static backend.Store.num;
import static backend.Store.str;

/**
 * Stand-in backend: the area manager's pushes to merchants and the
 * merchants' star grades. A business's grade is the seed grade whose START_INTEGRAL
 * its INTEGRAL has reached last; only the businesses of the manager's areas take part.
 */
public class AreaPushGradeActions implements Actions {

	@Override
	public void register(Map<String, Action> actions) {
		actions.put("Api/Comon/Message/Send", this::send);
		actions.put("api/StarSystem/AreaManagerStart/Statistics", this::statistics);
		actions.put("api/StarSystem/AreaManagerStart/List", this::list);
	}

	/**
	 * SendNumber (a manager who may push), SendType, SendTitle, SendContent, RecipientList[]
	 * ("areaId:all" | "areaId:businessId,businessId") -> one system message with its recipient
	 * COUNT, and a copy delivered to each business.
	 */
	private Object send(Request req) {
		JsonObject sender = req.store.find("members", "MEMBER_NO", req.param("SendNumber"));
		if (sender == null || integer(sender, "ISPUSHMESSAGE") != 1) {
			throw new Fail("您没有消息推送权限");
		}
		String title = req.opt("SendTitle"), content = req.opt("SendContent");
		if (title == null || content == null) {
			throw new Fail("请输入推送消息标题和内容");
		}
		List<String> managed = managed(sender);
		Set<String> recipients = new LinkedHashSet<>();
		for (String entry : req.params("RecipientList[]")) {
			String area = entry.substring(0, Math.max(0, entry.indexOf(':'))), ids = entry.substring(entry.indexOf(':') + 1);
			if (!within(req.store, area, managed)) {
				throw new Fail("该区域不在您的管理区域");
			}
			for (JsonObject b : businesses(req.store, Collections.singleton(area))) {
				if ("all".equals(ids) || (',' + ids + ',').contains(',' + str(b, "BUSINESSID") + ',')) {
					recipients.add(str(b, "BUSINESSID"));
				}
			}
		}
		if (recipients.isEmpty()) {
			throw new Fail("请选择商户进行消息推送!");
		}
		JsonObject m = new JsonObject();
		m.addProperty("TITLE", title);
		m.addProperty("CONTENT", content);
		m.addProperty("URLPATH", "");
		m.addProperty("MESSAGETYPE", "system");
		m.addProperty("SENDERNO", str(sender, "MEMBER_NO"));
		m.addProperty("SendType", req.param("SendType"));
		m.addProperty("COUNT", recipients.size());
		m.addProperty("CREATETIME", Store.now());
		req.store.add("messages", "ID", m);
		for (String id : recipients) {
			JsonObject d = new JsonObject();
			d.addProperty("MESSAGEID", integer(m, "ID"));
			d.addProperty("RECIPIENT", id);
			d.addProperty("RECIPIENTTYPE", "business");
			d.addProperty("ISREAD", 0);
			req.store.add("deliveries", "ID", d);
		}
		return null;
	}

	/** MemberNumber -> every grade with the number of the managed areas' businesses in it. */
	private Object statistics(Request req) {
		List<JsonObject> businesses = businesses(req.store, managed(req));
		return req.page(req.store.list("grades"), g -> {
			int count = 0;
			for (JsonObject b : businesses) {
				count += grade(req.store, b) == g ? 1 : 0;
			}
			JsonObject row = Store.pick(g, "GRADE_ID", "GRADE_VALUE", "GRADE_NAME");
			row.addProperty("TOTALCOUNT", count);
			return row;
		});
	}

	/**
	 * MemberNumber, PageIndex, opt. Area, opt. GradeId, opt. Keyword (merchant or owner name) ->
	 * the managed areas' businesses with their integral and grade, highest integral first.
	 */
	private Object list(Request req) {
		Collection<String> areas = AreaManagerActions.areas(req, managed(req));
		String gradeId = req.opt("GradeId"), keyword = req.opt("Keyword");
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject b : businesses(req.store, areas)) {
			JsonObject g = grade(req.store, b);
			if ((gradeId == null || gradeId.equals(str(g, "GRADE_ID")))
					&& (keyword == null || (str(b, "REGISTERED_NAME") + "|" + str(b, "REALNAME")).contains(keyword))) {
				JsonObject row = Store.pick(g, "GRADE_ID", "GRADE_VALUE", "GRADE_NAME", "END_INTEGRAL");
				row.addProperty("REALNAME", str(b, "REALNAME"));
				row.addProperty("AREA_NAME", HomeActions.areaName(req.store, str(b, "AREA3")));
				row.addProperty("INTEGRAL", integer(b, "INTEGRAL"));
				rows.add(row);
			}
		}
		rows.sort((a, b) -> integer(b, "INTEGRAL") - integer(a, "INTEGRAL"));
		return req.page(rows, r -> r);
	}

	/** The grade the business's INTEGRAL has reached: the one with the highest START_INTEGRAL not above it. */
	private static JsonObject grade(Store store, JsonObject business) {
		JsonObject best = null;
		for (JsonObject g : store.list("grades")) {
			if (num(g, "START_INTEGRAL") <= num(business, "INTEGRAL") && (best == null || num(g, "START_INTEGRAL") > num(best, "START_INTEGRAL"))) {
				best = g;
			}
		}
		return best;
	}
}
