/*
 * Only names the kaixin platform, its label and its icon; all behaviour comes from ShareAccount.
 */
package com.lorsatec.funnycamera.share.model;

import com.lorsatec.funnycamera.R;

/**
 * The Kaixin account (no row on the settings or share screens).
 */
public final class KaixinAccount extends ShareAccount {

	KaixinAccount() {
		super("kaixin", R.string.shareto_kaixin, R.drawable.share_kaixin);
	}
}
