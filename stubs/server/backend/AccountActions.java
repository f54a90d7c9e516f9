package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static backend.Store.integer;
import static backend.Store.num;
import static backend.Store.pick;
import static backend.Store.str;

/**
 * Stand-in backend: the account: register, the profile,
 * passwords, phone binding, text-message codes, uploads, the agreement, the version check, the area
 * tree and the figures of the "me" tab. There is no phone here: each code sent is kept in
 * "smsCodes" (PHONE, PURPOSE, CODE), where a test can read it, and the code sent back is checked.
 */
public class AccountActions implements Actions {
	private static final SecureRandom RANDOM = new SecureRandom();

	@Override
	public void register(Map<String, Action> actions) {
		actions.put("Api/User/UserInfo/Register", this::registerMember);
		actions.put("Api/User/UserInfo/Detail", this::detail);
		actions.put("Api/User/UserInfo/UserEdit", this::edit);
		actions.put("Api/User/UserInfo/EditPassword", this::editPassword);
		actions.put("Api/User/UserInfo/FindPasswordSms", req -> sendCode(req, cell(registered(req, req.param("Phone"))), "findpwd"));
		actions.put("Api/User/UserInfo/FindPassword", this::findPassword);
		actions.put("Api/User/UserInfo/FindPayPasswordSms", req -> sendCode(req, cell(member(req)), "paypwd"));
		actions.put("Api/User/UserInfo/FindPayPwd", this::findPayPwd);
		actions.put("Api/User/UserBindPhoe/SendSms", req -> sendCode(req, cell(member(req)), "bindold"));
		actions.put("Api/User/UserBindPhoe/SendNewPhoneSms", this::sendNewPhoneCode);
		actions.put("Api/User/UserBindPhoe/Bind", this::bind);
		actions.put("Api/Comon/Resource/UpImage", this::upImage);
		actions.put("Api/Comon/Resource/Agreement", this::agreement);
		actions.put("api/Comon/AppVersion/Detail", this::appVersion);
		actions.put("Api/Comon/WebsiteArea/GetList", this::areas);
		actions.put("Api/User/UserIntegral/Statistics", this::statistics);
		actions.put("Api/User/UserInviter/UserInviterStatis", this::inviterStatis);
	}

	/** PhoneNumber, LoginPwd, RealName -> a new member with no points and no pay password. */
	private Object registerMember(Request req) {
		String phone = req.opt("PhoneNumber"), pwd = req.opt("LoginPwd");
		if (phone == null || pwd == null || req.opt("RealName") == null) {
			throw new Fail("请填写完整的注册信息");
		}
		if (req.store.find("members", "MEMBER_CELL", phone) != null || req.store.find("members", "MEMBER_NAME", phone) != null) {
			throw new Fail("该手机号已注册");
		}
		JsonObject m = new JsonObject();
		int id = req.store.nextId("members", "ID");
		m.addProperty("ID", id);
		m.addProperty("MEMBER_NO", "M" + (100000 + id));
		m.addProperty("MEMBER_NAME", phone);
		m.addProperty("MEMBER_CELL", phone);
		m.addProperty("MEMBER_PWD", pwd);
		m.addProperty("PAY_PWD", "");
		m.addProperty("MENBERD_NAME", req.param("RealName"));
		m.addProperty("MENBERD_SEX", 1);
		m.addProperty("MENBERD_BIRTH", "1990-01-01 00:00:00"); // unknown yet; the profile screens need a date
		for (String k : new String[] { "OPENID", "MENBERD_IDCARD", "MENBERD_EMAIL", "AREA", "MENBERD_ADDRESS", "MENBERD_HEADIMAGE",
				"MENBERD_IDPHOTOA", "MENBERD_IDPHOTOB", "MENBERD_REMARKS", "inviter", "MEMBER_LOGINTIME" }) {
			m.addProperty(k, "");
		}
		m.addProperty("MEMBER_REGISTERED", Store.now());
		m.addProperty("MENBERD_ADDTIME", Store.now());
		m.addProperty("MEMBE_DELETESTATE", "0");
		m.addProperty("ROLE_ID", 1);
		m.addProperty("MENBERD_GRADE", 1);
		for (String k : new String[] { "MEMBER_LOGINCOUNT", "MEMBE_START", "ISEXTENSION", "ISPUSHMESSAGE", "MENBERD_INTEGRALPOINT",
				"SHOPPINGINTEGRAL", "MENBERD_INTEGRAL", "MENBERD_PREDEPOSIT", "MENBERD_TRADEINTEGRAL", "OldIntegral",
				"OldShoppingIntegral", "OldIntergralPoints" }) {
			m.addProperty(k, 0);
		}
		m.add("managedAreas", new JsonArray());
		req.store.list("members").add(m);
		return null;
	}

