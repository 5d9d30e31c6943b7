/*
 * Exercises the helper libraries under Robolectric with native graphics. Images come from the
 * shared server's image endpoint, and a local HttpServer records raw requests. The image tests go
 * through ImageLoader, its memory cache, the SQLite entry store and the file manager, and the
 * pendant ImageCache. They wait for background downloads with await, and for main-looper callbacks
 * with settle. Other tests check the location JSON, pinyin conversion, file copying, share-account
 * ordering and the bytes HttpRequestUtil sends.
 */
package com.lorsatec.funnycamera;

import static com.lorsatec.funnycamera.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.ImageView;

import com.app.cache.ImageLoader;
import com.app.cache.SqliteCache;
import com.brivono.provider.LocationSourceManager;
import com.daltarix.BitmapCallback;
import com.daltarix.BitmapFileManager;
import com.daltarix.CacheEntry;
import com.lorsatec.funnycamera.config.ApiException;
import com.lorsatec.funnycamera.config.DeviceCache;
import com.lorsatec.funnycamera.config.FileUtil;
import com.lorsatec.funnycamera.config.PinyinUtil;
import com.lorsatec.funnycamera.http.HttpRequestUtil;
import com.lorsatec.funnycamera.http.HttpsFetcher;
import com.lorsatec.funnycamera.http.PostParameter;
import com.lorsatec.funnycamera.pendant.image.ImageCache;
import com.lorsatec.funnycamera.share.model.AccountManager;
import com.lorsatec.funnycamera.share.model.ShareAccount;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

import stubserver.StubServer;

