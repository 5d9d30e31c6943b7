/*
 * Holds one platform binding, its tokens, user id, nickname, expiry and the authorized and enabled
 * flags, and keeps them in the "share_accounts" preferences under keys that begin with the blog
 * name. Authorization is a fixed order of calls. startAuthorize clears any earlier code.
 * handleCallback records the code from a redirect URL. A second authorize then runs AuthorizeTask,
 * whose background exchange gets the platform token and, if the app has no token of its own yet,
 * logs the app in through the "digu" account. load must run before save, because save writes
 * nothing while context is null.
 */
package com.lorsatec.funnycamera.share.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lorsatec.funnycamera.config.ApiConfig;
import com.lorsatec.funnycamera.http.HttpRequestUtil;
import com.lorsatec.funnycamera.http.PostParameter;
import com.lorsatec.funnycamera.share.utils.OauthEvent;
import com.lorsatec.funnycamera.share.utils.OauthListener;
import com.lorsatec.funnycamera.share.utils.ShareTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * One social platform account bound to the app. Authorization runs in steps: startAuthorize fires
 * event 17 once getAuthorizeUri is ready, the OAuth page ends at getCallbackUrl, handleCallback
 * takes its code, and authorize/continueAuthorize exchange it off the UI thread and fire 49 (bound)
 * or 48 (failed). reauthorize follows the app's official account (81 ok, 80 failed), unbind fires
 * 65. Events reach the listener on the main thread. Tokens and flags persist in SharedPreferences.
 */
public abstract class ShareAccount {

	/** Base URL of the platforms' sign-in services; every account adds its blog name to it. */
	public static String authBaseUrl = ApiConfig.apiBaseUrl + "oauth/";

	/** The app's key and secret, sent as client_id and client_secret. */
	private static final String APP_KEY = "funnycamera_android";
	private static final String APP_SECRET = "f31f9cd8cd9051ba";

	/** The official account that reauthorize follows. */
	static final String OFFICIAL_UID = "funnycamera";

	/**
	 * One preference file holds every account; each key is the blog name plus a suffix such as
	 * ".accessToken", so accounts with different blog names never overwrite each other.
	 */
	static final String PREFS_NAME = "share_accounts";

	/**
	 * Fixed per subclass; it names the platform in every URL, prefixes every preference key, and
	 * getType returns it as well.
	 */
	private final String blogName;
	private final int nameResId;
	private final int iconResId;

	/**
	 * Application context set by load; until then save writes nothing and prefs() cannot be used.
	 */
	Context context;
	/**
	 * These fields start empty and are replaced by load from preferences or by exchange from the
	 * server reply.
	 */
	String accessToken = "";
	String refreshToken = "";
	String uid = "";
	String nickName = "";
	/**
	 * Absolute expiry in epoch milliseconds; 0 means no expiry is known, which isTokenValid treats
	 * as never expiring.
	 */
	long expiresAt = 0;
	private boolean authorized = false;
	private boolean enabled = false;

	/** Set by handleCallback; authorize then continues instead of starting over. */
	boolean callbackHandled = false;
	/**
	 * Code from the last accepted callback; it is null after startAuthorize or when the redirect
	 * carried no code parameter.
	 */
	String code;

	public static String getAppKey() {
		return APP_KEY;
	}

	public static String getAppSecret() {
		return APP_SECRET;
	}

	ShareAccount(String blogName, int nameResId, int iconResId) {
		this.blogName = blogName;
		this.nameResId = nameResId;
		this.iconResId = iconResId;
	}

	public final String getBlogName() {
		return blogName;
	}

	public final String getType() {
		return blogName;
	}

	/** String resource id of the platform's name. */
	public final int getNameResId() {
		return nameResId;
	}

	/** Drawable resource id of the platform's icon. */
	public final int getIconResId() {
		return iconResId;
	}

	public final String getNickName() {
		return nickName;
	}

	public final boolean isAuthorized() {
		return authorized;
	}

	/**
	 * Persists at once by writing every field, so tokens changed through setAccessToken are saved
	 * here too.
	 */
	public final void setAuthorized(boolean authorized) {
		this.authorized = authorized;
		save();
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
		save();
	}

	/**
	 * Changes memory only; the value reaches preferences on the next save, for example through
	 * setAuthorized or setEnabled.
	 */
	public final void setAccessToken(String token) {
		accessToken = token;
	}

	public final void setRefreshToken(String token) {
		refreshToken = token;
	}

	/**
	 * For example, an expiresAt 1000 ms in the past makes this false even while authorized; an
	 * expiresAt of 0 never expires.
	 */
	public boolean isTokenValid() {
		return authorized && !TextUtils.isEmpty(accessToken)
				&& (expiresAt == 0 || System.currentTimeMillis() < expiresAt);
	}

	/** Authorized accounts sort before the others: 1 when this one belongs after other. */
	public final int compareAuthorization(ShareAccount other) {
		// Two bound or two unbound accounts compare equal; only a mixed pair is ordered, with the
		// bound one first (-1).
		if (authorized == other.authorized) {
			return 0;
		}
		return authorized ? -1 : 1;
	}

