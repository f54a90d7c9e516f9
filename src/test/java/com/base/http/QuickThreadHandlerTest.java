/*
 * Runs QuickThreadHandler against a local HttpServer that records each request's last path segment
 * and form body in seen. The server answers by path: a key for GetMd5, a token for GetAppToken,
 * and for any other path a token error while tokenErrors lasts, then success. The server URL
 * reaches the code through the yhsq.server.url system property, and send waits via
 * AppTestBase.idleUntil until either callback fills its slot. The tests check the order of
 * requests, the stored token, the retry after a token error, and that an empty token ends in the
 * error callback.
 */
package com.base.http;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.base.utils.SPUtils;
import com.brarebex.yhsq.AppTestBase;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.xutils.http.RequestParams;

import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/** The request chain the jobs rest on: key, then token, then the action; a token error retries. */
@RunWith(RobolectricTestRunner.class)
public class QuickThreadHandlerTest {

	private HttpServer server;
	private final List<String> seen = new ArrayList<>();
	/**
	 * Number of action requests answered with Code -4032 before successes; each action request
	 * decrements it.
	 */
	private int tokenErrors;
	/**
	 * When set, GetAppToken answers with an empty TOKEN.
	 */
	private boolean noToken;

	@Before
	public void start() throws Exception {
		// Port 0 lets the system pick a free loopback port, which is read back for the URL.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", ex -> {
			// The \A delimiter makes next() return the whole body as one token.
			String body = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
			String path = ex.getRequestURI().getPath();
			// Server handler threads and the test thread both touch seen.
			synchronized (seen) {
				seen.add(path.substring(path.lastIndexOf('/') + 1) + "?" + body);
			}
			String reply;
			// The token is "t" plus the number of requests seen so far, so a token fetched as the
			// second request is t2, which the assertions expect.
			if (path.endsWith("GetMd5"))
				reply = "{\"Code\":0,\"Success\":true,\"Value\":{\"MD5STRING\":\"k1\"}}";
			else if (path.endsWith("GetAppToken"))
				reply = "{\"Code\":0,\"Success\":true,\"Value\":{\"TOKEN\":\"" + (noToken ? "" : "t" + seen.size()) + "\"}}";
			else if (tokenErrors-- > 0)
				reply = "{\"Code\":-4032,\"Success\":false,\"Message\":\"expired\"}";
			else
				reply = "{\"Code\":0,\"Success\":true,\"Value\":\"done\"}";
			byte[] bytes = reply.getBytes("UTF-8");
			ex.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		// Must be set before the handler runs so that its requests reach this server.
		System.setProperty("yhsq.server.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	@After
	public void stop() {
		server.stop(0);
	}

	private String send(Activity activity) {
		// One-element arrays let the anonymous handler's callbacks store results that this method
		// can read.
		final String[] value = new String[1];
		final String[] error = new String[1];
		new QuickThreadHandler<String>(activity, "Api/Test/Action") {
			public Type getRequestType() {
				return new com.google.gson.reflect.TypeToken<ResponseBean<String>>() {}.getType();
			}

			public RequestParams getRequestParam(RequestParams params) {
				params.addBodyParameter("Name", "x");
				return params;
			}

			public void onSuccessEnd(ResponseBean<String> responseBean) {
				value[0] = responseBean.getValue();
			}

			public void onErrorEnd(Object obj) {
				error[0] = "error: " + obj;
			}
		}.startThread(null);
		// Runs pending tasks until one callback has fired; send then returns the value, or else
		// the error text.
		AppTestBase.idleUntil(() -> value[0] != null || error[0] != null);
		return value[0] != null ? value[0] : error[0];
	}

	@Test
	public void fetchesKeyAndTokenFirstWhenNoneIsStored() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		assertEquals("done", send(activity));
		assertEquals("GetMd5?MD5STRING=AndroidYOUR_REQUEST_PASSWD", seen.get(0));
		assertEquals("GetAppToken?APPACCOUNT=Android&APPPWD=YOUR_REQUEST_PASSWD&KEY=k1", seen.get(1));
		// The action goes out third, carrying the freshly fetched token t2.
		assertEquals("Action?Name=x&TOKEN=t2&Name=x", seen.get(2));
		// The new token is saved under REQUEST_TOKEN.
		assertEquals("t2", SPUtils.get(activity, "REQUEST_TOKEN", ""));
	}

	@Test
	public void retriesWithANewTokenAfterATokenError() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// With key and token already stored, the action is sent first without fetching either.
		SPUtils.put(activity, "MD5STRING", "k1");
		SPUtils.put(activity, "REQUEST_TOKEN", "old");
		tokenErrors = 1;
		assertEquals("done", send(activity));
		assertEquals("Action?TOKEN=old&Name=x", seen.get(0));
		assertEquals("GetAppToken?APPACCOUNT=Android&APPPWD=YOUR_REQUEST_PASSWD&KEY=k1", seen.get(1));
		// the same params go out again, the token swapped and the action's own ones repeated
		assertEquals("Action?Name=x&TOKEN=t2&Name=x", seen.get(2));
	}

	@Test
	public void aServerThatGivesNoTokenEndsInTheFailureInsteadOfAskingAgainAndAgain() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Every GetAppToken reply now carries an empty token.
		noToken = true;
		// The handler reports the app's http_request_error string through onErrorEnd.
		assertEquals("error: " + activity.getString(com.base.R.string.http_request_error), send(activity));
		assertEquals(2, seen.size()); // the key and one token request, no action
	}
}
