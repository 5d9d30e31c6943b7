/*
 * Stand-in for the app's own backend under ApiConfig.apiBaseUrl: app login and nickname, usage ping, messages,
 * ads, pendant market, the square (wonderful/nearby/me/funny), picture detail, zan, like/notLike, random picture,
 * photo wall, uploads, shares, feeds and feedback. In-memory state links them; catalogue.json seeds the rest.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

final class Backend {

	static final String BLOGS = "|sina|qq|qzone|renren|kaixin|digu|";
	static final String BASE32 = "absdeft56hBijklmn1opqruvwxyz2347";
	static final int SQUARE_PAGE = 12;
	static final int WALL_PAGE = 6;

	static final class User {
		int id;
		String blog, uid, name, password, color;
		String nickName = "";
		final Set<Integer> seen = new HashSet<Integer>();
		final List<JSONObject> inbox = new ArrayList<JSONObject>();
		boolean funnyNews;
	}

	static final class Pic {
		int id, srcId, picType;
		User owner, srcOwner;
		String src, funny, content, x, y;
		boolean square, handled, deleted, funnyForOwner;
		long created;
		final Set<Integer> zans = new HashSet<Integer>();
	}

	private final StubServer server;
	private final JSONObject cat;
	private final Random random = new Random();
	private final List<User> users = new ArrayList<User>();
	private final Map<String, User> tokens = new HashMap<String, User>();
	private final Map<Integer, Pic> pics = new LinkedHashMap<Integer, Pic>();
	private final Map<String, Integer> localIds = new HashMap<String, Integer>();
	private final Map<String, Set<Integer>> deviceSeen = new HashMap<String, Set<Integer>>();
	final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	/** write-only logs: usage pings by phone code, posts made for shares and feeds, feedback */
	final Map<String, Integer> usage = new HashMap<String, Integer>();
	final List<String> posts = new ArrayList<String>();
	final List<String> feedback = new ArrayList<String>();
	private int nextId = 1;
	private int nextMessageId = 1000;

	Backend(StubServer server) throws JSONException {
		this.server = server;
		this.cat = server.catalogue;
		JSONArray series = cat.getJSONArray("pendantSeries");
		for (int i = 0; i < series.length(); i++) {
			JSONObject s = series.getJSONObject(i);
			for (int n = 0; n < s.getInt("count"); n++) {
				cat.getJSONArray("pendants").put(new JSONObject(s.toString()).put("id", String.valueOf(s.getInt("idFrom") + n))
						.put("name", s.getString("name") + (n + 1)).put("downloadCount", 100 + n * 37 % 90)
						.put("weekCount", n * 13 % 50).put("time", 20120101 + n)
						.put("color", String.format("%06x", (0x224466 + n * 0x0b1d3f) & 0xffffff)));
			}
		}
		JSONArray seeds = cat.getJSONArray("square");
		for (int i = 0; i < seeds.length(); i++) {
			JSONObject s = seeds.getJSONObject(i);
			User u = null;
			for (User known : users) {
				u = known.nickName.equals(s.getString("user")) ? known : u;
			}
			if (u == null) {
				u = newUser("seed", s.getString("user"), s.getString("user"));
				u.nickName = s.getString("user");
			}
			Pic p = newPic(u, StubServer.generated(s.getString("src"), 480, 480),
					StubServer.generated(s.getString("funny"), 480, 480), s.getString("content"), s.getString("x"), s.getString("y"));
			p.square = true;
			p.created -= 3600000L * (seeds.length() - i);
		}
	}

	Reply handle(Req r) throws Exception {
		switch (r.path) {
		case "huotusns/sns/login": return login(r);
		case "huotusns/sns/setnickname": return setNickname(r);
		case "static": return usage(r);
		case "pendantNew/androidNews": return news(r);
		case "pendantNew/ad": return ads();
		case "pendant": return "getPendantClass".equals(r.p("method")) ? categories() : pendants(r);
		case "examplesns/square/wonderful":
		case "examplesns/square/nearby":
		case "examplesns/square/me":
		case "examplesns/square/funny": return square(r, r.path.substring(r.path.lastIndexOf('/') + 1));
		case "globexsns/sns/picdetail": return picDetail(r);
		case "globexsns/sns/zan": return zan(r);
		case "globexsns/picDeal/like":
		case "globexsns/picDeal/notLike": return deal(r, r.path.endsWith("/like"));
		case "huotusns/sns/getrandompic": return randomPic(r);
		case "huotuimg/getdata": return photoWall(r);
		case "huotuimg/imginfo": return photoInfo(r);
		case "globexsns/sns/sendpic": return sendPic(r);
		case "globexsns/sns/sharepic": return sharePic(r);
		case "globexsns/sns/funnypic": return funnyPic(r);
		case "globexsns/sns/sendfeed":
		case "globeximg/sendFeed": return feed(r);
		case "1.1/share/comments": return comments(r);
		default: return null;
		}
	}

	// ---- accounts

	private User newUser(String blog, String uid, String name) {
		User u = new User();
		u.id = 10000 + users.size() + 1;
		u.blog = blog;
		u.uid = uid;
		u.name = name;
		u.color = String.format("%06x", (u.id * 0x3a5f1b) & 0xffffff);
		users.add(u);
		return u;
	}

	/** The user of the first access_token value the server issued (common parameter, or sent twice). */
	private User current(Req r) {
		for (String token : r.all("access_token")) {
			if (tokens.containsKey(token)) {
				return tokens.get(token);
			}
		}
		return null;
	}

	private static Reply result(String result) throws JSONException {
		return StubServer.json(new JSONObject().put("result", result));
	}

	private static Reply fail(String errorCode) throws JSONException {
		return StubServer.json(new JSONObject().put("result", "fail").put("errorCode", errorCode));
	}

	/** blogname=<p>&token=<platform token>, or blogname=digu&username&password (new names register). */
	private Reply login(Req r) throws JSONException {
		String blog = r.p("blogname");
		String uid, name;
		if (blog.equals("digu")) {
			uid = name = r.p("username");
			if (uid.isEmpty()) {
				return fail("1");
			}
		} else {
			String[] account = server.signIn.account(blog, r.p("token"));
			if (account == null) {
				return fail("1");
			}
			uid = account[1];
			name = account[2];
		}
		User u = null;
		for (User known : users) {
			u = known.blog.equals(blog) && known.uid.equals(uid) ? known : u;
		}
		boolean isNew = u == null;
		if (isNew) {
			u = newUser(blog, uid, name);
			u.password = r.p("password");
		} else if (blog.equals("digu") && !u.password.equals(r.p("password"))) {
			return fail("1");
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, u);
		return StubServer.json(new JSONObject().put("result", "success").put("access_token", token)
				.put("userId", String.valueOf(u.id)).put("nickName", u.nickName).put("isNew", isNew ? 1 : 0));
	}

	/** errorCode 1: not signed in, 2: not 2-30 letters, digits or Chinese characters, 3: taken. */
	private Reply setNickname(Req r) throws JSONException {
		User u = current(r);
		String nick = r.p("nickName");
		if (u == null) {
			return fail("1");
		}
		if (!nick.matches("[A-Za-z0-9\u4e00-\u9fa5]{2,30}")) {
			return fail("2");
		}
		for (User other : users) {
			if (other != u && other.nickName.equalsIgnoreCase(nick)) {
				return fail("3");
			}
		}
		u.nickName = nick;
		return StubServer.json(new JSONObject().put("result", "success").put("nickName", nick));
	}

	/** param = the app's Base32 of "client_id=..&client_secret=..&channelId=..&...&phonecode=.." */
	private Reply usage(Req r) throws JSONException {
		String param = r.p("param");
		byte[] out = new byte[param.length() * 5 / 8];
		int buf = 0, bits = 0, n = 0;
		for (int i = 0; i < param.length(); i++) {
			int v = BASE32.indexOf(param.charAt(i));
			if (v < 0) {
				return fail("2");
			}
			buf = (buf << 5) | v;
			bits += 5;
			if (bits >= 8) {
				out[n++] = (byte) (buf >> (bits - 8));
				bits -= 8;
				buf &= (1 << bits) - 1;
			}
		}
		Map<String, String> fields = new HashMap<String, String>();
		for (String pair : new String(out, 0, n, StandardCharsets.UTF_8).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		if (!fields.containsKey("client_id") || !fields.containsKey("phonecode")) {
			return fail("2");
		}
		Integer count = usage.get(fields.get("phonecode"));
		usage.put(fields.get("phonecode"), count == null ? 1 : count + 1);
		return result("success");
	}

	// ---- messages and ads

	private JSONObject message(int id, int type, String head, String content, String url) throws JSONException {
		return new JSONObject().put("id", id).put("type", type).put("head", head).put("content", content)
				.put("url", url.startsWith("http") ? url : server.base + url);
	}

	/** Catalogue notices once per user (or device), then the user's own messages, each delivered once. */
	private Reply news(Req r) throws JSONException {
		User u = current(r);
		Set<Integer> seen = u != null ? u.seen : deviceSeen.get(r.p("phonecode"));
		if (seen == null) {
			deviceSeen.put(r.p("phonecode"), seen = new HashSet<Integer>());
		}
		JSONArray results = new JSONArray();
		JSONArray notices = cat.getJSONArray("messages");
		for (int i = 0; i < notices.length(); i++) {
			JSONObject m = notices.getJSONObject(i);
			if (seen.add(m.getInt("id"))) {
				results.put(message(m.getInt("id"), m.getInt("type"), m.getString("head"), m.getString("content"),
						m.getString("url")));
			}
		}
		if (u != null) {
			for (JSONObject m : u.inbox) {
				results.put(m);
			}
			u.inbox.clear();
			int unhandled = unhandled(u);
			if (u.funnyNews && unhandled > 0) {
				results.put(message(nextMessageId++, 4, "有人搞了你的照片", unhandled + "张新的搞怪照片等你处理",
						"examplesns/square/funme").put("unhandledpicn", unhandled));
			}
			u.funnyNews = false;
		}
		return StubServer.json(new JSONObject().put("results", results));
	}

	private Reply ads() throws JSONException {
		JSONArray ads = cat.getJSONArray("ads");
		JSONArray results = new JSONArray();
		for (int i = 0; i < ads.length(); i++) {
			JSONObject ad = ads.getJSONObject(i);
			results.put(new JSONObject().put("id", ad.getString("id")).put("url", server.base + ad.getString("url"))
					.put("pic", server.base + "img/ad/" + StubServer.generated(ad.getString("color"), 480, 75)));
		}
		return StubServer.json(new JSONObject().put("results", results));
	}

	// ---- pendant market

	private Reply categories() throws JSONException {
		JSONArray tree = cat.getJSONArray("categories");
		JSONArray pendants = cat.getJSONArray("pendants");
		JSONArray out = new JSONArray();
		for (int i = 0; i < tree.length(); i++) {
			JSONObject parent = tree.getJSONObject(i);
			JSONArray children = new JSONArray();
			for (int j = 0; j < parent.getJSONArray("children").length(); j++) {
				JSONObject child = parent.getJSONArray("children").getJSONObject(j);
				int count = 0;
				for (int k = 0; k < pendants.length(); k++) {
					count += pendants.getJSONObject(k).getInt("classId") == child.getInt("classId") ? 1 : 0;
				}
				children.put(new JSONObject().put("classId", child.getInt("classId")).put("name", child.getString("name"))
						.put("pendantCount", count));
			}
			out.put(new JSONObject().put("classId", parent.getInt("classId")).put("name", parent.getString("name"))
					.put("children", children));
		}
		return StubServer.json(out);
	}

	/** getPendant: classId (a class or its parent; empty = all), keyword, sortType hot|top|time, pageNo, pageSize. */
	private Reply pendants(Req r) throws Exception {
		JSONArray all = cat.getJSONArray("pendants");
		List<JSONObject> found = new ArrayList<JSONObject>();
		String classId = r.p("classId").trim();
		String keyword = r.p("keyword").trim().toLowerCase();
		for (int i = 0; i < all.length(); i++) {
			JSONObject p = all.getJSONObject(i);
			boolean inClass = classId.isEmpty() || classId.equals(p.getString("classId"))
					|| classId.equals(p.getString("superClassId"));
			boolean matches = keyword.isEmpty() || p.getString("name").toLowerCase().contains(keyword)
					|| p.getString("uploadUserName").toLowerCase().contains(keyword);
			if (inClass && matches) {
				found.add(p);
			}
		}
		final String key = "top".equals(r.p("sortType")) ? "weekCount" : "time".equals(r.p("sortType")) ? "time" : "downloadCount";
		Collections.sort(found, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return Long.compare(b.optLong(key), a.optLong(key));
			}
		});
		int size = Math.max(1, r.i("pageSize", 40));
		int page = Math.max(1, r.i("pageNo", 1));
		int icon = Math.max(16, r.i("picSize", 72));
		JSONArray results = new JSONArray();
		for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
			JSONObject p = found.get(i);
			JSONObject out = new JSONObject();
			for (String k : new String[] { "id", "name", "classId", "superClassId", "tabCode", "downloadCount",
					"uploadUserName", "textArea" }) {
				if (p.has(k)) {
					out.put(k, p.get(k));
				}
			}
			String big = StubServer.generated(p.getString("color"), p.getInt("w"), p.getInt("h"));
			out.put("smallUrl", server.base + "img/pendant/" + StubServer.generated(p.getString("color"), icon, icon));
			out.put("bigUrl", server.base + "img/pendant/" + big);
			// in kB, as the detail view shows it ("<size>k")
			out.put("fileSize", String.valueOf((StubServer.png(Integer.parseInt(p.getString("color"), 16), p.getInt("w"),
					p.getInt("h")).length + 1023) / 1024));
			results.put(out);
		}
		return StubServer.json(new JSONObject().put("hasNextPage", page * size < found.size()).put("results", results));
	}

	// ---- pictures: square, detail, zan, like, random

	private Pic newPic(User owner, String src, String funny, String content, String x, String y) {
		Pic p = new Pic();
		p.id = nextId++;
		p.srcId = p.id;
		p.owner = owner;
		p.srcOwner = owner;
		p.src = src;
		p.funny = funny;
		p.content = content;
		p.x = x;
		p.y = y;
		p.created = System.currentTimeMillis();
		pics.put(p.id, p);
		return p;
	}

	private Pic pic(String id) {
		try {
			Pic p = pics.get(Integer.valueOf(id.trim()));
			return p == null || p.deleted ? null : p;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private JSONObject userJson(User u) throws JSONException {
		String shown = u.nickName.isEmpty() ? u.name : u.nickName;
		return new JSONObject().put("id", u.id).put("name", u.name).put("nickName", shown)
				.put("avatarUrl", server.base + "img/avatar/" + StubServer.generated(u.color, 64, 64));
	}

	/** One PicDetailModel: zan is the viewer's own flag (1 = already zanned). */
	private JSONObject model(Pic p, User viewer, String width) throws JSONException {
		return new JSONObject().put("srcPicId", p.srcId).put("funnyPicId", p.id)
				.put("srcPicUrl", server.base + "img/orig/" + p.src)
				.put("funnyPicUrl", server.base + "img/square/" + (width.isEmpty() ? "160" : width) + "/" + p.funny)
				.put("picType", p.picType).put("zan", viewer != null && p.zans.contains(viewer.id) ? 1 : 0)
				.put("handled", p.handled ? 1 : 0).put("content", p.content).put("createTime", p.created)
				.put("user", userJson(p.owner));
	}

	private int unhandled(User u) {
		int n = 0;
		for (Pic p : pics.values()) {
			n += !p.deleted && p.funnyForOwner && p.srcOwner == u && !p.handled ? 1 : 0;
		}
		return n;
	}

	private static double[] location(String x, String y) {
		try {
			double la = Double.parseDouble(x), lo = Double.parseDouble(y);
			return Math.abs(la) <= 90 && Math.abs(lo) <= 180 ? new double[] { la, lo } : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** wonderful: the square, newest first; nearby: the square within 1 degree of x/y, nearest first; me: my
	 * pictures; funny: others' re-edits of my pictures, with the unhandled count. Pages echo pageid. */
	private Reply square(Req r, String tab) throws JSONException {
		User viewer = current(r);
		List<Pic> list = new ArrayList<Pic>();
		final double[] here = location(r.p("x"), r.p("y"));
		for (Pic p : pics.values()) {
			if (p.deleted) {
				continue;
			}
			double[] at = location(p.x, p.y);
			if (tab.equals("wonderful") ? p.square
					: tab.equals("nearby") ? p.square && here != null && at != null && distance(here, at) <= 1.0
					: tab.equals("me") ? p.owner == viewer && viewer != null
					: p.funnyForOwner && p.srcOwner == viewer && viewer != null) {
				list.add(p);
			}
		}
		Collections.reverse(list);
		if (here != null && tab.equals("nearby")) {
			Collections.sort(list, new Comparator<Pic>() {
				public int compare(Pic a, Pic b) {
					return Double.compare(distance(here, location(a.x, a.y)), distance(here, location(b.x, b.y)));
				}
			});
		}
		int page = Math.max(1, r.i("pageid", 1));
		JSONArray data = new JSONArray();
		for (int i = (page - 1) * SQUARE_PAGE; i < Math.min(list.size(), page * SQUARE_PAGE); i++) {
			data.put(model(list.get(i), viewer, r.p("picwidth")));
		}
		return StubServer.json(new JSONObject().put("hasNextPage", page * SQUARE_PAGE < list.size()).put("pageid", page)
				.put("noHandledCount", viewer == null ? 0 : unhandled(viewer)).put("data", data));
	}

	private static double distance(double[] a, double[] b) {
		return Math.hypot(a[0] - b[0], a[1] - b[1]);
	}

	private Reply picDetail(Req r) throws JSONException {
		Pic p = pic(r.p("picId"));
		return StubServer.json(p == null ? new JSONObject() : model(p, current(r), r.p("picwidth")));
	}

	/** A zan sticks per viewer and tells the owner once (INFO_ZAN); a second zan fails with errorCode 2. */
	private Reply zan(Req r) throws JSONException {
		User u = current(r);
		Pic p = pic(r.p("picId"));
		if (u == null || p == null) {
			return fail(u == null ? "1" : "4");
		}
		if (!p.zans.add(u.id)) {
			return fail("2");
		}
		if (p.owner != u) {
			String who = u.nickName.isEmpty() ? u.name : u.nickName;
			p.owner.inbox.add(message(nextMessageId++, 7, "赞提醒", who + "赞了你的照片", "globexsns/sns/pic/" + p.id));
		}
		return result("success");
	}

	/** like: the source's owner accepts a re-edit (handled); notLike: deletes it for everyone. */
	private Reply deal(Req r, boolean like) throws JSONException {
		User u = current(r);
		Pic p = pic(r.p("picId"));
		if (u == null || p == null || !p.funnyForOwner || p.srcOwner != u) {
			return fail(u == null ? "1" : "4");
		}
		if (like) {
			p.handled = true;
		} else {
			p.deleted = true;
		}
		return result("success");
	}

	private Reply randomPic(Req r) throws JSONException {
		List<Pic> pool = new ArrayList<Pic>();
		for (Pic p : pics.values()) {
			if (p.square && !p.deleted && !String.valueOf(p.srcId).equals(r.p("src_id").trim())) {
				pool.add(p);
			}
		}
		return StubServer.json(pool.isEmpty() ? new JSONObject()
				: model(pool.get(random.nextInt(pool.size())), current(r), r.p("picwidth")));
	}

	// ---- photo wall

	private JSONObject wallEntry(JSONObject e, int thumb, boolean full) throws JSONException {
		return new JSONObject().put("id", e.getInt("id")).put("content", e.getString("content"))
				.put("thumbnail", server.base + "img/wall/" + StubServer.generated(e.getString("color"), thumb, thumb))
				.put("ordinary", full ? server.base + "img/wall/"
						+ StubServer.generated(e.getString("color"), e.getInt("w"), e.getInt("h")) : "");
	}

	/** A page of thumbnails (ordinary left empty: imginfo gives it); pages wrap to 1 on the app's side. */
	private Reply photoWall(Req r) throws JSONException {
		JSONArray wall = cat.getJSONArray("photowall");
		int page = Math.max(1, r.i("pageid", 1));
		int thumb = Math.max(16, r.i("picwidth", 160));
		JSONArray result = new JSONArray();
		for (int i = (page - 1) * WALL_PAGE; i < Math.min(wall.length(), page * WALL_PAGE); i++) {
			result.put(wallEntry(wall.getJSONObject(i), thumb, false));
		}
		return StubServer.json(new JSONObject().put("result", result).put("hasNextPage", page * WALL_PAGE < wall.length()));
	}

	private Reply photoInfo(Req r) throws JSONException {
		JSONArray wall = cat.getJSONArray("photowall");
		for (int i = 0; i < wall.length(); i++) {
			if (String.valueOf(wall.getJSONObject(i).getInt("id")).equals(r.p("huotuid").trim())) {
				return StubServer.json(wallEntry(wall.getJSONObject(i), 160, true));
			}
		}
		return StubServer.json(new JSONObject());
	}

	// ---- uploads, shares, feeds, feedback

	private String store(Req r, String part) {
		byte[] data = r.files.get(part);
		if (data == null || data.length == 0) {
			return null;
		}
		String fileName = r.fileNames.get(part);
		int dot = fileName.lastIndexOf('.');
		String name = "u" + (uploads.size() + 1) + (dot >= 0 ? fileName.substring(dot).toLowerCase() : ".jpg");
		uploads.put(name, data);
		return name;
	}

	/** {"<blog>":"success"|"fail",...} for each segment of blognames ("blog" or "blog:@a @b "), posting for each. */
	private JSONObject blogResults(User u, String blognames, String text) throws JSONException {
		JSONObject results = new JSONObject();
		for (String segment : blognames.split("\\|")) {
			int colon = segment.indexOf(':');
			String blog = (colon < 0 ? segment : segment.substring(0, colon)).trim();
			if (blog.isEmpty()) {
				continue;
			}
			boolean ok = u != null && BLOGS.contains("|" + blog + "|");
			if (ok) {
				posts.add(blog + "\t" + u.id + "\t" + (colon < 0 ? "" : segment.substring(colon + 1)) + text);
			}
			results.put(blog, ok ? "success" : "fail");
		}
		return results;
	}

	/** Two files (images = the original, funyimages = the decorated one); issquare 0 puts it on the square. */
	private Reply sendPic(Req r) throws JSONException {
		User u = current(r);
		if (u == null) {
			return fail("1");
		}
		Integer known = localIds.get(u.id + ":" + r.p("localId"));
		Pic p = known != null && !r.p("localId").isEmpty() ? pics.get(known) : null;
		if (p == null) {
			String src = store(r, "images"), funny = store(r, "funyimages");
			if (src == null || funny == null) {
				return fail("5");
			}
			p = newPic(u, src, funny, r.p("content"), r.p("x"), r.p("y"));
			localIds.put(u.id + ":" + r.p("localId"), p.id);
		}
		return shareResult(r, u, p);
	}

	private Reply shareResult(Req r, User u, Pic p) throws JSONException {
		JSONObject results = blogResults(u, r.p("blognames"), r.p("content"));
		if (r.p("issquare").trim().equals("0")) {
			if (p != null) {
				p.square = true;
			}
			results.put("addsquare", p != null ? "success" : "fail");
		}
		return StubServer.json(results.put("picId", p != null ? p.id : 0));
	}

	/** Re-shares picture picKey (a text share): to the blogs, and to the square when issquare is 0. */
	private Reply sharePic(Req r) throws JSONException {
		User u = current(r);
		return u == null ? fail("1") : shareResult(r, u, pic(r.p("picKey")));
	}

	/** A re-edit of picture orgid sent to its author: unhandled in the author's funny list, with a message. */
	private Reply funnyPic(Req r) throws JSONException {
		User u = current(r);
		Pic org = pic(r.p("orgid"));
		String image = u == null || org == null ? null : store(r, "images");
		if (image == null) {
			// Refused with an empty reply: the app's sender reports only an empty reply as an error.
			return new Reply(200, "text/plain", new byte[0]);
		}
		Pic p = newPic(u, org.src, image, r.p("content"), org.x, org.y);
		p.srcId = org.srcId;
		p.srcOwner = org.srcOwner;
		p.picType = 2;
		p.funnyForOwner = true;
		org.srcOwner.funnyNews = true;
		return StubServer.json(new JSONObject().put("result", "success").put("picId", p.id));
	}

	/** sendfeed / sendFeed: "I joined" posts to each blog of blognames (huotuid = the sample photo, or 0). */
	private Reply feed(Req r) throws JSONException {
		User u = current(r);
		return StubServer.json(blogResults(u, r.p("blognames"), " #joined# " + r.p("huotuid"))
				.put("result", u != null ? "success" : "fail"));
	}

	private Reply comments(Req r) throws JSONException {
		if (r.p("content").isEmpty() && r.p("contact").isEmpty()) {
			return fail("2");
		}
		User u = current(r);
		feedback.add((u != null ? u.id : 0) + "\t" + r.p("contact") + "\t" + r.p("content"));
		return result("success");
	}
}
