/*
 * Maps seven request paths to handlers that read and change the Store's businesses, shops,
 * shopBanners and collections lists. Each handler answers with JSON rows built by pick, with
 * picture paths passed through req.url, and refuses by throwing Fail with a message. A store is
 * looked up only together with the BUSINESSID sent, so a store id that belongs to another merchant
 * is refused like a missing one.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Store.integer;
import static backend.Store.pick;
import static backend.Store.str;

/**
 * Stand-in backend: a member's merchant customers and their stores: the customer list, a merchant's
 * stores, a store's detail and pictures, deleting a picture,
 * creating or editing a store; and the member's favourite shops.
 */
public class ClientActions implements Actions {

	@Override
	public void register(Map<String, Action> actions) {
		actions.put("Api/User/UserCustomer/List", this::customers);
		actions.put("Api/User/AreaManager/ShopList", this::shops);
		actions.put("Api/Business/OfflineShop/GetDetail", this::detail);
		actions.put("Api/business/OfflineShop/GetImgList", this::pictures);
		actions.put("Api/Business/OfflineShop/DeleteImg", this::deletePicture);
		actions.put("Api/User/UserOfflineShop/SubmitShopInfo", this::submit);
		actions.put("Api/User/UserShopCollection/List", this::collections);
	}

	/** MemberNumber, PageIndex -> the merchants this member referred. */
	private Object customers(Request req) {
		return req.page(req.store.findAll("businesses", "referrer", req.member()), b -> {
			JsonObject row = pick(b, "REALNAME", "REGISTERED_NAME");
			row.addProperty("MERCHANT_ID", str(b, "BUSINESSID"));
			row.addProperty("REGISTERED_LOGO", req.url(str(b, "REGISTERED_LOGO")));
			row.addProperty("REGISTERED_REGTIME", str(b, "ADD_TIME"));
			return row;
		});
	}