	/** MemberNumber -> [the member as MenberBean reads it]. */
	private Object detail(Request req) {
		JsonObject m = member(req);
		JsonObject row = pick(m, "ROLE_ID", "MEMBER_NAME", "MEMBER_CELL", "MEMBER_REGISTERED", "MEMBER_LOGINCOUNT", "MEMBER_LOGINTIME",
				"MEMBE_START", "MEMBE_DELETESTATE", "MEMBER_NO", "MENBERD_NAME", "MENBERD_BIRTH", "MENBERD_IDCARD", "MENBERD_ADDRESS",
				"MENBERD_EMAIL", "MENBERD_ADDTIME", "MENBERD_PREDEPOSIT", "MENBERD_GRADE", "MENBERD_REMARKS", "MENBERD_TRADEINTEGRAL", "AREA");
		row.addProperty("MEMBER_ID", str(m, "ID"));
		for (String k : new String[] { "MENBERD_SEX", "MENBERD_INTEGRAL", "ISPUSHMESSAGE", "ISEXTENSION" }) {
			row.addProperty(k, integer(m, k));
		}
		row.addProperty("MENBERD_INTEGRALPOINT", num(m, "MENBERD_INTEGRALPOINT"));
		for (String k : new String[] { "MENBERD_HEADIMAGE", "MENBERD_IDPHOTOA", "MENBERD_IDPHOTOB" }) {
			row.addProperty(k, req.url(str(m, k)));
		}
		JsonArray out = new JsonArray();
		out.add(row);
		return out;
	}

	/**
	 * MemberNumber, RealName, Sex, Birthday (yyyy-MM-dd), Address ("AREA|street", split at the last
	 * '|'), Email, IdCard, opt. IdPhotoA / HeadPhoto (paths from UpImage) -> the profile updated.
	 */
	private Object edit(Request req) {
		JsonObject m = member(req);
		String address = String.valueOf(req.param("Address"));
		int bar = address.lastIndexOf('|');
		m.addProperty("MENBERD_NAME", req.param("RealName"));
		m.addProperty("MENBERD_SEX", "0".equals(req.param("Sex")) ? 0 : 1);
		m.addProperty("MENBERD_BIRTH", req.param("Birthday") + " 00:00:00");
		m.addProperty("AREA", bar < 0 ? "" : address.substring(0, bar));
		m.addProperty("MENBERD_ADDRESS", address.substring(bar + 1));
		m.addProperty("MENBERD_EMAIL", req.param("Email"));
		m.addProperty("MENBERD_IDCARD", req.param("IdCard"));
		if (req.opt("IdPhotoA") != null) {
			m.addProperty("MENBERD_IDPHOTOA", req.param("IdPhotoA"));
		}
		if (req.opt("HeadPhoto") != null) {
			m.addProperty("MENBERD_HEADIMAGE", req.param("HeadPhoto"));
		}
		return null;
	}

	/** MemberNumber, OldPwd, NewPwd -> the login password changed. */
	private Object editPassword(Request req) {
		JsonObject m = member(req);
		if (!String.valueOf(req.param("OldPwd")).equals(str(m, "MEMBER_PWD"))) {
			throw new Fail("原密码错误");
		}
		m.addProperty("MEMBER_PWD", newPassword(req));
		return null;
	}

	/** Phone, Code (sent by FindPasswordSms), NewPwd -> the login password reset. */
	private Object findPassword(Request req) {
		JsonObject m = registered(req, req.param("Phone"));
		checkCode(req, cell(m), "findpwd");
		m.addProperty("MEMBER_PWD", newPassword(req));
		return null;
	}

	/** MemberNumber, Code (sent by FindPayPasswordSms), NewPwd -> the pay password set. */
	private Object findPayPwd(Request req) {
		JsonObject m = member(req);
		checkCode(req, cell(m), "paypwd");
		m.addProperty("PAY_PWD", newPassword(req));
		return new Reply(null, "支付密码设置成功");
	}

	/** Phone (the new number), MemberNumber -> a code sent to the new number. */
	private Object sendNewPhoneCode(Request req) {
		return sendCode(req, newPhone(req, member(req)), "bindnew");
	}

