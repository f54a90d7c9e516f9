/*
 * Serves nine detail request paths from the Store's shops, products, evaluations, evaluationTags,
 * events and collections lists, building JSON answers and throwing Fail to refuse. Shop and
 * product distances come from HomeActions.distance, and the evaluation handlers share target,
 * which filters by ShopId and/or ProductId and sorts newest first. Favourites are matched on
 * member, shop and product id, where the empty string stands for the shop itself, so a shop-level
 * and a product-level favourite can exist side by side.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Store.integer;
import static backend.Store.num;
import static backend.Store.pick;
import static backend.Store.str;

/**
 * Stand-in backend: the detail pages: a shop
 * with its banners, products and this member's favourite flag, a product, its pictures, the
 * evaluations of a shop or product and their tag counts, an offline event, and favourites
 * add/delete.
 */
public class DetailActions implements Actions {

	@Override
	public void register(Map<String, Action> actions) {
		actions.put("Api/OfflineShop/Shop/Detail", this::shop);
		actions.put("Api/User/Product/Detail", this::product);
		actions.put("api/User/CommodityInfo/GetPicList", req -> pictures(req, "pics"));
		actions.put("api/User/CommodityInfo/GetGoodsItemsList", req -> pictures(req, "detailImgs"));
		actions.put("Api/Comon/Evaluation/List", this::evaluations);
		actions.put("Api/Comon/Evaluation/TagStaticList", this::tagCounts);
		actions.put("Api/User/OfflineActivity/Detail", this::event);
		actions.put("Api/User/UserShopCollection/Add", this::addCollection);
		actions.put("Api/User/UserShopCollection/Delete", this::deleteCollection);
	}

	/** ShopId, opt. MemberNumber, opt. Location -> {shop, BannerList, ProdcutList, IsCollection, Distance}. */
	private Object shop(Request req) {
		JsonObject shop = shopOf(req);
		String id = str(shop, "LINESHOP_ID");
		JsonObject s = pick(shop, "BUSINESSID", "LINESHOP_NAME", "LINESHOP_CELL", "CONTACTPERSON", "LINESHOP_ADDRESS",
				"LINESHOP_LONGITUDE", "LINESHOP_LATITUDE", "LINESHOP_ADDTIME", "LINESHOP_DESC", "LINESHOP_REMARKS", "AREA",
				"ISDEFAULT", "AUDITSTATE", "CATALOG", "PROVIDESERVICE", "POINTSRATIO", "ACCOUNTID");
		s.addProperty("LINESHOP_ID", id);
		s.addProperty("LINESHOP_STATE", str(shop, "LINESHOP_STATE"));
		s.addProperty("LINESHOP_LOGOPIC", req.url(str(shop, "LINESHOP_LOGOPIC")));
		List<JsonObject> evaluations = req.store.findAll("evaluations", "LINESHOP_ID", id);
		s.addProperty("EVALUATIONPOINTS", average(evaluations));
		s.addProperty("NUMERICALLY", evaluations.size());
		JsonArray products = new JsonArray();
		for (JsonObject p : req.store.findAll("products", "LINESHOP_ID", id)) {
			if ("1".equals(str(p, "AddedStatus"))) {
				JsonObject row = new JsonObject();
				row.addProperty("PCT_NUMBER", str(p, "pct_Number"));
				row.addProperty("PACKAGENAME", str(p, "PackageName"));
				row.addProperty("UNITPRICE", str(p, "UnitPrice"));
				row.addProperty("CIRCLE", num(p, "Circle"));
				row.addProperty("SALENUM", integer(p, "saleNum"));
				products.add(row);
			}
		}
		Double d = HomeActions.distance(req, shop);
		JsonObject out = new JsonObject();
		out.add("shop", s);
		out.add("BannerList", banners(req, id));
		out.add("ProdcutList", products);
		out.addProperty("IsCollection", collection(req.store, req.member(), id, "") == null ? 0 : 1);
		out.addProperty("Distance", d == null ? 0 : Math.round(d));
		return out;
	}