/** The helper libraries: image loader and caches, pendant image cache, location JSON, pinyin, HTTP. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibsTest {
	final Application app = RuntimeEnvironment.getApplication();

	/** A plain-colour PNG that the stub server draws. */
	static String image(String rgb, int w, int h) {
		// The colour and size are coded in the path: image("ff0000", 40, 30) asks for a solid red
		// 40x30 PNG.
		return StubServer.shared().url() + "img/c" + rgb + "-" + w + "x" + h + ".png";
	}

	/**
	 * Thirty rounds of idling the main looper with 10 ms sleeps, about 300 ms in all. This lets
	 * results posted from download threads reach the UI.
	 */
	static void settle() throws InterruptedException {
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	static int pixel(ImageView v) {
		// Reads the top-left pixel; a drawable that is not a BitmapDrawable throws
		// ClassCastException.
		return ((BitmapDrawable) v.getDrawable()).getBitmap().getPixel(0, 0);
	}

	/**
	 * Keeps every bitmap it is handed, including the null of a failed load, and the first value of
	 * each progress update.
	 */
	static final class Recorder extends BitmapCallback {
		final List<Bitmap> bitmaps = new ArrayList<Bitmap>();
		final List<Integer> progress = new ArrayList<Integer>();

		@Override
		public void onBitmap(Bitmap bitmap) {
			bitmaps.add(bitmap);
		}

		@Override
		public void onValues(Integer... values) {
			progress.add(values[0]);
		}
	}

	@Test
	public void imageLoaderDownloadsThenServesFromMemoryAndDisk() throws Exception {
		ImageLoader loader = ImageLoader.getInstance(app);
		String url = image("ff0000", 40, 30);
		ImageView view = new ImageView(app);
		Recorder cb = new Recorder();
		loader.loadWithListener(url, view, cb);
		await(() -> !cb.bitmaps.isEmpty());
		Bitmap bitmap = cb.bitmaps.get(0);
		assertEquals(40, bitmap.getWidth());
		assertEquals(Color.RED, bitmap.getPixel(0, 0));
		// Progress must end at 100.
		assertEquals(100, (int) cb.progress.get(cb.progress.size() - 1));
		assertSame(bitmap, ((BitmapDrawable) view.getDrawable()).getBitmap());

		// again: the memory cache answers at once
		loader.loadWithListener(url, null, cb);
		// No await here: the second bitmap must arrive during the call itself, straight from
		// memory.
		assertSame(bitmap, cb.bitmaps.get(1));

		// without the memory cache: the SQLite row names the stored file
		com.daltarix.ImageCache.getMemoryCache().clear();
		ImageView other = new ImageView(app);
		loader.display(url, other);
		// Again no await, so the entry in the SQLite store and the file it names are read at once.
		assertEquals(Color.RED, pixel(other));

		// its file manager: a path it can't write answers false; each load closes its file
		BitmapFileManager files = new BitmapFileManager(app);
		assertTrue(!files.save(bitmap, new File(app.getCacheDir(), "a.png").getPath()));
		assertTrue(files.save(bitmap, "b.png"));
		// Counts the process's open file descriptors from /proc/self/fd. Fifty loads must add
		// fewer than 25, so a load that left its stream open would fail.
		int open = new File("/proc/self/fd").list().length;
		for (int i = 0; i < 50; i++) {
			files.loadFromInternal("b.png");
		}
		assertTrue(new File("/proc/self/fd").list().length < open + 25);
	}

	@Test
	public void imageLoaderErrorsAndNewUrlsForTheSameView() throws Exception {
		ImageLoader loader = ImageLoader.getInstance(app);
		Recorder failed = new Recorder();
		loader.loadWithListener(StubServer.shared().url() + "img/missing.png", null, failed);
		await(() -> !failed.bitmaps.isEmpty());
		// A missing image still calls back, with null.
		assertNull(failed.bitmaps.get(0));

		// a second URL for a view whose first load is still pending replaces it
		ImageView view = new ImageView(app);
		// The green load is still pending when the blue one is asked for the same view. settle
		// gives a late green result time to land, and the view must still show blue.
		loader.load(image("00ff00", 8, 8), view);
		loader.load(image("0000ff", 8, 8), view);
		await(() -> view.getDrawable() instanceof BitmapDrawable);
		settle();
		assertEquals(Color.BLUE, pixel(view));
	}

	@Test
	public void clearCacheCancelsQueuedLoads() throws Exception {
		ImageLoader loader = ImageLoader.getInstance(app);
		final List<String> done = new ArrayList<String>();
		for (int i = 0; i < 4; i++) {
			// The colour suffix 0 to 3 makes four different URLs, so none is served from a cache.
			final String url = image("12345" + i, 9, 9);
			loader.loadWithListener(url, new ImageView(app), new BitmapCallback() {
				@Override
				public void onBitmap(Bitmap bitmap) {
					done.add(url);
				}
			});
		}
		ImageLoader.clearCache();
		await(() -> done.size() == 2);
		settle();
		// Exactly the first two loads complete, in order; settle gives any cancelled load time to
		// wrongly arrive.
		assertEquals(Arrays.asList(image("123450", 9, 9), image("123451", 9, 9)), done);
	}

	@Test
	public void imageCacheStoreServesThreadsAtOnce() throws Exception {
		final SqliteCache store = new SqliteCache(app);
		final List<Throwable> errors = new ArrayList<Throwable>();
		Thread[] threads = new Thread[4];
		for (int t = 0; t < threads.length; t++) {
			final int id = t;
			// Four threads each save, read and remove 50 entries on one store at the same time;
			// any exception or failed assertion is collected.
			threads[t] = new Thread(() -> {
				try {
					for (int i = 0; i < 50; i++) {
						CacheEntry entry = new CacheEntry();
						entry.setUrl(new URL("http://thread" + id + "/" + i));
						entry.setFileName("f" + id + "_" + i);
						assertTrue(store.saveEntry(entry));
						store.getEntry(entry.getUrl().toString());
						assertTrue(store.removeEntry(entry.getUrl().toString()));
					}
				} catch (Throwable e) {
					// ArrayList is not thread-safe, so additions are synchronized.
					synchronized (errors) {
						errors.add(e);
					}
				}
			});
			threads[t].start();
		}
		for (Thread thread : threads) {
			thread.join();
		}
		// Comparing the list's text makes a failure print the collected errors.
		assertEquals("[]", errors.toString());
	}

	@Test
	public void pendantImageCacheReadsFilesAndDownloadsAdImages() throws Exception {
		ImageCache cache = new ImageCache(app);
		File dir = new File(app.getCacheDir(), "ads");
		String url = image("ffff00", 30, 20);
		String first = new File(dir, "a.png").getPath();
		// Downloads the URL into the given file path; the first await sees the file decodable, and
		// settle lets the cache finish.
		cache.loadImage(url, first);
		await(() -> BitmapFactory.decodeFile(first) != null);
		settle();
		Bitmap bitmap = ImageCache.loadBitmap(first);
		assertEquals(30, bitmap.getWidth());
		assertEquals(Color.YELLOW, bitmap.getPixel(0, 0));

		// the same ad again to another file: downloaded again, not the 5x5 success marker
		String second = new File(dir, "b.png").getPath();
		cache.loadImage(url, second);
		await(() -> BitmapFactory.decodeFile(second) != null);
		assertEquals(30, ImageCache.loadBitmap(second).getWidth());

		// a pendant's own picture, by asset name (pendant.json's bigUrl)
		assertTrue(ImageCache.loadBitmap("pendant/1.png").getWidth() > 0);

		// its disk map keeps 40 entries: the 41st deletes the eldest one's file
		Field field = ImageCache.class.getDeclaredField("diskCache");
		field.setAccessible(true);
		Map disk = (Map) field.get(null);
		// Values in the map are paths under the cache directory, so the eldest entry's value "/d0"
		// names this file.
		File eldest = new File(app.getCacheDir(), "d0");
		assertTrue(eldest.createNewFile());
		// i runs from 0 to 40, so there are 41 puts. The 41st evicts k0, deletes its file and
		// leaves 40 entries.
		for (int i = 0; i <= 40; i++) {
			disk.put("k" + i, "/d" + i);
		}
		assertTrue(!eldest.exists());
		assertEquals(40, disk.size());
	}

	@Test
	public void locationJsonHasTheFixAndWifi() throws Exception {
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		ScanResult net = new ScanResult();
		net.BSSID = "00:11:22:33:44:55";
		net.frequency = 2412;
		net.level = -50;
		shadowOf(wifi).setScanResults(Arrays.asList(net));

		LocationSourceManager manager = LocationSourceManager.getInstance(app);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		// Six decimals go in, and the JSON keeps five: 39.904211 becomes "39.90421".
		fix.setLatitude(39.904211);
		fix.setLongitude(116.40741);
		fix.setTime(System.currentTimeMillis());
		shadowOf(lm).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();

		JSONObject json = new JSONObject(manager.getLocation());
		assertEquals("39.90421", json.getJSONObject("loc").getString("la"));
		assertEquals("116.40741", json.getJSONObject("loc").getString("lo"));
		assertEquals("00:11:22:33:44:55", json.getJSONArray("wt").getJSONObject(0).getString("ma"));

		// a caller with another context gets a new manager; the old one's GPS listener is removed
		LocationSourceManager.getInstance(new ContextWrapper(app));
		// Only one GPS request remains after the second manager is built, so the first one's
		// listener was removed.
		assertEquals(1, shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).size());
	}

	@Test
	public void pinyinOfChineseNames() {
		// Chinese characters become toneless pinyin while Latin letters stay as they are; the
		// initials form takes the first letter of each syllable.
		assertEquals("zhangsan", PinyinUtil.toPinyin("张三"));
		assertEquals("lvbu", PinyinUtil.toPinyin("吕布"));
		assertEquals("Tomli", PinyinUtil.toPinyin("Tom李"));
		assertEquals("zs", PinyinUtil.toPinyinInitials("张三"));
		assertEquals("Az", PinyinUtil.toPinyinInitials("A张"));
	}

	@Test
	public void configCopyReportsFailureAndShareListKeepsRankOrder() {
		String target = new File(app.getFilesDir(), "copy.jpg").getPath();
		assertFalse(FileUtil.copyFile(new File(app.getFilesDir(), "missing.jpg").getPath(), target));

		// bound accounts first, each group in its given order
		AccountManager accounts = AccountManager.getInstance();
		ArrayList<ShareAccount> list = new ArrayList<ShareAccount>();
		// Accounts are fetched by blog name. Authorizing the second and third and then sorting
		// must give sina,renren,qzone: bound first, each group in input order.
		for (String name : new String[] { "qzone", "sina", "renren" })
			list.add(accounts.getAccount(app, name));
		list.get(1).setAuthorized(true);
		list.get(2).setAuthorized(true);
		DeviceCache.sortShareList(list);
		String order = list.get(0).getBlogName() + "," + list.get(1).getBlogName() + "," + list.get(2).getBlogName();
		// The accounts come from the AccountManager singleton, so the flags are turned off again
		// before the assertion can fail.
		list.get(0).setAuthorized(false);
		list.get(1).setAuthorized(false);
		assertEquals("sina,renren,qzone", order);
	}

	/**
	 * Writes UTF-8 text into the files directory and returns the path, for the "name:path" file
	 * parameters.
	 */
	static String file(Application app, String name, String text) throws Exception {
		File f = new File(app.getFilesDir(), name);
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return f.getPath();
	}

	/** What goes on the wire: common parameters first, clean multipart parts between boundaries; errors throw. */
	@Test
	public void httpSendsCommonParametersAndWellFormedPartsAndThrowsOnErrors() throws Exception {
		final List<String> seen = new ArrayList<String>();
		// Binding port 0 on loopback takes a free port. Each request is logged as its raw query, a
		// newline, and its body read as ISO-8859-1, so every byte stays one char.
		HttpServer capture = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		capture.createContext("/", ex -> {
			seen.add(ex.getRequestURI().getRawQuery() + "\n" + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1));
			// The declared length 2 matches the two bytes of "ok".
			ex.sendResponseHeaders(200, 2);
			ex.getResponseBody().write("ok".getBytes());
			ex.close();
		});
		capture.start();
		try {
			String url = "http://127.0.0.1:" + capture.getAddress().getPort() + "/api";
			HttpRequestUtil.get(app, url + "?a=1");
			HttpRequestUtil.request(app, url, "POST", new PostParameter[] { new PostParameter("x", "1") });
			// A UTF-8 text field and two file parts, written in the "name:path|name:path" form.
			HttpRequestUtil.request(app, url, "POST", new PostParameter[] {
					new PostParameter("content", "好玩"),
					new PostParameter("pic", "one:" + file(app, "1.jpg", "AAAA") + "|two:" + file(app, "2.jpg", "BBBB")) });
			// Wi-Fi off, and only system apps may read the preferred APN: sent without a proxy
			((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
			// Any query to the "telephony" authority throws SecurityException, yet the request
			// must still succeed.
			ShadowContentResolver.registerProviderInternal("telephony", new ContentProvider() {
				public boolean onCreate() { return true; }
				public Cursor query(Uri u, String[] p, String s, String[] a, String o) { throw new SecurityException("no permission"); }
				public String getType(Uri u) { return null; }
				public Uri insert(Uri u, ContentValues v) { return null; }
				public int delete(Uri u, String s, String[] a) { return 0; }
				public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
			});
			assertEquals("ok", HttpRequestUtil.get(app, url));
			// the https fetcher tells a failure (here a plain http URL) from an empty reply
			assertNull(HttpsFetcher.fetch(app, url));
		} finally {
			// A delay of 0 stops the server at once; it runs before the checks below, which read
			// only the recorded list.
			capture.stop(0);
		}
		try {
			// An unknown API path on the shared server must raise ApiException rather than return.
			HttpRequestUtil.get(app, StubServer.shared().url() + "no/such/api");
			fail();
		} catch (ApiException expected) {
		}
		// For the GET, the caller's a=1 comes first and the common parameters follow in the query,
		// with an empty body.
		assertTrue(seen.get(0), seen.get(0).matches("a=1&language=.*&platform=android&.*&channel=local&.*access_token=.*\n"));
		// For the POST, the raw query is null and the common parameters come before x=1 in the
		// body.
		assertTrue(seen.get(1), seen.get(1).matches("null\nlanguage=.*&platform=android&.*&x=1"));
		String body = seen.get(2);
		// The multipart delimiter line: the client's fixed boundary with the two leading dashes.
		String b = "--9MlO6zykdqPdyy2l2PirTaHKqMqnVQi";
		assertTrue(body, body.contains("name=\"platform\"\r\n\r\nandroid\r\n"));
		// The Chinese text must be sent as its UTF-8 bytes, compared here through their ISO-8859-1
		// view.
		assertTrue(body, body.contains("name=\"content\"\r\n\r\n" + new String("好玩".getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1) + "\r\n"));
		// Each file part has its own headers, then its raw bytes and CRLF, then the delimiter
		// before the next part.
		assertTrue(body, body.contains("filename=\"1.jpg\"\r\nContent-Type: application/octet-stream\r\n"
				+ "Content-Transfer-Encoding: binary\r\n\r\nAAAA\r\n" + b + "\r\nContent-Disposition: form-data; name=\"two\""));
		// The body ends with the closing delimiter, the boundary followed by "--" and CRLF.
		assertTrue(body, body.endsWith("\r\n\r\nBBBB\r\n" + b + "--\r\n"));
	}
}
