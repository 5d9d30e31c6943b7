package com.lorsatec.funnycamera;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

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
		for (int i = 0; i < 1500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			T value = probe.call();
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
		await(() -> last[0] == 49);
		return AccountManager.getStoredValue("userId", app);
	}

	/** One of the stub server's write-only logs. */
	@SuppressWarnings("unchecked")
	static <T> T serverLog(String name) throws Exception {
		Object server = StubServer.shared();
		Field backend = server.getClass().getDeclaredField("backend");
		backend.setAccessible(true);
		Object b = backend.get(server);
		Field log = b.getClass().getDeclaredField(name);
		log.setAccessible(true);
		return (T) log.get(b);
	}
}