	/**
	 * handleCallback matches incoming URLs against this prefix, so it must stay identical to the
	 * redirect_uri sent by getAuthorizeUri.
	 */
	public String getCallbackUrl() {
		return authBaseUrl + blogName + "/callback";
	}

	/**
	 * Both query values are URL-encoded by the builder; for blog name "sina" the path ends in
	 * "oauth/sina/authorize".
	 */
	public Uri getAuthorizeUri() {
		return Uri.parse(authBaseUrl + blogName + "/authorize").buildUpon()
				.appendQueryParameter("client_id", APP_KEY)
				.appendQueryParameter("redirect_uri", getCallbackUrl()).build();
	}

	public void startAuthorize(Context ctx, OauthListener listener) {
		// Both are reset so that a stale code from an earlier attempt is never exchanged; event 17
		// is posted and reaches the listener only after this call returns.
		callbackHandled = false;
		code = null;
		fire(listener, 17);
	}

	/** Starts the authorization, or continues it once a callback has been handled. */
	public final void authorize(Context ctx, OauthListener listener) {
		// callbackHandled alone picks the branch: authorize after handleCallback exchanges the
		// code, and any other call starts over.
		if (callbackHandled) {
			continueAuthorize(ctx, listener);
		} else {
			startAuthorize(ctx, listener);
		}
	}

	public void continueAuthorize(Context ctx, OauthListener listener) {
		// Cleared before the task runs, so a further authorize starts a fresh attempt instead of
		// exchanging the same code twice.
		callbackHandled = false;
		new AuthorizeTask(this, ctx, listener).execute();
	}

	/** Accepts a URL under the callback URL and keeps its code (none makes the exchange fail). */
	public boolean handleCallback(Uri uri) {
		// A prefix match, so any query appended to the callback URL is accepted; unrelated URLs
		// return false and leave the stored code and flag untouched.
		if (!uri.toString().startsWith(getCallbackUrl())) {
			return false;
		}
		// getQueryParameter decodes the value and gives null when the query has no code, for
		// example on "?error=access_denied".
		code = uri.getQueryParameter("code");
		callbackHandled = true;
		return true;
	}

	public final void reauthorize(Context ctx, OauthListener listener) {
		new FollowTask(this, ctx, listener).execute();
	}

	/** The stored tokens are cleared by AccountManager.unbindAccount when 65 arrives. */
	public final void unbind(Context ctx, OauthListener listener) {
		// Only posts the event; nothing here changes the tokens or flags.
		fire(listener, 65);
	}

