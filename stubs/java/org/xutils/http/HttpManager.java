package org.xutils.http;

import android.os.Handler;
import android.os.Looper;

import org.xutils.common.Callback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Replacement for xUtils3's HTTP manager, written from the app's calls: each post runs on a background
 * thread over HttpURLConnection; its callbacks run on the main looper: onSuccess(body), or onError(ex, false)
 * for an I/O error or a status of 300 and up, or onError(ex, true) when the app's onSuccess throws; then
 * onFinished, always.
 */
public final class HttpManager {

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "xutils-http");
			t.setDaemon(true);
			return t;
		}
	});

	/**
	 * Nothing is returned, so a request cannot be cancelled; xUtils3's post returns a Cancelable
	 * handle.
	 */
	public void post(final RequestParams params, final Callback.CommonCallback<String> callback) {
		final Handler main = new Handler(Looper.getMainLooper());
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				String body = null;
				Throwable error = null;
				try {
					body = send(params);
				} catch (IOException e) {
					error = e;
				}
				final String result = body;
				final Throwable failure = error;
				main.post(new Runnable() {
					@Override
					public void run() {
						try {
							if (failure != null) {
								callback.onError(failure, false);
							} else {
								try {
									callback.onSuccess(result);
								} catch (Throwable e) {
									callback.onError(e, true);
								}
							}
						} finally {
							callback.onFinished();
						}
					}
				});
			}
		});
	}

	private static String send(RequestParams params) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(params.uri).openConnection();
		try {
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			String boundary = UUID.randomUUID().toString();
			conn.setRequestProperty("Content-Type", params.multipart ? "multipart/form-data; boundary=" + boundary
					: "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			if (params.multipart)
				writeMultipart(params, boundary, out);
			else
				out.write(formBody(params).getBytes("UTF-8"));
			out.close();
			int code = conn.getResponseCode();
			// A status of 300 or more fails as a plain IOException that carries the code only in
			// its message, not as xUtils3's HttpException with its code and body.
			if (code >= 300)
				throw new IOException("HTTP " + code + " " + conn.getResponseMessage() + " from " + params.uri);
			return new String(readAll(conn.getInputStream()), "UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	private static String formBody(RequestParams params) throws IOException {
		StringBuilder body = new StringBuilder();
		for (Object[] p : params.params) {
			if (body.length() > 0)
				body.append('&');
			body.append(URLEncoder.encode((String) p[0], "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(p[1]), "UTF-8"));
		}
		return body.toString();
	}

	private static void writeMultipart(RequestParams params, String boundary, OutputStream out) throws IOException {
		for (Object[] p : params.params) {
			String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p[0] + "\"";
			if (p[1] instanceof File) {
				File file = (File) p[1];
				out.write((head + "; filename=\"" + file.getName()
						+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
				InputStream in = new FileInputStream(file);
				try {
					out.write(readAll(in));
				} finally {
					in.close();
				}
			} else {
				out.write((head + "\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + p[1]).getBytes("UTF-8"));
			}
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1;)
			bytes.write(buffer, 0, n);
		return bytes.toByteArray();
	}
}
