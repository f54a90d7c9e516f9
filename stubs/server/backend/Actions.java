package backend;

import java.util.Map;

/**
 * Stand-in for the app's backend server: one group of server actions. Each area of the app has
 * its own class; {@link BackendServer} lists the groups and calls {@link #register} once.
 */
public interface Actions {

	/** Puts this group's actions into the map, keyed by the action path as the app spells it (case is ignored). */
	void register(Map<String, Action> actions);

	/** One server action. It returns the envelope's Value (a JsonElement, a String or null), or a {@link Reply}. */
	interface Action {
		Object run(Request req) throws Exception;
	}

	/** A Value with its own success Message (for the screens that show it). */
	class Reply {
		final Object value;
		final String message;

		public Reply(Object value, String message) {
			this.value = value;
			this.message = message;
		}
	}

	/** A refused request: Code (-1 for business errors, -400 for a wrong login) and the message the app shows. */
	class Fail extends RuntimeException {
		final int code;

		public Fail(int code, String message) {
			super(message);
			this.code = code;
		}

		public Fail(String message) {
			this(-1, message);
		}
	}
}
