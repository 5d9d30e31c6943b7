/*
 * Adds a second token, accessToken2, kept in preferences under digu.accessToken2 alongside what
 * the base class loads and saves. Authorization has no web step: handleCallback only checks that a
 * user name was typed, and exchange sends the platform, user name and password to appLogin.
 */
package com.lorsatec.funnycamera.share.model;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.http.PostParameter;

/**
 * The app's own account. It binds with a user name and password (ShareInputDialog stores them as
 * access and refresh token), and holds the app token that every request carries as access_token.
 */
public final class DiguAccount extends ShareAccount {

	String accessToken2 = "";

	DiguAccount() {
		super("digu", R.string.shareto_digu, R.drawable.share_digu);
	}

	/** The app token, "" while the app is not signed in. */
	public String getAccessToken2() {
		return accessToken2;
	}

	/** There is no web page: the typed user name is the callback. */
	@Override
	public boolean handleCallback(Uri uri) {
		// The uri is ignored, and the result is also kept in callbackHandled.
		callbackHandled = !TextUtils.isEmpty(accessToken);
		return callbackHandled;
	}

	@Override
	boolean exchange() throws Exception {
		// nickName takes the user name before the login call, so it is set whether or not appLogin
		// succeeds.
		nickName = accessToken;
		return appLogin(new PostParameter[] { new PostParameter("blogname", "digu"),
				new PostParameter("username", accessToken),
				new PostParameter("password", refreshToken) });
	}

	@Override
	void load(Context ctx) {
		super.load(ctx);
		accessToken2 = prefs().getString("digu.accessToken2", "");
	}

	@Override
	void save() {
		super.save();
		// The token write is skipped while context is null.
		if (context != null) {
			prefs().edit().putString("digu.accessToken2", accessToken2).commit();
		}
	}
}
