package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static backend.Store.integer;
import static backend.Store.pick;
import static backend.Store.str;

/**
 * Stand-in backend: what the search screen and the nearby and featured tabs post besides the shop
 * and product lists: shop categories, hot keywords, featured shops.
 */
public class SearchActions implements Actions {

	@Override
	public void register(Map<String, Action> actions) {
		actions.put("Api/Comon/Categories/GetList", this::categories);
		actions.put("Api/User/HotSearch/List", this::hotSearch);
		actions.put("Api/OfflineShop/Shop/RecommendList", this::recommended);
	}

	/** Levels=1 (the top level) or parentNumber (its children), platformType -> enabled categories by orderId. */
	private Object categories(Request req) {
		String parent = req.opt("parentNumber"), levels = req.opt("Levels"), platform = req.opt("platformType");
		List<JsonObject> cats = new ArrayList<>();
		for (JsonObject c : req.store.list("categories")) {
			if ("1".equals(str(c, "enable")) && (platform == null || platform.equals(str(c, "platformType")))
					&& (parent != null ? parent.equals(str(c, "parentNumber")) : levels == null || levels.equals(str(c, "levels")))) {
				cats.add(c);
			}
		}
		cats.sort(Comparator.comparingInt(c -> integer(c, "orderId")));
		JsonArray out = new JsonArray();
		for (JsonObject c : cats) {
			JsonObject row = pick(c, "ID", "ctg_Number", "ctg_Name", "parentNumber", "levels", "platformType", "ISRECOMMEND",
					"enable", "orderId", "isValid");
			row.addProperty("IcoPath", req.url(str(c, "IcoPath")));
			out.add(row);
		}
		return out;
	}

	/** -> the hot keywords, in their order. */
	private Object hotSearch(Request req) {
		JsonArray out = new JsonArray();
		for (JsonObject k : req.store.list("hotKeywords")) {
			out.add(pick(k, "KEYWORD", "LINKURL"));
		}
		return out;
	}

	/**
	 * PageIndex, opt. Location, opt. Area ("prov[,city[,district]]": a prefix of the shop's AREA),
	 * opt. Industry ("parent,child": the shop's CATALOG), opt. Keyword (name or address) -> the
	 * recommended online shops, nearest first when located.
	 */
	private Object recommended(Request req) {
		String area = req.opt("Area"), industry = req.opt("Industry"), keyword = req.opt("Keyword");
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject shop : req.store.list("shops")) {
			if (integer(shop, "recommended") != 1 || integer(shop, "LINESHOP_STATE") != 0
					|| area != null && !(str(shop, "AREA") + ",").startsWith(area + ",")
					|| industry != null && !industry.equals(str(shop, "CATALOG"))
					|| keyword != null && !HomeActions.contains(shop, "LINESHOP_NAME", keyword)
					&& !HomeActions.contains(shop, "LINESHOP_ADDRESS", keyword)) {
				continue;
			}
			rows.add(HomeActions.shopRow(req, shop, HomeActions.distance(req, shop), "LINESHOP_NAME", "LINESHOP_ADDRESS", "STARCOUNT",
					"EVALUATIONPOINTS", "NUMERICALLY"));
		}
		return HomeActions.nearestFirst(req, rows);
	}
}
