/*
 * Each listener holds the one account it was built with, so a recycled row needs a new listener. A
 * click passes that account and its blog name to the adapter's bind.
 */
package com.lorsatec.funnycamera.share.adapter;

import android.view.View;

import com.lorsatec.funnycamera.share.model.ShareAccount;

/**
 * The bind link of an unbound row starts binding its account.
 */
final class BindClickListener implements View.OnClickListener {

	final ShareListAdapter adapter;
	private final ShareAccount account;

	BindClickListener(ShareListAdapter adapter, ShareAccount account) {
		this.adapter = adapter;
		this.account = account;
	}

	@Override
	public void onClick(View v) {
		adapter.bind(account, account.getBlogName());
	}
}