	/** ProductId, opt. ShopId, opt. Location -> the product with its shop, descriptions and items. */
	private Object product(Request req) {
		JsonObject p = OrderActions.product(req.store, req.param("ProductId"));
		JsonObject out = pick(p, "PackageName", "UnitPrice", "ProductDesc", "ProductItem");
		out.addProperty("PctNumber", str(p, "pct_Number"));
		out.addProperty("Circle", integer(p, "Circle"));
		out.addProperty("PointsAwarded", integer(p, "PointsAwarded"));
		out.addProperty("Cover", req.url(str(p, "Cover")));
		JsonObject shop = req.store.find("shops", "LINESHOP_ID", str(p, "LINESHOP_ID"));
		if (shop != null) {
			Double d = HomeActions.distance(req, shop);
			JsonObject s = new JsonObject();
			s.addProperty("ShopId", str(shop, "LINESHOP_ID"));
			s.addProperty("BusinessId", str(shop, "BUSINESSID"));
			s.addProperty("ShopName", str(shop, "LINESHOP_NAME"));
			s.addProperty("ShopAddress", str(shop, "LINESHOP_ADDRESS"));
			s.addProperty("TelPhone", HomeActions.part(str(shop, "LINESHOP_CELL"), 0));
			s.addProperty("Distance", d == null ? 0 : Math.round(d));
			out.add("Shop", s);
		}
		return out;
	}

	/** pct_Number -> [{PicUrl}] from the product's list under key. */
	private Object pictures(Request req, String key) {
		JsonObject p = req.store.find("products", "pct_Number", req.param("pct_Number"));
		JsonArray out = new JsonArray();
		if (p != null && p.has(key)) {
			for (JsonElement path : p.getAsJsonArray(key)) {
				JsonObject row = new JsonObject();
				row.addProperty("PicUrl", req.url(path.getAsString()));
				out.add(row);
			}
		}
		return out;
	}

