// Stand-in for the xUtils 2 HttpUtils: real HTTP through
// HttpURLConnection (so the JVM proxy properties apply), each request on its own background
// thread, the callbacks on the main thread.
package com.lidroid.xutils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HttpUtils {

	private int connTimeout = 15000;
	private int soTimeout = 15000;
	private String responseTextCharset = "UTF-8";
	private HttpClient httpClient;

	public HttpUtils configTimeout(int timeout) {
		connTimeout = timeout;
		return this;
	}

	public HttpUtils configSoTimeout(int timeout) {
		soTimeout = timeout;
		return this;
	}

	/** Kept for the callers only: retries and the cache apply to GET, and the app only POSTs. */
	public HttpUtils configRequestRetryCount(int count) {
		return this;
	}

	public HttpUtils configDefaultHttpCacheExpiry(long expiry) {
		return this;
	}

	/** Charset of a text answer whose Content-Type names none. */
	public HttpUtils configResponseTextCharset(String charset) {
		responseTextCharset = charset;
		return this;
	}

	/** Not used for the transfers; only its connection manager is closed by the app. */
	public synchronized HttpClient getHttpClient() {
		if (httpClient == null) {
			httpClient = new DefaultHttpClient();
		}
		return httpClient;
	}

	/** Sends the request; the answer body (a String) reaches callBack.onSuccess. */
	public <T> HttpHandler<T> send(final HttpRequest.HttpMethod method, final String url, RequestParams params,
			RequestCallBack<T> callBack) {
		// Unlike xUtils, send posts no onLoading calls, neither for the body it uploads nor for
		// the answer it reads; xUtils reports the progress of both.
		final HttpHandler<T> handler = new HttpHandler<T>(callBack);
		// copied now: the caller may reuse its params while this request runs
		final String charset = params.getCharset();
		final List<NameValuePair> pairs = new ArrayList<NameValuePair>(params.getBodyParams());
		final Map<String, File> files = new LinkedHashMap<String, File>(params.getFileParams());
		start(new Runnable() {
			@Override
			@SuppressWarnings("unchecked")
			public void run() {
				handler.postStart();
				HttpURLConnection conn = null;
				try {
					conn = open(url, handler);
					conn.setRequestMethod(method.name());
					if (method == HttpRequest.HttpMethod.POST) {
						writeBody(conn, charset, pairs, files);
					}
					int code = conn.getResponseCode();
					if (code < 300) {
						String text = new String(readAll(conn.getInputStream()), charsetOf(conn));
						handler.postSuccess((T) text);
					} else {
						String reason = conn.getResponseMessage();
						// The status code survives only in the message text here, whereas xUtils's
						// HttpException also keeps it as an exception code of its own.
						handler.postFailure(new HttpException(code + " " + reason), reason);
					}
				} catch (IOException e) {
					handler.postFailure(new HttpException(e), e.getMessage());
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		});
		return handler;
	}

	/**
	 * GET url into the file target. autoResume: continue an existing file with a Range request;
	 * autoRename: rename the file after the Content-Disposition file name.
	 */
	public HttpHandler<File> download(final String url, final String target, final boolean autoResume,
			final boolean autoRename, RequestCallBack<File> callBack) {
		final HttpHandler<File> handler = new HttpHandler<File>(callBack);
		start(new Runnable() {
			@Override
			public void run() {
				handler.postStart();
				HttpURLConnection conn = null;
				try {
					File file = new File(target);
					long have = autoResume && file.exists() ? file.length() : 0;
					conn = open(url, handler);
					if (have > 0) {
						conn.setRequestProperty("Range", "bytes=" + have + "-");
					}
					int code = conn.getResponseCode();
					if (code >= 300) {
						String reason = conn.getResponseMessage();
						handler.postFailure(new HttpException(code + " " + reason), reason);
						return;
					}
					if (code != HttpURLConnection.HTTP_PARTIAL) {
						have = 0;
					}
					long length = conn.getContentLengthLong();
					long total = length < 0 ? -1 : have + length;
					long current = have;
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file, have > 0);
					try {
						byte[] buffer = new byte[8192];
						int n;
						while ((n = in.read(buffer)) != -1) {
							if (!handler.waitWhilePaused()) {
								return;
							}
							out.write(buffer, 0, n);
							current += n;
							handler.postLoading(total, current, false);
						}
					} finally {
						out.close();
						in.close();
					}
					if (autoRename) {
						String name = fileNameOf(conn.getHeaderField("Content-Disposition"));
						if (name != null) {
							File renamed = new File(file.getParentFile(), name);
							if (file.renameTo(renamed)) {
								file = renamed;
							}
						}
					}
					handler.postSuccess(file);
				} catch (IOException e) {
					handler.postFailure(new HttpException(e), e.getMessage());
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		});
		return handler;
	}

	private static void start(Runnable work) {
		// Each request gets a new daemon thread, with no cap on how many run at once, whereas
		// xUtils queues requests on a small shared thread pool.
		Thread thread = new Thread(work, "HttpUtils");
		thread.setDaemon(true);
		thread.start();
	}

	private HttpURLConnection open(String url, HttpHandler<?> handler) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(connTimeout);
		conn.setReadTimeout(soTimeout);
		handler.setConnection(conn);
		return conn;
	}

	/** Form-encoded body, or multipart/form-data as soon as there is a file. */
	private static void writeBody(HttpURLConnection conn, String charset, List<NameValuePair> pairs,
			Map<String, File> files) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if (files.isEmpty()) {
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
			StringBuilder form = new StringBuilder();
			for (NameValuePair pair : pairs) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(pair.getName(), charset)).append('=')
						.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), charset));
			}
			body.write(form.toString().getBytes(charset));
		} else {
			String boundary = "----HttpUtils2" + System.nanoTime();
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			for (NameValuePair pair : pairs) {
				body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + pair.getName()
						+ "\"\r\nContent-Type: text/plain; charset=" + charset + "\r\n\r\n").getBytes(charset));
				if (pair.getValue() != null) {
					body.write(pair.getValue().getBytes(charset));
				}
				body.write("\r\n".getBytes(charset));
			}
			for (Map.Entry<String, File> entry : files.entrySet()) {
				body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
						+ "\"; filename=\"" + entry.getValue().getName()
						+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(charset));
				body.write(readAll(new FileInputStream(entry.getValue())));
				body.write("\r\n".getBytes(charset));
			}
			body.write(("--" + boundary + "--\r\n").getBytes(charset));
		}
		conn.setDoOutput(true);
		conn.setFixedLengthStreamingMode(body.size());
		OutputStream out = conn.getOutputStream();
		body.writeTo(out);
		out.close();
	}

	private String charsetOf(HttpURLConnection conn) {
		String type = conn.getContentType();
		if (type != null) {
			for (String part : type.split(";")) {
				part = part.trim();
				if (part.toLowerCase().startsWith("charset=")) {
					return part.substring(8).replace("\"", "");
				}
			}
		}
		return responseTextCharset;
	}

	private static String fileNameOf(String disposition) {
		if (disposition == null) {
			return null;
		}
		int i = disposition.indexOf("filename=");
		if (i < 0) {
			return null;
		}
		String name = disposition.substring(i + 9).split(";")[0].trim().replace("\"", "");
		return name.length() == 0 ? null : new File(name).getName();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