	/** Phone, Code (sent to that phone), MemberNumber -> the member's phone (and a phone login name) changed. */
	private Object bind(Request req) {
		JsonObject m = member(req);
		String phone = newPhone(req, m);
		checkCode(req, phone, "bindnew");
		if (String.valueOf(str(m, "MEMBER_NAME")).equals(str(m, "MEMBER_CELL"))) {
			m.addProperty("MEMBER_NAME", phone);
		}
		m.addProperty("MEMBER_CELL", phone);
		return null;
	}

	/** ResourceType + one file part per image -> their relative paths, comma-joined, in part order. */
	private Object upImage(Request req) {
		String type = req.opt("ResourceType") == null ? "member" : req.param("ResourceType").replaceAll("[^A-Za-z]", "");
		String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
		List<String> paths = new ArrayList<>();
		for (Request.Upload up : req.uploads) {
			String name = String.valueOf(up.fileName);
			String ext = name.matches(".*\\.[A-Za-z]{3,4}") ? name.substring(name.lastIndexOf('.')).toLowerCase() : ".jpg";
			String path = "/Upload/" + type + "/" + day + "/" + req.store.newNo("I") + ext;
			req.store.putFile(path, up.data);
			paths.add(path);
		}
		return String.join(",", paths);
	}

	/** AGTTYPE_ID -> the agreement; _agtcontent is the URL of its page. */
	private Object agreement(Request req) {
		JsonObject a = req.store.find("agreements", "_agttype_id", req.param("AGTTYPE_ID"));
		if (a == null) {
			throw new Fail("协议不存在");
		}
		JsonObject out = a.deepCopy();
		out.addProperty("_agtcontent", req.url(str(a, "_agtcontent")));
		return out;
	}

	/**
	 * Id -> [the version row]; an empty PACKAGE_URL means no update. A relative PACKAGE_URL is
	 * served by this server (a small stand-in package) and sent as an absolute URL.
	 */
	private Object appVersion(Request req) {
		JsonArray out = new JsonArray();
		for (JsonObject v : req.store.findAll("appVersions", "ID", req.param("Id"))) {
			JsonObject row = v.deepCopy();
			String url = str(v, "PACKAGE_URL");
			if (url != null && url.startsWith("/") && req.store.file(url) == null) {
				req.store.putFile(url, ("stand-in package " + str(v, "APP_NAME") + " " + str(v, "VERSION_NAME")).getBytes(StandardCharsets.UTF_8));
			}
			row.addProperty("PACKAGE_URL", req.url(url));
			out.add(row);
		}
		return out;
	}