	/** The evaluations of the ShopId and/or ProductId sent, newest first. */
	private static List<JsonObject> target(Request req) {
		String shop = req.opt("ShopId"), product = req.opt("ProductId");
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject e : req.store.list("evaluations")) {
			if ((shop == null || shop.equals(str(e, "LINESHOP_ID"))) && (product == null || product.equals(str(e, "pct_Number")))) {
				rows.add(e);
			}
		}
		rows.sort((a, b) -> String.valueOf(str(b, "CREATETIME")).compareTo(String.valueOf(str(a, "CREATETIME"))));
		return rows;
	}

	/**
	 * ShopId and/or ProductId, PageIndex, opt. PageSize, opt. IsPicture=true, opt. TagId ->
	 * {Evaluate: a page of the filtered evaluations, Average, EvaluateCount, PictureCount,
	 * NoPictureCount over all of the target's evaluations}.
	 */
	private Object evaluations(Request req) {
		List<JsonObject> all = target(req), shown = new ArrayList<>();
		boolean pictures = "true".equals(req.param("IsPicture"));
		String tag = req.opt("TagId");
		int withPictures = 0;
		for (JsonObject e : all) {
			boolean hasPicture = str(e, "IMGLIST") != null && !str(e, "IMGLIST").isEmpty();
			withPictures += hasPicture ? 1 : 0;
			if ((!pictures || hasPicture) && (tag == null || tags(e).contains(tag))) {
				shown.add(e);
			}
		}
		JsonObject out = new JsonObject();
		out.add("Evaluate", req.page(shown, e -> {
			JsonObject row = pick(e, "SERVICEVALUE", "CREATETIME", "CONTENT", "REPLYCONTENT");
			JsonObject m = req.store.find("members", "MEMBER_NO", str(e, "MEMBER_NO"));
			row.addProperty("MENBERD_NAME", m == null ? "" : str(m, "MENBERD_NAME"));
			row.addProperty("MENBERD_HEADIMAGE", m == null ? "" : req.url(str(m, "MENBERD_HEADIMAGE")));
			List<String> urls = new ArrayList<>();
			for (String path : String.valueOf(str(e, "IMGLIST")).split("\\|\\|\\|")) {
				if (!path.isEmpty() && !"null".equals(path)) {
					urls.add(req.url(path));
				}
			}
			row.addProperty("IMGLIST", String.join("|||", urls));
			return row;
		}));
		out.addProperty("Average", average(all));
		out.addProperty("EvaluateCount", all.size());
		out.addProperty("PictureCount", withPictures);
		out.addProperty("NoPictureCount", all.size() - withPictures);
		return out;
	}

	/** ShopId and/or ProductId -> [{TAGID, TAGNAME, TOTALCOUNT, ...}] for each tag its evaluations carry. */
	private Object tagCounts(Request req) {
		List<JsonObject> evaluations = target(req);
		JsonArray out = new JsonArray();
		for (JsonObject tag : req.store.list("evaluationTags")) {
			int count = 0;
			for (JsonObject e : evaluations) {
				count += tags(e).contains(str(tag, "TAGID")) ? 1 : 0;
			}
			if (count > 0) {
				JsonObject row = pick(tag, "ID", "TAGID", "TAGNAME", "CTG_NUMBER", "CTG_NAME", "ADDTIME");
				row.addProperty("TOTALCOUNT", count);
				out.add(row);
			}
		}
		return out;
	}

	/** Id -> the event with its days left (DSSUM) and shop name. */
	private Object event(Request req) throws Exception {
		JsonObject e = req.store.find("events", "ID", req.param("Id"));
		if (e == null) {
			throw new Fail("活动不存在");
		}
		JsonObject out = e.deepCopy();
		out.addProperty("PATH", req.url(str(e, "PATH")));
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long left = fmt.parse(str(e, "DEADLINE")).getTime() - fmt.parse(Store.now()).getTime();
		out.addProperty("DSSUM", String.valueOf(Math.max(0, (left + 86399999L) / 86400000L)));
		JsonObject shop = req.store.find("shops", "LINESHOP_ID", str(e, "LINESHOP_ID"));
		out.addProperty("LINESHOP_NAME", shop == null ? "" : str(shop, "LINESHOP_NAME"));
		return out;
	}

	/** MemberNumber, ShopId, opt. ProductId -> adds the (member, shop, product-or-empty) favourite once. */
	private Object addCollection(Request req) {
		String member = req.member(), product = req.opt("ProductId") == null ? "" : req.opt("ProductId");
		JsonObject shop = req.store.find("shops", "LINESHOP_ID", req.param("ShopId"));
		if (req.store.find("members", "MEMBER_NO", member) == null) {
			throw new Fail("请先登录");
		}
		if (shop == null) {
			throw new Fail("店铺不存在");
		}
		if (collection(req.store, member, str(shop, "LINESHOP_ID"), product) == null) {
			JsonObject row = new JsonObject();
			row.addProperty("MEMBERID", member);
			row.addProperty("LINESHOP_ID", str(shop, "LINESHOP_ID"));
			row.addProperty("BUSINESSID", str(shop, "BUSINESSID"));
			row.addProperty("COMMODITYID", product);
			row.addProperty("CREATETIME", Store.now());
			req.store.add("collections", "ID", row);
		}
		return null;
	}

	/** MemberNumber, ShopId, opt. ProductId -> removes that favourite (the shop-level one without ProductId). */
	private Object deleteCollection(Request req) {
		String product = req.opt("ProductId") == null ? "" : req.opt("ProductId");
		req.store.list("collections").remove(collection(req.store, req.member(), req.param("ShopId"), product));
		return null;
	}

	/** The shop ShopId, or a refusal. */
	static JsonObject shopOf(Request req) {
		JsonObject shop = req.store.find("shops", "LINESHOP_ID", req.param("ShopId"));
		if (shop == null) {
			throw new Fail("店铺不存在");
		}
		return shop;
	}

	/** The shop's pictures in order: [{PICURL}]. */
	static JsonArray banners(Request req, String shopId) {
		List<JsonObject> banners = req.store.findAll("shopBanners", "LINESHOP_ID", shopId);
		banners.sort((a, b) -> integer(a, "ORDERINDEX") - integer(b, "ORDERINDEX"));
		JsonArray pictures = new JsonArray();
		for (JsonObject b : banners) {
			JsonObject row = new JsonObject();
			row.addProperty("PICURL", req.url(str(b, "PICURL")));
			pictures.add(row);
		}
		return pictures;
	}

	/** The member's favourite row of this shop and product ("" = the shop itself), or null. */
	private static JsonObject collection(Store store, String member, String shopId, String product) {
		for (JsonObject c : store.findAll("collections", "MEMBERID", member)) {
			String commodity = str(c, "COMMODITYID");
			if (String.valueOf(shopId).equals(str(c, "LINESHOP_ID")) && product.equals(commodity == null ? "" : commodity)) {
				return c;
			}
		}
		return null;
	}

	/** The TAGIDs an evaluation carries. */
	private static List<String> tags(JsonObject e) {
		List<String> ids = new ArrayList<>();
		if (e.has("TAGS") && e.get("TAGS").isJsonArray()) {
			for (JsonElement t : e.getAsJsonArray("TAGS")) {
				ids.add(t.getAsString());
			}
		}
		return ids;
	}

	/** The mean SERVICEVALUE to one decimal, 0 without evaluations. */
	private static double average(List<JsonObject> evaluations) {
		double sum = 0;
		for (JsonObject e : evaluations) {
			sum += num(e, "SERVICEVALUE");
		}
		return evaluations.isEmpty() ? 0 : Math.round(sum * 10 / evaluations.size()) / 10.0;
	}
}
