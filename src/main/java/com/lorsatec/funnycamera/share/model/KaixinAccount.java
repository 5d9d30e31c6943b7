package com.lorsatec.funnycamera.share.model;

import com.lorsatec.funnycamera.R;

/**
 * The "kaixin" account.
 */
public final class KaixinAccount extends ShareAccount {

	KaixinAccount() {
		super("kaixin", R.string.shareto_kaixin, R.drawable.share_kaixin);
	}
}
