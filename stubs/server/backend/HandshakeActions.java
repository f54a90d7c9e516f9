package backend;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in backend: the token handshake run at start-up and whenever a reply asks for a new token.
 * Both actions always succeed; any non-empty TOKEN is accepted afterwards.
 */
public class HandshakeActions implements Actions {

	@Override
	public void register(Map<String, Action> actions) {
		actions.put("api/Comon/Encrypt/GetMd5", this::md5);
		actions.put("api/Token/AppToken/GetAppToken", this::token);
	}

	/** MD5STRING -> {"MD5STRING": its 32-digit md5 hex}. */
	private Object md5(Request req) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(req.param("MD5STRING")).getBytes(StandardCharsets.UTF_8));
		JsonObject value = new JsonObject();
		value.addProperty("MD5STRING", String.format("%032x", new BigInteger(1, digest)));
		return value;
	}

	/** APPACCOUNT, APPPWD, KEY -> {"TOKEN": a new random token}, remembered in "tokens". */
	private Object token(Request req) {
		JsonObject row = new JsonObject();
		row.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
		row.addProperty("account", req.param("APPACCOUNT"));
		row.addProperty("created", Store.now());
		req.store.list("tokens").add(row);
		JsonObject value = new JsonObject();
		value.addProperty("TOKEN", Store.str(row, "token"));
		return value;
	}
}
