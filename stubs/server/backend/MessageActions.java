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
 * Stand-in backend: reading messages. A message reaches each recipient as a
 * delivery row (RECIPIENT, RECIPIENTTYPE, ISREAD); the sender's own list counts its recipients.
 */
public class MessageActions implements Actions {
	private static final String[] TYPES = { "system", "trade", "other" };

	@Override
	public void register(Map<String, Action> actions) {
		actions.put("Api/Comon/Message/TypeMessageList", this::typeList);
		actions.put("Api/Comon/Message/List", this::list);
		actions.put("Api/Comon/Message/Detail", this::detail);
		actions.put("Api/Comon/Message/EditStatus", this::editStatus);
	}

	/** Recipient, RecipientType -> for each message type the recipient has, its latest message. */
	private Object typeList(Request req) {
		List<JsonObject> inbox = inbox(req, req.param("Recipient"), req.param("RecipientType"));
		JsonArray out = new JsonArray();
		for (String type : TYPES) {
			for (JsonObject m : inbox) {
				if (type.equals(str(m, "MESSAGETYPE"))) {
					out.add(m);
					break;
				}
			}
		}
		return out;
	}

	/**
	 * SendNumber, PageIndex -> the messages this member sent, with their recipient COUNT; or
	 * Recipient, RecipientType, opt. MessageType, PageIndex -> the recipient's messages with ISREAD.
	 * Newest first.
	 */
	private Object list(Request req) {
		String sender = req.opt("SendNumber"), type = req.opt("MessageType");
		List<JsonObject> rows = new ArrayList<>();
		if (sender != null) {
			for (JsonObject m : newest(req.store.findAll("messages", "SENDERNO", sender))) {
				rows.add(row(req, m));
			}
		} else {
			for (JsonObject m : inbox(req, req.param("Recipient"), req.param("RecipientType"))) {
				if (type == null || type.equals(str(m, "MESSAGETYPE"))) {
					rows.add(m);
				}
			}
		}
		return req.page(rows, r -> r);
	}

	/** Id -> [the message]. */
	private Object detail(Request req) {
		JsonArray out = new JsonArray();
		out.add(row(req, message(req)));
		return out;
	}

	/** Recipient, MessageType (the recipient type), Id -> marks the recipient's copy read. */
	private Object editStatus(Request req) {
		JsonObject m = message(req);
		for (JsonObject d : req.store.findAll("deliveries", "MESSAGEID", str(m, "ID"))) {
			if (req.param("Recipient").equals(str(d, "RECIPIENT")) && req.param("MessageType").equals(str(d, "RECIPIENTTYPE"))) {
				d.addProperty("ISREAD", 1);
				return null;
			}
		}
		throw new Fail("消息不存在");
	}

	/** The recipient's messages, newest first, each with its ISREAD. */
	private static List<JsonObject> inbox(Request req, String recipient, String recipientType) {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject d : req.store.findAll("deliveries", "RECIPIENT", recipient)) {
			JsonObject m = req.store.find("messages", "ID", str(d, "MESSAGEID"));
			if (m != null && String.valueOf(recipientType).equals(str(d, "RECIPIENTTYPE"))) {
				JsonObject row = row(req, m);
				row.addProperty("ISREAD", integer(d, "ISREAD"));
				rows.add(row);
			}
		}
		return newest(rows);
	}

	private static List<JsonObject> newest(List<JsonObject> rows) {
		rows.sort((a, b) -> str(b, "CREATETIME").compareTo(str(a, "CREATETIME")));
		return rows;
	}

	private static JsonObject message(Request req) {
		JsonObject m = req.store.find("messages", "ID", req.param("Id"));
		if (m == null) {
			throw new Fail("消息不存在");
		}
		return m;
	}

	/** A message as MsgBean reads it (URLPATH absolute). */
	private static JsonObject row(Request req, JsonObject m) {
		JsonObject row = pick(m, "ID", "TITLE", "CONTENT", "CREATETIME", "MESSAGETYPE", "SENDERNO", "COUNT");
		row.addProperty("URLPATH", req.url(str(m, "URLPATH")));
		return row;
	}
}