	/** PARENT_ID ("0" = provinces), opt. AREA_LEVEL -> the child areas, AREA_ID ascending. */
	private Object areas(Request req) {
		String parent = req.opt("PARENT_ID") == null ? "0" : req.param("PARENT_ID"), level = req.opt("AREA_LEVEL");
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject a : req.store.findAll("areas", "PARENT_ID", parent)) {
			if (level == null || level.equals(str(a, "AREA_LEVEL"))) {
				rows.add(a);
			}
		}
		rows.sort(Comparator.comparingInt(a -> integer(a, "AREA_ID")));
		JsonArray out = new JsonArray();
		for (JsonObject a : rows) {
			JsonObject row = new JsonObject();
			for (String k : new String[] { "AREA_ID", "AREA_LEVEL", "PARENT_ID" }) {
				row.addProperty(k, integer(a, k));
			}
			row.addProperty("AREA_NAME", str(a, "AREA_NAME"));
			out.add(row);
		}
		return out;
	}

	/**
	 * MemberNumber -> the member's points figures from the balances and the ledger: the available
	 * balance, the available points received, all points received, all points spent or given away,
	 * the referral income, the promotion points, and the three legacy figures.
	 */
	private Object statistics(Request req) {
		JsonObject m = member(req);
		double gifted = 0, earned = 0, spent = 0, promo = 0, income = 0;
		for (JsonObject l : req.store.findAll("ledger", "MEMBER_NO", str(m, "MEMBER_NO"))) {
			double delta = num(l, "DELTA");
			earned += Math.max(delta, 0);
			spent += Math.max(-delta, 0);
			gifted += "avail".equals(str(l, "KIND")) ? Math.max(delta, 0) : 0;
			promo += "promotion".equals(str(l, "SOURCE")) ? delta : 0;
		}
		for (JsonObject i : req.store.findAll("incomes", "MEMBER_NO", str(m, "MEMBER_NO"))) {
			income += num(i, "REFEREEPROFIT");
		}
		JsonObject out = new JsonObject();
		out.addProperty("ZengSongBalancePoints", num(m, "MENBERD_INTEGRALPOINT"));
		out.addProperty("ZengSongPointsSum", gifted);
		out.addProperty("IntergralPoints", earned);
		out.addProperty("XiaoFeiPointsSum", spent);
		out.addProperty("incomeSUMAll", Math.round(income * 100) / 100.0);
		out.addProperty("BoundmemGiveIntegralSum", promo);
		for (String k : new String[] { "OldIntegral", "OldShoppingIntegral", "OldIntergralPoints" }) {
			out.addProperty(k, num(m, k));
		}
		return out;
	}

	/** MemberNumber -> [{TOTALCOUNT, MEMBERCOUNT, BUSINESSCOUNT}]: the members and businesses this member invited. */
	private Object inviterStatis(Request req) {
		String no = str(member(req), "MEMBER_NO");
		int members = req.store.findAll("members", "inviter", no).size();
		int businesses = req.store.findAll("businesses", "referrer", no).size();
		JsonObject row = new JsonObject();
		row.addProperty("TOTALCOUNT", members + businesses);
		row.addProperty("MEMBERCOUNT", members);
		row.addProperty("BUSINESSCOUNT", businesses);
		JsonArray out = new JsonArray();
		out.add(row);
		return out;
	}

	// ---- helpers ----

	/** The member of MemberNumber, or a refusal. */
	static JsonObject member(Request req) {
		return member(req.store, req.member());
	}

	/** The member with this number, or a refusal. */
	static JsonObject member(Store store, String memberNo) {
		JsonObject m = store.find("members", "MEMBER_NO", memberNo);
		if (m == null) {
			throw new Fail("会员不存在");
		}
		return m;
	}

	/** The member whose phone this is, or a refusal. */
	private static JsonObject registered(Request req, String phone) {
		JsonObject m = req.store.find("members", "MEMBER_CELL", phone);
		if (m == null) {
			throw new Fail("该手机号未注册");
		}
		return m;
	}

	/** The request's Phone for member m: a mobile number that no other member uses, or a refusal. */
	private static String newPhone(Request req, JsonObject m) {
		String phone = String.valueOf(req.param("Phone"));
		if (!phone.matches("1[3-9]\\d{9}")) {
			throw new Fail("请输入正确的手机号码");
		}
		for (JsonObject other : req.store.list("members")) {
			if (other != m && (phone.equals(str(other, "MEMBER_CELL")) || phone.equals(str(other, "MEMBER_NAME")))) {
				throw new Fail("该手机号已被绑定");
			}
		}
		return phone;
	}

	private static String newPassword(Request req) {
		String pwd = req.opt("NewPwd");
		if (pwd == null || pwd.length() < 6) {
			throw new Fail("新密码至少6位");
		}
		return pwd;
	}

	private static String cell(JsonObject member) {
		return str(member, "MEMBER_CELL");
	}

	/** "Texts" a new six-digit code for this phone and purpose: it replaces the one sent before. */
	private static Object sendCode(Request req, String phone, String purpose) {
		req.store.list("smsCodes").remove(code(req.store, phone, purpose));
		JsonObject row = new JsonObject();
		row.addProperty("PHONE", phone);
		row.addProperty("PURPOSE", purpose);
		row.addProperty("CODE", String.format("%06d", RANDOM.nextInt(1000000)));
		row.addProperty("CREATETIME", Store.now());
		req.store.list("smsCodes").add(row);
		return null;
	}

	/** The code last sent to this phone for this purpose, or null. */
	static JsonObject code(Store store, String phone, String purpose) {
		for (JsonObject row : store.findAll("smsCodes", "PHONE", phone)) {
			if (purpose.equals(str(row, "PURPOSE"))) {
				return row;
			}
		}
		return null;
	}

	/** Accepts the request's Code only if it is the one sent to this phone for this purpose; it is used up. */
	private static void checkCode(Request req, String phone, String purpose) {
		JsonObject sent = code(req.store, phone, purpose);
		if (sent == null || !str(sent, "CODE").equals(req.param("Code"))) {
			throw new Fail("验证码错误");
		}
		req.store.list("smsCodes").remove(sent);
	}
}
