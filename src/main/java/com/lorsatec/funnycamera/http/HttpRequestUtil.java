/*
 * Sends HTTP GET, POST or DELETE requests through Apache HttpClient and returns the response body
 * as a string. request looks for a "pic" parameter that lists files. send then puts device and
 * account parameters ahead of the caller's, uses a carrier proxy when Wi-Fi is off, and builds a
 * query string, a URL-encoded form or a multipart body. The multipart boundary is repeated
 * literally in send, writeFields and writeFiles, so all three must change together.
 */
package com.lorsatec.funnycamera.http;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.lorsatec.funnycamera.config.Analytics;
import com.lorsatec.funnycamera.config.ApiException;
import com.lorsatec.funnycamera.layout.ResourceReader;
import com.lorsatec.funnycamera.layout.SystemUtil;
import com.lorsatec.funnycamera.share.model.AccountManager;
import com.lorsatec.funnycamera.share.model.DiguAccount;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public final class HttpRequestUtil {

	public static String get(Context context, String url) throws ApiException {
		return request(context, url, "GET", new PostParameter[] {});
	}

	public static String request(Context context, String url, String method,
			PostParameter[] postParameters) throws ApiException {
		String pics = "";
		// If several parameters are named "pic", the last one wins. Its value is a "|"-separated
		// list of name:path specs, so "img:/sdcard/a.jpg|thumb:/sdcard/b.jpg" gives two FileParts.
		if (postParameters != null) {
			for (int i = 0; i < postParameters.length; i++) {
				if (postParameters[i].getName().equals("pic")) {
					pics = postParameters[i].getValue();
				}
			}
		}

		// An empty or missing "pic" value sends no files, so a POST goes out URL-encoded instead
		// of multipart.
		if (!TextUtils.isEmpty(pics)) {

			List<FilePart> list = new ArrayList<FilePart>();
			String[] picsStr = pics.split("\\|");

			for (int j = 0; j < picsStr.length; j++) {
				list.add(new FilePart(picsStr[j]));
			}
			return send(context, url, method, postParameters, list);
		} else {
			return send(context, url, method, postParameters, null);
		}
	}

	/**
	 * Declares no checked exception, yet ApiException still reaches callers, because the outer
	 * catch passes every throwable through sneakyThrow unchanged.
	 */
	private static String send(Context context, String url, String method,
			PostParameter[] postParameters, List<FilePart> list) {

		try {
			try {
				// The access token comes from the account registered under "digu", which the cast
				// requires to be a DiguAccount.
				PostParameter[] commomParam = new PostParameter[] {
						new PostParameter("language", Locale.getDefault()
								.getLanguage()),
						new PostParameter("country", Locale.getDefault()
								.getCountry()),
						new PostParameter("platform", "android"),
						new PostParameter("device", android.os.Build.MODEL),
						new PostParameter("channel", Analytics
								.getChannelId(context)),
						new PostParameter("softversion", SystemUtil
								.getVersionName(context)),
						new PostParameter("phonecode", SystemUtil
								.getAndroidId(context)),

						new PostParameter("access_token", ((DiguAccount) AccountManager
								.getInstance().getAccount(context, "digu"))
								.getAccessToken2()) };

				// Common parameters come first and the caller's after them; a name present in both
				// is sent twice rather than overridden.
				commomParam = merge(commomParam, postParameters);

				HttpUriRequest httpRequest = null;

				// connect
				BasicHttpParams httpParameters = new BasicHttpParams();
				// Timeouts are in milliseconds: 50 seconds to connect and 200 seconds between
				// reads on the socket.
				int timeoutConnection = 50000;
				HttpConnectionParams.setConnectionTimeout(httpParameters,
						timeoutConnection);
				int timeoutSocket = 200000;
				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
				HttpClient httpClient = new DefaultHttpClient(httpParameters);

				WifiManager wifiManager = (WifiManager) context
						.getSystemService(Context.WIFI_SERVICE);
				// The preferred APN's proxy column is read only when Wi-Fi is off. A non-blank
				// value becomes an HTTP proxy on port 80, since no port column is read.
				if (!wifiManager.isWifiEnabled()) {

					Uri PREFERRED_APN_URI = Uri
							.parse("content://telephony/carriers/preferapn");

					Cursor c = null;
					try {
						c = context.getContentResolver().query(
								PREFERRED_APN_URI, null, null, null, null);

						if (c != null && c.moveToFirst()) {

							String proxyStr = c.getString(c.getColumnIndex("proxy"));

							if (proxyStr != null && proxyStr.trim().length() > 0) {
								HttpHost proxy = new HttpHost(proxyStr, 80);
								httpClient.getParams().setParameter(
										ConnRoutePNames.DEFAULT_PROXY, proxy);
							}
						}
					} catch (SecurityException e) {
						// Reading the preferred APN needs a system permission; without it the
						// request goes without a proxy.
					} finally {
						if (c != null)
							c.close();
					}
				}

				// Any method other than GET, POST or DELETE leaves httpRequest null, so the
				// setHeader call below throws a NullPointerException, which the outer catch
				// rethrows.
				if (method.equals("GET")) {
					// toQuery returns an empty string only for a null or empty array, which here
					// happens only if merge returned null.
					if (!toQuery(commomParam).equals("")) {

						// Appends with "?" for a bare URL and with "&" when it already has a
						// query, so "x?a=1" becomes "x?a=1&language=en&...".
						if (url.indexOf("?") == -1) {
							url += "?" + toQuery(commomParam);
						} else {
							url += "&" + toQuery(commomParam);
						}
					}


					Log.d("digufunnycamera debug", method + " url=" + maskToken(url));

					httpRequest = new HttpGet(url);
				} else if (method.equals("POST")) {

					httpRequest = new HttpPost(url);
					Log.d("digufunnycamera debug", method + " url=" + maskToken(url));

					ByteArrayOutputStream out = new ByteArrayOutputStream(50 * 1024);

					// With files the body is multipart: text fields come first, then the file
					// parts, the last of which closes the body with the final boundary.
					if (list != null && list.size() > 0) {
						writeFields(out, commomParam);
						((HttpPost) httpRequest).setHeader("transfer-coding",
								"chunked");
						((HttpPost) httpRequest)
								.setHeader("Content-Type",
										"multipart/form-data; boundary=9MlO6zykdqPdyy2l2PirTaHKqMqnVQi");
						writeFiles(context, out, list);
					} else {
						((HttpPost) httpRequest)
								.setHeader("Content-Type",
										"application/x-www-form-urlencoded");

						// The form body is URL-encoded as UTF-8 and includes any "pic" entry too,
						// since only writeFields skips it.
						String postParam = toEncodedQuery(commomParam);
						System.out
								.println("HttpUtility.openUrl()->postParameters : "
										+ maskToken(postParam));

						out.write(postParam.getBytes("UTF-8"));
					}

					// The whole body is buffered in memory before sending, so every file is held
					// in memory at once.
					byte[] buffer = out.toByteArray();
					out.close();
					((HttpPost) httpRequest)
							.setEntity(new ByteArrayEntity(buffer));
				} else if (method.equals("DELETE")) {

					httpRequest = new HttpDelete(url);
				}

				// header
				httpRequest.setHeader(
						"User-Agent",
						System.getProperties().getProperty("http.agent")
								+ " digufunncamera");

				HttpResponse response = httpClient.execute(httpRequest);
				StatusLine statusLine = response.getStatusLine();
				int statusCode = statusLine.getStatusCode();

				// Any status other than 200, including other 2xx codes, is an error. The body is
				// read and discarded, and the status line and code go into the ApiException.
				if (statusCode != HttpStatus.SC_OK) {

					readBody(response);

					throw new ApiException(String.format(statusLine.toString()),
							statusCode);
				} else {

					String info = readBody(response);

					Log.d("digufunnycamera debug", "request info: " + info);

					return info;
				}

			} catch (IOException e) {
				// error
				throw new ApiException(e);
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Reads the whole entity into memory and decompresses it when Content-Encoding mentions gzip
	 * in any letter case.
	 */
	private static String readBody(HttpResponse response) {
		try {
			String responseBody;
			HttpEntity entity = response.getEntity();
			try {
				InputStream instream = entity.getContent();
				ByteArrayOutputStream l_result = new ByteArrayOutputStream();
				// 设置压缩流
				Header header = response.getFirstHeader("Content-Encoding");
				if (header != null
						&& header.getValue().toLowerCase().indexOf("gzip") > -1) {
					instream = new GZIPInputStream(instream);
				}

				int l_buff = 0;
				byte[] l_tmp = new byte[512];
				while ((l_buff = instream.read(l_tmp)) != -1) {
					l_result.write(l_tmp, 0, l_buff);
				}

				// Bytes are decoded with the platform's default charset, not with one taken from
				// the response headers.
				responseBody = new String(l_result.toByteArray());

				return responseBody;
			} catch (IllegalStateException e) {
				// error
				throw new ApiException(e);
			} catch (IOException e) {
				// error
				throw new ApiException(e);
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Joins name=value pairs with "&" and encodes each with the one-argument URLEncoder.encode,
	 * which uses the platform default charset. For example, name "a b" with value "x&y" gives
	 * "a+b=x%26y". Null or empty input yields "".
	 */
	private static String toQuery(PostParameter[] params) {

		if (null == params || params.length <= 0) {
			return "";
		}

		StringBuilder sb = new StringBuilder();
		boolean first = true;
		for (int j = 0; j < params.length; j++) {
			if (first) {
				first = false;
			} else {
				sb.append("&");
			}

			sb.append(URLEncoder.encode(params[j].getName()) + "="
					+ URLEncoder.encode(params[j].getValue()));
		}

		return sb.toString();
	}

	/**
	 * Builds one byte block per file, then writes the blocks in order. Every part but the last
	 * ends with a boundary line that opens the next part, and the last part ends with the closing
	 * boundary, marked by a trailing "--". For two files the layout is: opening boundary, header,
	 * data, boundary, header, data, closing boundary.
	 */
	private static void writeFiles(Context context, OutputStream out,
			List<FilePart> list) {

		byte[][] filebuff = new byte[list.size()][];

		for (int i = 0; i < list.size() - 1; i++) {

			File file = new File(list.get(i).path);

			String fileName = file.getName();
			String fileHead;

			fileHead = "--9MlO6zykdqPdyy2l2PirTaHKqMqnVQi\r\n"
					+ "Content-Disposition: form-data; name=\""
					+ list.get(i).name
					+ "\"; filename=\""
					+ fileName
					+ "\"\r\n"
					+ "Content-Type: application/octet-stream\r\n"
					+ "Content-Transfer-Encoding: binary\r\n" + "\r\n";
			byte[] boundaryBytes = "\r\n--9MlO6zykdqPdyy2l2PirTaHKqMqnVQi\r\n"
					.getBytes();
			byte[] headBytes = fileHead.getBytes();

			byte[] fileData = ResourceReader.readBytes(context,
					list.get(i).path);

			filebuff[i] = new byte[headBytes.length + fileData.length
					+ boundaryBytes.length];

			System.arraycopy(headBytes, 0, filebuff[i], 0, headBytes.length);
			System.arraycopy(fileData, 0, filebuff[i], headBytes.length,
					fileData.length);
			System.arraycopy(boundaryBytes, 0, filebuff[i], headBytes.length
					+ fileData.length, boundaryBytes.length);
		}

		File file = new File(list.get(list.size() - 1).path);

		String fileName = file.getName();
		String fileHead;

		// A single file has no earlier part, so its header carries the opening boundary itself;
		// otherwise the previous part's trailing boundary has already opened it.
		if (list.size() - 1 == 0) {
			fileHead = "--9MlO6zykdqPdyy2l2PirTaHKqMqnVQi\r\n"
					+ "Content-Disposition: form-data; name=\""
					+ list.get(list.size() - 1).name
					+ "\"; filename=\""
					+ fileName
					+ "\"\r\n"
					+ "Content-Type: application/octet-stream\r\n"
					+ "Content-Transfer-Encoding: binary\r\n" + "\r\n";

		} else {
			fileHead = "Content-Disposition: form-data; name=\""
					+ list.get(list.size() - 1).name + "\"; filename=\""
					+ fileName + "\"\r\n"
					+ "Content-Type: application/octet-stream\r\n"
					+ "Content-Transfer-Encoding: binary\r\n" + "\r\n";
		}

		byte[] boundaryBytes = "\r\n--9MlO6zykdqPdyy2l2PirTaHKqMqnVQi--\r\n"
				.getBytes();
		byte[] headBytes = fileHead.getBytes();

		byte[] fileData = ResourceReader.readBytes(context,
				list.get(list.size() - 1).path);

		filebuff[list.size() - 1] = new byte[headBytes.length + fileData.length
				+ boundaryBytes.length];

		System.arraycopy(headBytes, 0, filebuff[list.size() - 1], 0,
				headBytes.length);
		System.arraycopy(fileData, 0, filebuff[list.size() - 1],
				headBytes.length, fileData.length);
		System.arraycopy(boundaryBytes, 0, filebuff[list.size() - 1],
				headBytes.length + fileData.length, boundaryBytes.length);

		try {

			// Bytes are written one at a time; an IOException is only printed and not passed on.
			for (int i = 0; i < filebuff.length; i++) {
				for (int j = 0; j < filebuff[i].length; j++) {
					out.write(filebuff[i][j]);
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes each parameter as a multipart text field: boundary line, content-disposition header,
	 * blank line, then the value and CRLF, so the first boundary from writeFiles starts on its own
	 * line.
	 */
	private static void writeFields(OutputStream out, PostParameter[] postParams)
			throws ApiException {

		for (int i = 0; i < postParams.length; i++) {

			String key = postParams[i].getName();
			// The "pic" entry is the file list itself and goes out as file parts instead.
			if (key.equals("pic")) {
				continue;
			}

			String boundaryLine = "--9MlO6zykdqPdyy2l2PirTaHKqMqnVQi";
			StringBuilder sb = new StringBuilder(10);
			sb.setLength(0);
			sb.append(boundaryLine).append("\r\n");

			sb.append("content-disposition: form-data; name=\"").append(key)
					.append("\"\r\n\r\n");
			sb.append(postParams[i].getValue()).append("\r\n");

			byte[] arrayfield = sb.toString().getBytes();

			Log.d("digufunnycamera debug",
					key.equals("access_token") ? "access_token=***" : sb.toString());

			try {

				out.write(arrayfield);
			} catch (IOException e) {
				throw new ApiException(e);
			}
		}

	}

	/**
	 * Concatenates the arrays, first then second, treating null as empty; for example, 8 common
	 * and 2 caller parameters give an array of 10.
	 */
	private static PostParameter[] merge(PostParameter[] first,
			PostParameter[] second) {
		int length1 = first != null ? first.length : 0;
		int length2 = second != null ? second.length : 0;
		PostParameter[] result = new PostParameter[length1 + length2];
		try {
			List<PostParameter> list = new ArrayList<PostParameter>();
			if (length1 > 0)
				for (PostParameter s : first)
					list.add(s);

			if (length2 > 0)
				for (PostParameter ss : second)
					list.add(ss);

			int size = list.size();
			for (int k = 0; k < size; ++k)
				result[k] = list.get(k);
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}

		return result;
	}

	private static String toEncodedQuery(PostParameter[] params) {
		String encoding = "UTF-8";
		if (params != null) {
			StringBuilder buf = new StringBuilder();
			for (int j = 0; j < params.length; j++) {
				String name = params[j].getName();

				if (j != 0) {
					buf.append("&");
				}
				try {
					buf.append(URLEncoder.encode(name, encoding)).append(
							"=");
					buf.append(URLEncoder.encode(params[j].getValue(),
							encoding));
				} catch (UnsupportedEncodingException neverHappen) {
				}
			}
			return buf.toString();

		} else
			return "";

	}

	// Hides the access token value before a query string is logged.
	private static String maskToken(String query) {
		// The pattern stops at the next "&", so "a=1&access_token=xyz&b=2" becomes
		// "a=1&access_token=***&b=2".
		return query.replaceAll("access_token=[^&]*", "access_token=***");
	}

	// Rethrows any throwable, checked or not, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable thrown) throws T {
		// At the call sites T is inferred as RuntimeException. The unchecked cast is erased, so
		// the original throwable is thrown as it is, checked exceptions included.
		throw (T) thrown;
	}

}
