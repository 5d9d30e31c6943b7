/*
 * Process-wide holder for starting account binding outside a list screen. bind stores the caller's
 * handler and context and then picks a flow by blog name. ShareManagerListener uses the stored
 * context, handler and progressDialog to show dialogs and report results. sendResultMessage posts
 * the blog name with what set to 100000. The fields are overwritten on each bind, so only the most
 * recent caller receives results.
 */
package com.lorsatec.funnycamera.share.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.share.ShareInputDialog;
import com.lorsatec.funnycamera.share.model.DiguAccount;
import com.lorsatec.funnycamera.share.model.ShareAccount;
import com.lorsatec.funnycamera.share.model.WebAuthAccount;
import com.lorsatec.funnycamera.share.utils.OauthListener;

public final class ShareManager {

	/**
	 * Static and never reset to null, so the instance and its listener last as long as the class
	 * stays loaded.
	 */
	private static ShareManager instance;

	/**
	 * The first caller's context builds the instance. bind() replaces the context on every call.
	 */
	public static ShareManager getInstance(Context context) {
		if (instance == null) {
			instance = new ShareManager(context);
		}
		return instance;
	}

	OauthListener listener = new ShareManagerListener(this);
	Handler handler;
	Context context;
	ProgressDialog progressDialog = null;

	private ShareManager(Context context) {
		this.context = context;
	}

	/**
	 * Uses the context argument, which bind always passes as the same value it stores. Web-auth
	 * accounts also get a cancelable loading dialog stored for the listener to close.
	 */
	private void authorize(Context context, ShareAccount platform) {
		platform.startAuthorize(context, listener);
		if (platform instanceof WebAuthAccount) {
			progressDialog = ProgressDialog.show(context,
					context.getString(R.string.start_authorized),
					context.getString(R.string.loading), true, true);
		}
	}

	/**
	 * bind() must run first, because handler is set only there.
	 */
	void sendResultMessage(String blogName) {
		Message msg;
		msg = new Message();
		msg.what = 100000;
		msg.obj = blogName;
		handler.sendMessage(msg);
	}

	public void bind(Handler handler, Context context,
			ShareAccount account, String blogName) {
		this.context = context;
		this.handler = handler;
		// qzone authorizes directly with no loading dialog. A name matching no branch does nothing
		// beyond replacing the context and the handler.
		if (blogName.equals("qzone")) {
			account.startAuthorize(context, listener);
		} else if (blogName.equals("qq")) {
			authorize(context, account);
		} else if (blogName.equals("sina")) {
			authorize(context, account);
		} else if (blogName.equals("renren")) {
			authorize(context, account);
		} else if (blogName.equals("kaixin")) {
			authorize(context, account);
		} else if (blogName.equals("digu")) {
			ShareInputDialog dialog = new ShareInputDialog(context,
					(DiguAccount) account, listener);
			dialog.show();
		}
	}
}
