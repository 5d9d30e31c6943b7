/*
 * Drives the OAuth WebView for OAuthDialog. It shows the dialog's progress spinner while pages
 * load and hides it when they finish. On a load error it tells the listener and closes the dialog.
 */
package com.lorsatec.funnycamera.share;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class OAuthWebViewClient extends WebViewClient {
	final OAuthDialog dialog;

	OAuthWebViewClient(OAuthDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		dialog.progressDialog.hide();
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		Log.d("digufunnycamera debug", "Webview loading URL: " + url);
		super.onPageStarted(view, url, favicon);
		// The spinner is shown only when the dialog has an owner activity that is not finishing.
		if (dialog.progressDialog != null
				&& dialog.getOwnerActivity() != null
				&& !dialog.getOwnerActivity().isFinishing()) {
			dialog.progressDialog.show();
		}
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		dialog.helper.onError();
		dialog.progressDialog.hide();
		dialog.dismiss();
	}

	@Override
	public final void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// Any SSL error cancels that load instead of proceeding.
		handler.cancel();
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// A prefix match, so a callback URL carrying query parameters still counts. The full URL
		// goes to onUrlLoading.
		if (url.startsWith(dialog.redirectUrl)) {
			dialog.helper.onUrlLoading(dialog.account, url);
			view.stopLoading();
			dialog.dismiss();
			return true;
		}

		// Any URL that is not the callback is loaded again in this same WebView.
		view.loadUrl(url);
		return false;
	}
}