	/**
	 * A new main-looper Handler is made on each call, so the listener runs on the main thread
	 * whatever thread calls fire. The parameter code shadows the field of the same name.
	 */
	final void fire(final OauthListener listener, final int code) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onOauthEvent(ShareAccount.this, OauthEvent.create(code, blogName));
			}
		});
	}

	/** Runs in the background: exchanges the code and signs the app in. True when bound. */
	boolean exchange() throws Exception {
		// Blocking GET, so it must run off the main thread; AuthorizeTask calls it from
		// doInBackground. A null code is sent as an empty value, because URLEncoder.encode would
		// throw on null.
		String reply = httpGet(authBaseUrl + blogName + "/access_token?code="
				+ URLEncoder.encode(code == null ? "" : code, "UTF-8") + "&client_id=" + APP_KEY
				+ "&client_secret=" + APP_SECRET);
		// On a non-200 reply nothing has been assigned yet, so the previous tokens stay as they
		// were.
		if (reply == null) {
			return false;
		}
		JSONObject json = new JSONObject(reply);
		// getString throws when access_token is missing, and AuthorizeTask turns that into event
		// 48; the remaining keys are optional and default to empty or 0.
		accessToken = json.getString("access_token");
		refreshToken = json.optString("refresh_token", "");
		uid = json.optString("uid", "");
		nickName = json.optString("nickname", "");
		long expiresIn = json.optLong("expires_in", 0);
		// expires_in is in seconds: 3600 gives now + 3,600,000 ms, and 0 or a negative value
		// stores 0, which means no expiry.
		expiresAt = expiresIn > 0 ? System.currentTimeMillis() + expiresIn * 1000 : 0;
		// The "digu" account carries the app's own token in accessToken2; it is fetched through
		// AccountManager with the stored application context.
		DiguAccount digu = (DiguAccount) AccountManager.getInstance().getAccount(context, "digu");
		// An app already signed in keeps its user; the first platform signs it in.
		if (TextUtils.isEmpty(digu.getAccessToken2())) {
			return appLogin(new PostParameter[] { new PostParameter("blogname", blogName),
					new PostParameter("token", accessToken) });
		}
		return true;
	}

	/** The app's own login: stores the app token, userId and nickName. */
	final boolean appLogin(PostParameter[] params) throws Exception {
		// Posts the platform's blog name and token. Unless the reply's result is "success",
		// nothing is stored and false is returned.
		String reply = HttpRequestUtil.request(context, ApiConfig.apiBaseUrl + "huotusns/sns/login",
				"POST", params);
		JSONObject json = new JSONObject(reply);
		if (!"success".equals(json.optString("result"))) {
			return false;
		}
		DiguAccount digu = (DiguAccount) AccountManager.getInstance().getAccount(context, "digu");
		// Sets the field directly and then saves the whole digu account, so the app token persists
		// under that account's keys.
		digu.accessToken2 = json.getString("access_token");
		digu.save();
		// commit writes synchronously before true is returned, so callers can read userId and
		// nickName at once.
		context.getSharedPreferences("digufunny", Context.MODE_PRIVATE).edit()
				.putString("userId", json.optString("userId", ""))
				.putString("nickName", json.optString("nickName", "")).commit();
		return true;
	}

	/** Body of a 200 reply, null otherwise. */
	static String httpGet(String url) throws Exception {
		return http(url, null);
	}

	/**
	 * A null form means GET. A non-null form becomes a URL-encoded POST body whose values the
	 * caller must already have encoded, as FollowTask does. Both timeouts are 20 s.
	 */
	static String http(String url, String form) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(20000);
		conn.setReadTimeout(20000);
		if (form != null) {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
		}
		try {
			// Any other status, such as 302 or 500, yields null rather than an exception; the
			// finally block disconnects on every path, including read errors.
			if (conn.getResponseCode() != 200) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// read returns -1 at end of stream. Decoding happens once at the end, so a multi-byte
			// UTF-8 character split across two buffers stays intact.
			for (int n; (n = in.read(buf)) > 0;) {
				bytes.write(buf, 0, n);
			}
			in.close();
			return bytes.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	final SharedPreferences prefs() {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	void load(Context ctx) {
		// Only the application context is kept, so the account never holds on to an Activity.
		// Missing keys give "", 0 and false, which is a fresh, unbound account.
		context = ctx.getApplicationContext();
		SharedPreferences p = prefs();
		accessToken = p.getString(blogName + ".accessToken", "");
		refreshToken = p.getString(blogName + ".refreshToken", "");
		uid = p.getString(blogName + ".uid", "");
		nickName = p.getString(blogName + ".nickName", "");
		expiresAt = p.getLong(blogName + ".expiresAt", 0);
		authorized = p.getBoolean(blogName + ".authorized", false);
		enabled = p.getBoolean(blogName + ".enabled", false);
	}

	void save() {
		if (context == null) {
			return;
		}
		// All fields go in a single commit, so tokens and flags never end up stored out of step.
		prefs().edit().putString(blogName + ".accessToken", accessToken)
				.putString(blogName + ".refreshToken", refreshToken)
				.putString(blogName + ".uid", uid)
				.putString(blogName + ".nickName", nickName)
				.putLong(blogName + ".expiresAt", expiresAt)
				.putBoolean(blogName + ".authorized", authorized)
				.putBoolean(blogName + ".enabled", enabled).commit();
	}

	/** Exchanges the callback's code; 49 when bound, else 48. */
	static final class AuthorizeTask extends ShareTask {
		private final OauthListener listener;

		AuthorizeTask(ShareAccount account, Context context, OauthListener listener) {
			super(account, context);
			this.listener = listener;
		}

		/**
		 * Any exception, such as a network error or a reply without access_token, becomes false,
		 * so onPostExecute always receives a Boolean.
		 */
		@Override
		protected Object doInBackground(Object... params) {
			try {
				return account.exchange();
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}

		@Override
		protected void onPostExecute(Object bound) {
			// Runs on the main thread. Both flags are set and saved together, so the account is
			// bound and enabled at once; on failure the flags are not touched.
			if ((Boolean) bound) {
				account.authorized = true;
				account.enabled = true;
				account.save();
				// Unlike fire, this calls the listener directly, because onPostExecute already
				// runs on the main thread.
				listener.onOauthEvent(account, OauthEvent.create(49, account.blogName));
			} else {
				listener.onOauthEvent(account, OauthEvent.create(48, account.blogName));
			}
		}
	}

	/** Follows the official account; 81 when done, else 80. */
	static final class FollowTask extends ShareTask {
		private final OauthListener listener;

		FollowTask(ShareAccount account, Context context, OauthListener listener) {
			super(account, context);
			this.listener = listener;
		}

		@Override
		protected Object doInBackground(Object... params) {
			try {
				// The token is encoded into the form body; success needs a 200 reply whose result
				// is "success".
				String reply = http(authBaseUrl + account.blogName + "/follow", "access_token="
						+ URLEncoder.encode(account.accessToken, "UTF-8") + "&uid=" + OFFICIAL_UID);
				return reply != null && "success".equals(new JSONObject(reply).optString("result"));
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}

		@Override
		protected void onPostExecute(Object followed) {
			// Called on the main thread with 81 or 80, according to the Boolean from
			// doInBackground.
			listener.onOauthEvent(account, OauthEvent.create((Boolean) followed ? 81 : 80,
					account.blogName));
		}
	}
}
