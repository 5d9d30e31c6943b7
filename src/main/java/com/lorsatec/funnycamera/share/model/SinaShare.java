package com.lorsatec.funnycamera.share.model;

import com.lorsatec.funnycamera.R;

/**
 * The "sina" account.
 */
public final class SinaShare extends WebAuthAccount {

	SinaShare() {
		super("sina", R.string.shareto_sina, R.drawable.share_sina);
	}
}
