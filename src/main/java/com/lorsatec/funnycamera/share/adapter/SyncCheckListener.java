/*
 * Writes the toggle state straight into the account's enabled flag.
 * AccountManager.getLoggedInAccounts then lists the account as a share target only while it is
 * also authorized.
 */
package com.lorsatec.funnycamera.share.adapter;

import android.widget.CompoundButton;

import com.lorsatec.funnycamera.share.model.ShareAccount;

/**
 * The row's toggle turns syncing to the account on or off.
 */
final class SyncCheckListener implements CompoundButton.OnCheckedChangeListener {

	final ShareListAdapter adapter;
	private final ShareAccount account;

	SyncCheckListener(ShareListAdapter adapter, ShareAccount account) {
		this.adapter = adapter;
		this.account = account;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		account.setEnabled(isChecked);
	}
}