	/** BUSINESSID, opt. PageIndex, opt. ShopName -> that merchant's stores (LINESHOP_ID an integer). */
	private Object shops(Request req) {
		String name = req.opt("ShopName");
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject shop : req.store.findAll("shops", "BUSINESSID", req.param("BUSINESSID"))) {
			if (name == null || str(shop, "LINESHOP_NAME").contains(name)) {
				rows.add(shop);
			}
		}
		return req.page(rows, shop -> {
			JsonObject row = pick(shop, "LINESHOP_ID", "BUSINESSID", "LINESHOP_NAME", "LINESHOP_ADDTIME");
			row.addProperty("LINESHOP_LOGOPIC", req.url(str(shop, "LINESHOP_LOGOPIC")));
			return row;
		});
	}

	/** BUSINESSID, LINESHOP_ID -> the store with its area and category texts. */
	private Object detail(Request req) {
		JsonObject shop = shop(req);
		JsonObject row = pick(shop, "LINESHOP_ID", "BUSINESSID", "LINESHOP_NAME", "LINESHOP_CELL", "CONTACTPERSON",
				"LINESHOP_ADDRESS", "LINESHOP_LONGITUDE", "LINESHOP_LATITUDE", "LINESHOP_ADDTIME", "LINESHOP_STATE",
				"LINESHOP_DESC", "LINESHOP_REMARKS", "AREA", "ISDEFAULT", "AUDITSTATE", "CATALOG", "PROVIDESERVICE",
				"EVALUATIONPOINTS", "NUMERICALLY", "POINTSRATIO", "ACCOUNTID");
		row.addProperty("LINESHOP_LOGOPIC", req.url(str(shop, "LINESHOP_LOGOPIC")));
		row.addProperty("AreaText", names(req.store, "areas", "AREA_ID", "AREA_NAME", str(shop, "AREA"), " "));
		row.addProperty("CataLogText", names(req.store, "categories", "ctg_Number", "ctg_Name", str(shop, "CATALOG"), ">"));
		return row;
	}

	/** BUSINESSID, LINESHOP_ID -> the store's pictures in order. */
	private Object pictures(Request req) {
		List<JsonObject> banners = req.store.findAll("shopBanners", "LINESHOP_ID", str(shop(req), "LINESHOP_ID"));
		banners.sort((a, b) -> integer(a, "ORDERINDEX") - integer(b, "ORDERINDEX"));
		JsonArray out = new JsonArray();
		for (JsonObject b : banners) {
			JsonObject row = pick(b, "ID", "LINESHOP_ID", "MERCHANTID", "NAME", "ORDERINDEX", "CREATETIME");
			row.addProperty("PICURL", req.url(str(b, "PICURL")));
			out.add(row);
		}
		return out;
	}

	/** BUSINESSID, ID -> removes that picture of the merchant's store. */
	private Object deletePicture(Request req) {
		JsonObject banner = req.store.find("shopBanners", "ID", req.param("ID"));
		if (banner == null || !str(banner, "MERCHANTID").equals(req.param("BUSINESSID"))) {
			throw new Fail("图片不存在");
		}
		req.store.list("shopBanners").remove(banner);
		return null;
	}

	/**
	 * BUSINESSID, opt. LINESHOP_ID (absent: a new store), the store's fields, opt. LINESHOP_LOGOPIC
	 * (absent: keep), BannerPicUrls (new picture paths, each followed by a comma) -> creates or
	 * updates the store and appends the pictures.
	 */
	private Object submit(Request req) {
		String business = req.param("BUSINESSID");
		if (req.store.find("businesses", "BUSINESSID", business) == null) {
			throw new Fail("商家不存在");
		}
		JsonObject shop;
		if (req.opt("LINESHOP_ID") == null) {
			shop = new JsonObject();
			shop.addProperty("BUSINESSID", business);
			shop.addProperty("LINESHOP_ADDTIME", Store.now());
			shop.addProperty("AUDITSTATE", "1");
			shop.addProperty("PROVIDESERVICE", "");
			shop.addProperty("EVALUATIONPOINTS", 0);
			shop.addProperty("NUMERICALLY", 0);
			req.store.add("shops", "LINESHOP_ID", shop);
		} else {
			shop = shop(req);
		}
		for (String k : new String[] { "LINESHOP_NAME", "LINESHOP_CELL", "CONTACTPERSON", "LINESHOP_ADDRESS", "LINESHOP_DESC",
				"LINESHOP_REMARKS", "AREA", "ISDEFAULT", "CATALOG" }) {
			shop.addProperty(k, req.param(k));
		}
		if (req.opt("LINESHOP_LOGOPIC") != null) {
			shop.addProperty("LINESHOP_LOGOPIC", req.param("LINESHOP_LOGOPIC"));
		}
		shop.addProperty("LINESHOP_STATE", "0".equals(req.param("LINESHOP_STATE")) ? 0 : 1);
		shop.addProperty("LINESHOP_LONGITUDE", Double.parseDouble(req.param("LINESHOP_LONGITUDE")));
		shop.addProperty("LINESHOP_LATITUDE", Double.parseDouble(req.param("LINESHOP_LATITUDE")));
		String id = str(shop, "LINESHOP_ID");
		int order = 0;
		for (JsonObject b : req.store.findAll("shopBanners", "LINESHOP_ID", id)) {
			order = Math.max(order, integer(b, "ORDERINDEX"));
		}
		for (String path : String.valueOf(req.opt("BannerPicUrls")).split(",")) {
			if (path.startsWith("/")) {
				JsonObject banner = new JsonObject();
				banner.addProperty("LINESHOP_ID", integer(shop, "LINESHOP_ID"));
				banner.addProperty("MERCHANTID", business);
				banner.addProperty("PICURL", path);
				banner.addProperty("ORDERINDEX", String.valueOf(++order));
				banner.addProperty("CREATETIME", Store.now());
				req.store.add("shopBanners", "ID", banner);
			}
		}
		return null;
	}

	/** MemberNumber, PageIndex -> the member's favourites, newest first, with their shops. */
	private Object collections(Request req) {
		List<JsonObject> rows = req.store.findAll("collections", "MEMBERID", req.member());
		rows.sort((a, b) -> str(b, "CREATETIME").compareTo(str(a, "CREATETIME")));
		return req.page(rows, c -> {
			JsonObject shop = req.store.find("shops", "LINESHOP_ID", str(c, "LINESHOP_ID"));
			JsonObject row = pick(c, "ID", "LINESHOP_ID", "BUSINESSID", "MEMBERID", "CREATETIME");
			String product = str(c, "COMMODITYID");
			row.addProperty("COMMODITYID", product == null || product.isEmpty() ? null : product);
			row.addProperty("LINESHOP_NAME", str(shop, "LINESHOP_NAME"));
			row.addProperty("LINESHOP_LOGOPIC", req.url(str(shop, "LINESHOP_LOGOPIC")));
			row.addProperty("LINESHOP_CELL", str(shop, "LINESHOP_CELL"));
			row.addProperty("LINESHOP_ADDRESS", str(shop, "LINESHOP_ADDRESS"));
			return row;
		});
	}

	/** The store LINESHOP_ID of the merchant BUSINESSID. */
	private static JsonObject shop(Request req) {
		JsonObject shop = req.store.find("shops", "LINESHOP_ID", req.param("LINESHOP_ID"));
		if (shop == null || !str(shop, "BUSINESSID").equals(req.param("BUSINESSID"))) {
			throw new Fail("店铺不存在");
		}
		return shop;
	}

	/** "id,id,..." -> the rows' names joined, e.g. area ids -> "广东省 广州市 海珠区". */
	private static String names(Store store, String entity, String idKey, String nameKey, String ids, String sep) {
		StringBuilder out = new StringBuilder();
		for (String id : ids == null ? new String[0] : ids.split(",")) {
			JsonObject row = store.find(entity, idKey, id.trim());
			out.append(out.length() > 0 ? sep : "").append(row == null ? "" : str(row, nameKey));
		}
		return out.toString();
	}
}
