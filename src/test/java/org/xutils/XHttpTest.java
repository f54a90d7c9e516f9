/*
 * Runs the xutils HTTP client against a JDK HttpServer on a free loopback port. The server records
 * each request's method, content type and body, and answers with one JSON body, using status 500
 * for the /fail path. post sends a request with a callback that logs each event tagged with the
 * looper it ran on. It then sleeps and idles the main looper until onFinished has run there,
 * giving up after 2000 rounds of about 5 ms.
 */
package org.xutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XHttpTest {

	private HttpServer server;
	private String baseUrl;
	/**
	 * Written on the server's thread and read on the test thread, hence volatile.
	 */
	private volatile String received;
	private final List<String> events = new ArrayList<String>();

	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			// Drains the request body one byte at a time until the stream ends.
			for (int b; (b = in.read()) != -1;)
				body.write(b);
			received = exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type")
					+ " " + body.toString("UTF-8");
			byte[] reply = "{\"Code\":1}".getBytes("UTF-8");
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/fail") ? 500 : 200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		server.start();
		baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void postSendsFormAndDeliversBodyThenFinishedOnMainLooper() throws Exception {
		RequestParams params = new RequestParams(baseUrl + "api/x");
		params.addBodyParameter("TOKEN", "old");
		params.addBodyParameter("a", "x y");
		params.addBodyParameter("a", (String) null);
		// The old TOKEN is removed and re-added after the two a values, so the body ends with
		// TOKEN=new; the null value goes out as an empty a=.
		params.removeParameter("TOKEN");
		params.addBodyParameter("TOKEN", "new");

		post(params);

		assertEquals(Arrays.asList("success {\"Code\":1} main", "finished main"), events);
		// The space in 'x y' is form-encoded as '+'.
		assertEquals("POST application/x-www-form-urlencoded; charset=UTF-8 a=x+y&a=&TOKEN=new", received);
	}

	@Test
	public void http500IsAnErrorThenFinished() throws Exception {
		post(new RequestParams(baseUrl + "fail"));

		// A 500 reply reaches onError rather than onSuccess, and onFinished still follows on the
		// main looper.
		assertEquals(Arrays.asList("error false main", "finished main"), events);
	}

	private void post(RequestParams params) throws InterruptedException {
		x.http().post(params, new Callback.CacheCallback<String>() {
			@Override
			public boolean onCache(String result) {
				// Returning false means a cached result is not used in place of the response.
				return false;
			}

			@Override
			public void onSuccess(String result) {
				record("success " + result);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				record("error " + isOnCallback);
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
				record("finished");
			}
		});
		// Each round sleeps and then idles the main looper, so callbacks posted from background
		// threads get run.
		for (int wait = 0; !events.contains("finished main"); wait++) {
			assertTrue("timed out waiting for onFinished", wait < 2000);
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private void record(String event) {
		events.add(event + (Looper.myLooper() == Looper.getMainLooper() ? " main" : " background"));
	}
}
