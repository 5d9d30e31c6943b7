package com.lorsatec.funnycamera.share.model;

import com.lorsatec.funnycamera.R;

/**
 * The "qq" account.
 */
public final class QqAccount extends WebAuthAccount {

	QqAccount() {
		super("qq", R.string.shareto_qq, R.drawable.share_tecent);
	}
}
