/*
 * Stand-in for the social platforms' sign-in services (sina, qq, qzone, renren, kaixin), under {base}oauth/<p>/:
 * authorize (redirects to the account's callback URL with a code), access_token (code -> token), friends,
 * follow. A plain stand-in, not the platforms' services.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

final class SignIn {

	static final String PLATFORMS = "|sina|qq|qzone|renren|kaixin|";

	private final StubServer server;
	/** code or access token -> {platform, uid, nickname} */
	private final Map<String, String[]> codes = new HashMap<String, String[]>();
	private final Map<String, String[]> tokens = new HashMap<String, String[]>();
	/** "<platform>:<uid>" -> the uids it follows */
	final Map<String, Set<String>> follows = new HashMap<String, Set<String>>();

	SignIn(StubServer server) {
		this.server = server;
	}

	/** The platform account of a token, or null. */
	String[] account(String platform, String token) {
		String[] a = tokens.get(token);
		return a != null && a[0].equals(platform) ? a : null;
	}

	Reply handle(Req r) throws Exception {
		String[] seg = r.path.split("/");
		if (seg.length != 3 || !PLATFORMS.contains("|" + seg[1] + "|")) {
			return error(404, "not_found");
		}
		String p = seg[1];
		String action = seg[2];
		if (action.equals("authorize")) {
			String redirect = r.p("redirect_uri");
			if (redirect.isEmpty()) {
				return error(400, "invalid_request");
			}
			// The page would ask who signs in; the stand-in signs in the platform's user, or the uid asked for.
			JSONObject user = server.catalogue.getJSONObject("platformUsers").getJSONObject(p);
			String uid = r.p("uid").isEmpty() ? user.getString("uid") : r.p("uid");
			String nick = r.p("nickname").isEmpty() ? user.getString("nickname") : r.p("nickname");
			String code = UUID.randomUUID().toString().replace("-", "");
			codes.put(code, new String[] { p, uid, nick });
			String target = redirect + (redirect.indexOf('?') < 0 ? "?" : "&") + "code=" + code;
			Reply reply = new Reply(302, "text/html; charset=utf-8",
					("<html><body><a href=\"" + target + "\">continue</a></body></html>").getBytes(StandardCharsets.UTF_8));
			reply.headers.put("Location", target);
			return reply;
		}
		if (action.equals("callback")) {
			return StubServer.html("<html><body>signed in</body></html>");
		}
		if (action.equals("access_token")) {
			String[] a = codes.remove(r.p("code"));
			if (a == null || !a[0].equals(p)) {
				return error(400, "invalid_code");
			}
			String token = p + UUID.randomUUID().toString().replace("-", "");
			tokens.put(token, a);
			return StubServer.json(new JSONObject().put("access_token", token).put("refresh_token", "r" + token)
					.put("expires_in", 86400).put("uid", a[1]).put("nickname", a[2]));
		}
		String[] a = null;
		for (String t : r.all("access_token")) {
			a = a != null ? a : account(p, t);
		}
		if (a == null) {
			return error(401, "invalid_token");
		}
		if (action.equals("friends")) {
			JSONArray friends = server.catalogue.getJSONObject("friends").optJSONArray(p);
			return StubServer.json(new JSONObject().put("friends", friends != null ? friends : new JSONArray()));
		}
		if (action.equals("follow") && r.method.equals("POST")) {
			String key = p + ":" + a[1];
			if (!follows.containsKey(key)) {
				follows.put(key, new HashSet<String>());
			}
			follows.get(key).add(r.p("uid"));
			return StubServer.json(new JSONObject().put("result", "success"));
		}
		return error(404, "not_found");
	}

	private static Reply error(int status, String error) {
		return new Reply(status, "application/json; charset=utf-8",
				("{\"error\":\"" + error + "\"}").getBytes(StandardCharsets.UTF_8));
	}
}
