/*
 * Tests use these helpers to drive the app through Robolectric. await is the shared waiting loop:
 * it pumps the main looper and polls a probe. signInDigu relies on await to finish the digu
 * sign-in. wifi fakes the network state that decides how requests are routed. serverLog reads the
 * stub server's private logs so tests can check what reached it.
 */
package com.lorsatec.funnycamera;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.robolectric.fakes.BaseCursor;

import com.lorsatec.funnycamera.share.model.AccountManager;
import com.lorsatec.funnycamera.share.model.DiguAccount;
import com.lorsatec.funnycamera.share.model.ShareAccount;
import com.lorsatec.funnycamera.share.utils.OauthEvent;
import com.lorsatec.funnycamera.share.utils.OauthListener;

import stubserver.StubServer;

/** Helpers of the job tests that more than one test class needs. */
final class TestSupport {

	/** Runs the main looper until the probe gives a value that is neither null nor false. */
	static <T> T await(Callable<T> probe) throws Exception {
		// 1500 rounds, each sleeping 10 ms after idling the looper, give the probe at least about
		// 15 seconds before the timeout error.
		for (int i = 0; i < 1500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			T value = probe.call();
			// A Boolean probe counts as done only when true; any other non-null value ends the
			// wait and is returned as the result.
			if (value != null && !Boolean.FALSE.equals(value)) {
				return value;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("timed out");
	}

	/** Signs the app in as a digu user (as ShareInputDialog's save does); returns the userId. */
	static String signInDigu(Context app, String name) throws Exception {
		DiguAccount digu = (DiguAccount) AccountManager.getInstance().getAccount(app, "digu");
		digu.setAccessToken(name);
		digu.setRefreshToken("pw");
		// A one-element array lets the anonymous listener record the last event code, because
		// captured locals must be effectively final.
		final int[] last = { 0 };
		assertTrue(digu.handleCallback(Uri.parse("")));
		digu.continueAuthorize(app, new OauthListener() {
			public void onOauthEvent(ShareAccount a, OauthEvent e) {
				last[0] = e.getCode();
			}

			public void onError() {
			}

			public boolean onUrlLoading(ShareAccount a, String url) {
				return true;
			}
		});
		// Waits until the listener has recorded event code 49, then reads the userId that the
		// sign-in stored.
		await(() -> last[0] == 49);
		return AccountManager.getStoredValue("userId", app);
	}

	/** Off Wi-Fi the app goes through the carrier's proxy, here port 80 of this host, which serves no request: requests fail. */
	static void wifi(Context app, boolean on) {
		// Every column of the preferred APN cursor answers with the loopback host, so the carrier
		// proxy points at this machine.
		shadowOf(app.getContentResolver()).setCursor(Uri.parse("content://telephony/carriers/preferapn"), new BaseCursor() {
			public boolean moveToFirst() { return true; }
			public int getColumnIndex(String name) { return 0; }
			public String getString(int column) { return "127.0.0.1"; }
			public void close() { }
		});
		((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(on);
	}

	/** One of the stub server's write-only logs. */
	@SuppressWarnings("unchecked")
	static <T> T serverLog(String name) throws Exception {
		Object server = StubServer.shared();
		// Walks two private fields by reflection: the server's backend, then the named log on the
		// backend's own class. A wrong name throws NoSuchFieldException.
		Field backend = server.getClass().getDeclaredField("backend");
		backend.setAccessible(true);
		Object b = backend.get(server);
		Field log = b.getClass().getDeclaredField(name);
		log.setAccessible(true);
		return (T) log.get(b);
	}
}
