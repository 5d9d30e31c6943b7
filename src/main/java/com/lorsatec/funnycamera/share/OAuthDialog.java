/*
 * Shows an account's OAuth authorize page in a WebView inside a dialog sized in
 * density-independent units. The constructor reads the authorize and callback URLs from the
 * account. onCreate builds the progress dialog, the WebView and an OAuthWebViewClient, which
 * watches for the callback URL and reports to the OauthListener. Both the back key and onStop
 * dismiss the progress dialog, so it is not left showing after this dialog goes away.
 */
package com.lorsatec.funnycamera.share;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.share.model.ShareAccount;
import com.lorsatec.funnycamera.share.utils.OauthListener;

/**
 * OAuth 登录界面
 * 
 * 
 */
public final class OAuthDialog extends Dialog {
	/**
	 * Content width and height in dp. The portrait size is taller than it is wide, and the
	 * landscape size is wider than it is tall.
	 */
	private static final float[] DIMENSIONS_DIFF_PORTRAIT = { 320, 420 };
	private static final float[] DIMENSIONS_DIFF_LANDSCAPE = { 480, 260 };

	private LinearLayout container;

	private WebView webView;

	private String authUrl;

	/**
	 * Callback URL prefix that OAuthWebViewClient matches; it is set in the constructor, before
	 * any page loads.
	 */
	String redirectUrl = null;

	String secondaryUrl = null;

	ProgressDialog progressDialog;

	ShareAccount account;

	OauthListener helper;

	public OAuthDialog(Context context, ShareAccount account,
			OauthListener shareHelper) {
		super(context);
		this.account = account;
		authUrl = account.getAuthorizeUri().toString();
		redirectUrl = account.getCallbackUrl();
		this.helper = shareHelper;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressDialog = new ProgressDialog(getContext());
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setTitle(getContext().getResources().getString(
				R.string.prompt_title));
		progressDialog.setMessage(getContext().getResources().getString(
				R.string.prompt_wait));

		container = new LinearLayout(getContext());
		container.setOrientation(LinearLayout.VERTICAL);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		webView = new WebView(getContext());

		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		webView.setWebViewClient(new OAuthWebViewClient(this));
		webView.loadUrl(authUrl);

		FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		webView.setLayoutParams(frameParams);
		container.addView(webView);

		Display currentDisplay = getWindow().getWindowManager()
				.getDefaultDisplay();
		float[] dims = DIMENSIONS_DIFF_PORTRAIT;
		// A square screen counts as landscape.
		if (currentDisplay.getWidth() >= currentDisplay.getHeight()) {
			dims = DIMENSIONS_DIFF_LANDSCAPE;
		}
		// Converts dp to pixels with rounding. For example, portrait at density 1.5 gives
		// (int)(320*1.5+0.5) = 480 px wide and (int)(420*1.5+0.5) = 630 px high.
		float scale = getContext().getResources().getDisplayMetrics().density;
		FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams((int) (dims[0] * scale + 0.5f),
				(int) (dims[1] * scale + 0.5f));
		addContentView(container, contentParams);
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back stops the page load and closes the progress dialog before cancelling this dialog;
		// the key event still goes on to the default handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView != null) {
				webView.stopLoading();
			}
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			cancel();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected final void onStop() {
		super.onStop();
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

}
